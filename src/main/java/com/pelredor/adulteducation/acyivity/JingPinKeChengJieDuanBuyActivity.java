package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.JingPinKeCheng1Bean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.PayResult;
import com.pelredor.adulteducation.wxapi.WXBean;
import com.pelredor.adulteducation.wxapi.WxConstants;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//购买课程阶段：阶段的名称、价格、老师，立即购买（支付宝、微信、余额）
public class JingPinKeChengJieDuanBuyActivity extends BaseActivity {

    private static final int SDK_PAY_FLAG = 1;
    protected ImageView iv;
    protected TextView tvName;
    protected TextView tvjiaoyu;
    protected TextView tvNowBuy;
    protected int value;//购买的阶段或套餐id
    protected double univalence;
    private CenterPopWindow centerPopWindow;
    private int ispay = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                onPaid();
            } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        }
    };

    protected int layout() {
        return R.layout.activity_jie_duan_buy;
    }

    protected String type() {
        return "stage";
    }

    //微信支付结果广播 WXPAY 的 INTWHAT
    protected int what() {
        return 2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(layout());
        ((TextView) findViewById(R.id.tv_title)).setText("购买课程");
        iv = findViewById(R.id.iv);
        tvName = findViewById(R.id.tvName);
        tvjiaoyu = findViewById(R.id.tvjiaoyu);
        tvNowBuy = findViewById(R.id.tvNowBuy);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("立即购买".equals(tvNowBuy.getText().toString())) {
                    showbuypop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        JingPinKeCheng1Bean.DataBean bean = (JingPinKeCheng1Bean.DataBean) getIntent().getExtras().getSerializable("entity");
        show(bean.getId(), bean.getName(), bean.getThumbnail(), bean.getUnivalence(), bean.getOwn());
        StringBuilder laoshi = new StringBuilder("主讲老师：");
        for (JingPinKeCheng1Bean.DataBean.TeachersBean teacher : bean.getTeachers()) {
            laoshi.append(teacher.getName()).append(" ");
        }
        ((TextView) findViewById(R.id.tvlaoshi)).setText(laoshi.toString().trim());
    }

    protected void show(int id, String name, String thumbnail, double univalence, int own) {
        this.value = id;
        this.univalence = univalence;
        tvName.setText(name);
        tvjiaoyu.setText("￥" + StringUtils.moneyDouble(univalence, "#0.00"));
        tvNowBuy.setText(own == 1 ? "已购买" : "立即购买");
        Picasso.with(this).load(thumbnail).into(iv);
    }

    //支付成功
    protected void onPaid() {
        showToast("支付成功");
        tvNowBuy.setText("已购买");
    }

    private void showbuypop() {
        ispay = 1;
        centerPopWindow = new CenterPopWindow(this, R.layout.alertdialog_vippay);
        final ImageView[] ivs = {(ImageView) centerPopWindow.getView(R.id.iv_zfpay), (ImageView) centerPopWindow.getView(R.id.iv_wxpay), (ImageView) centerPopWindow.getView(R.id.iv_yuepay)};
        int[] lls = {R.id.ll_zfpay, R.id.ll_wxpay, R.id.ll_yuepay};
        for (int i = 0; i < lls.length; i++) {
            final int pay = i + 1;
            centerPopWindow.getView(lls[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ispay = pay;
                    for (int j = 0; j < ivs.length; j++) {
                        ivs[j].setImageResource(j == pay - 1 ? R.mipmap.ok : 0);
                    }
                }
            });
        }
        centerPopWindow.setText(R.id.tvPricebo, "￥" + StringUtils.moneyDouble(univalence, "#0.00"));
        centerPopWindow.getView(R.id.tvNowBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerPopWindow.dismissPopupWindow();
                pay(ispay);
            }
        });
        centerPopWindow.getView(R.id.payll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerPopWindow.dismissPopupWindow();
            }
        });
    }

    private void pay(final int paytype) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type());
        params.put("value", value + "");
        params.put("choice", paytype == 1 ? "ali" : paytype == 2 ? "wx" : "yue");
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.payCourseware(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (200 == code) {
                        if (paytype == 1) {
                            alipay(jsonObject.getString("data"));
                        } else if (paytype == 2) {
                            WxConstants.wxpay(new Gson().fromJson(response.body(), WXBean.class), 1, 1, what());
                        } else {
                            onPaid();
                        }
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
            }
        });
    }

    private void alipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = new PayTask(JingPinKeChengJieDuanBuyActivity.this).payV2(orderInfo, true);
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
