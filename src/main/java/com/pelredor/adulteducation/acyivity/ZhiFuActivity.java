/*
 * Runs a purchase for a subclass. showbuypop lets the user pick a method, then pay posts type(),
 * value and the chosen method to payCourseware. A 200 reply continues by method: Alipay's order
 * string goes to PayTask on a worker thread and comes back through mHandler, WeChat goes to
 * WxConstants.wxpay, and balance is treated as paid at once. paidReceiver lives from onCreate to
 * onDestroy, so the success broadcast can reach this screen while it is behind a payment screen.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.PayResult;
import com.pelredor.adulteducation.wxapi.WXBean;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;
import com.pelredor.adulteducation.wxapi.WxConstants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//购买（payCourseware）：选支付宝、微信或余额的弹窗和支付。子类给出 type、支付成功广播的 what、
//购买的 value 和价格 univalence。三种支付的成功都发出这个广播（WXPayEntryActivity.sendPaid），
//本页收到时 onPaid，列出所购的页面（课程页）也收到它
public abstract class ZhiFuActivity extends BaseActivity {

    private static final int SDK_PAY_FLAG = 1;
    protected int value;//购买的阶段、套餐或直播的id
    /**
     * The price is only displayed in the dialog, formatted with two decimals (for example, 12.5
     * shows as ￥12.50). pay sends type, value and choice, not this price.
     */
    protected double univalence;
    private CenterPopWindow centerPopWindow;
    /**
     * Holds the chosen method: 1 is Alipay, 2 is WeChat and 3 is balance. showbuypop resets it to
     * 1 on every open, so Alipay is the default even if another method was picked last time.
     */
    private int ispay = 1;

    /**
     * This Handler is created with the activity on the main thread. The Alipay result, produced on
     * the worker thread in alipay, is therefore handled here, where toasts can be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Only status 9000 is broadcast as paid. Status 8000 shows a pending toast and grants
            // nothing. Every other status shows the failure toast.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                WXPayEntryActivity.sendPaid(what(), 0, 0);
            } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        }
    };

    //支付成功的广播：本页所购的 what 时 onPaid
    private BroadcastReceiver paidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without INTWHAT reads as 0, so it calls onPaid only in a subclass whose
            // what() is 0.
            if (what() == intent.getIntExtra("INTWHAT", 0)) {
                onPaid();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and removed in onDestroy. A success broadcast sent while
        // the user is still on another payment screen is therefore still delivered.
        registerReceiver(paidReceiver, new IntentFilter(WXPayEntryActivity.action(what())));
    }

    @Override
    protected void onDestroy() {
        // This must mirror the registration in onCreate, because unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(paidReceiver);
        super.onDestroy();
    }

    //payCourseware 的 type：stage、setmeal 或 live
    protected abstract String type();

    //支付成功的广播的 INTWHAT（广播见 WXPayEntryActivity.action）
    protected abstract int what();

    //支付成功
    protected abstract void onPaid();

    /**
     * Each call builds a fresh dialog. The three rows map by index to methods 1 to 3. Buy now
     * closes the dialog and calls pay with the current ispay. payll only closes the dialog, so no
     * request is sent.
     */
    protected void showbuypop() {
        ispay = 1;
        centerPopWindow = new CenterPopWindow(this, R.layout.alertdialog_vippay);
        final ImageView[] ivs = {(ImageView) centerPopWindow.getView(R.id.iv_zfpay), (ImageView) centerPopWindow.getView(R.id.iv_wxpay), (ImageView) centerPopWindow.getView(R.id.iv_yuepay)};
        int[] lls = {R.id.ll_zfpay, R.id.ll_wxpay, R.id.ll_yuepay};
        for (int i = 0; i < lls.length; i++) {
            // pay is captured per row. For example, the second row (i = 1) gives pay 2, which is
            // WeChat; its tap sets ispay to 2 and sets the ok mark only on ivs[1], while
            // setImageResource(0) clears the other icons.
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

    //1 支付宝，2 微信，3 余额
    private void pay(final int paytype) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type());
        params.put("value", value + "");
        // Any paytype other than 1 or 2 is sent as yue. api_token is the saved token read from
        // preferences.
        params.put("choice", paytype == 1 ? "ali" : paytype == 2 ? "wx" : "yue");
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.payCourseware(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is parsed here for code, data and msg, and parsed again by Gson as
                    // a WXBean for WeChat. A body that is not JSON, or that lacks the key being
                    // read, lands in the catch and shows the busy toast.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (200 == code) {
                        if (paytype == 1) {
                            // For Alipay, data is the order string passed straight to PayTask.
                            alipay(jsonObject.getString("data"));
                        } else if (paytype == 2) {
                            //gid、cid 只有课时的购买（what 1）用到
                            WxConstants.wxpay(new Gson().fromJson(response.body(), WXBean.class), 0, 0, what());
                        } else {
                            // With balance, the server's 200 is the whole payment, so success is
                            // broadcast at once with no SDK step.
                            WXPayEntryActivity.sendPaid(what(), 0, 0);
                        }
                    } else if (401 == code) {
                        // A 401 reply goes to DownUtil.YanZhengToken with no toast here.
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

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler, whose handleMessage casts msg.obj back to a Map.
     */
    private void alipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = new PayTask(ZhiFuActivity.this).payV2(orderInfo, true);
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
