/*
 * Shows one live class fetched by the ID extra and turns the single button into 立即进入 or 立即预约 from
 * the own flag. getLiveInfo fills liveBean, and also the inherited value and univalence that
 * ZhiFuActivity's purchase uses. The button then enters the replay when the class is owned, asks
 * for login when the user is not logged in, or opens the buy popup. onPaid, an override of
 * ZhiFuActivity, marks the class owned so the button switches to 立即进入 without a refetch.
 */
package com.pelredor.adulteducation.acyivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.LiveListbean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播详情 (extra ID): the live class, and 立即预约 (buy it) or 立即进入 (its replay) by own.
 */
public class LiveInfo2Activity extends ZhiFuActivity {

    private ImageView iv;
    private TextView tvName;
    private TextView tvtime;
    private TextView tvteacher;
    private TextView tvPrice;
    private TextView tvbuy;
    /**
     * Null until getLiveInfo succeeds; the button ignores taps until then.
     */
    private LiveListbean.Data1Bean liveBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_info2);
        ((TextView) findViewById(R.id.tv_title)).setText("直播详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv = findViewById(R.id.iv);
        tvName = findViewById(R.id.tvName);
        tvtime = findViewById(R.id.tvtime);
        tvteacher = findViewById(R.id.tvteacher);
        tvPrice = findViewById(R.id.tvPrice);
        tvbuy = findViewById(R.id.tvbuy);
        tvbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveBean == null) {
                    return;
                }
                // Ownership is checked before login, so an owned class is entered even if the
                // login flag is false.
                if (1 == liveBean.getOwn()) {
                    enter();
                } else if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    showLoginDialog();
                } else {
                    showbuypop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A missing ID extra sends id 0 to the server.
        getLiveInfo(getIntent().getIntExtra("ID", 0));
    }

    private void getLiveInfo(int id) {
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getLiveInfo(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closed first so every outcome below, including a parse error, leaves no dialog
                // up.
                hideWaitDialog();
                try {
                    JSONObject js = new JSONObject(response.body().toString());
                    if (200 == js.getInt("code")) {
                        liveBean = new Gson().fromJson(js.getJSONObject("data").toString(), LiveListbean.Data1Bean.class);
                        // value and univalence are ZhiFuActivity's fields; they are set here so
                        // that a purchase started afterwards uses this class's id and price.
                        value = liveBean.getId();
                        univalence = liveBean.getUnivalence();
                        Picasso.with(LiveInfo2Activity.this).load(liveBean.getThumbnail()).into(iv);
                        tvName.setText(liveBean.getTitle());
                        tvtime.setText("直播时间：" + liveBean.getStart_date() + " " + liveBean.getStart_time() + "-" + liveBean.getStop_time());
                        String teachers = "";
                        if (liveBean.getTeacher_info() != null) {
                            for (LiveListbean.Data1Bean.TeacherInfoBean t : liveBean.getTeacher_info()) {
                                // Names are joined with 、: teachers A and B give A、B, and no
                                // teachers leave the label empty after the colon.
                                teachers += (teachers.isEmpty() ? "" : "、") + t.getName();
                            }
                        }
                        tvteacher.setText("主讲老师：" + teachers);
                        // The price text comes from StringUtils.moneyDouble with the #0.00
                        // pattern.
                        tvPrice.setText("￥" + StringUtils.moneyDouble(univalence, "#0.00"));
                        showBuy();
                    } else {
                        showToast(js.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideWaitDialog();
                showToast("服务器繁忙");
            }
        });
    }

    private void showBuy() {
        tvbuy.setText(1 == liveBean.getOwn() ? "立即进入" : "立即预约");
    }

    /**
     * Marks the loaded class as owned locally and relabels the button; it does nothing if no class
     * has loaded.
     */
    private void setOwn() {
        if (liveBean != null) {
            liveBean.setOwn(1);
            showBuy();
        }
    }

    //进入直播：有回放就播放回放
    private void enter() {
        // An empty playurl means there is nothing to play yet, so the user is told to come back at
        // the start time.
        if (TextUtils.isEmpty(liveBean.getPlayurl())) {
            showToast("直播尚未开始，请按时进入");
            return;
        }
        // Plays the url through PlayVideoActivity with type 2, unlike the downloads screen, which
        // passes a file entity.
        startActivity(new Intent(this, PlayVideoActivity.class)
                .putExtra("type", "2").putExtra("playurl", liveBean.getPlayurl()));
    }

    private void showLoginDialog() {
        new AlertDialog.Builder(this).setIcon(R.mipmap.logoicon).setTitle("提示")
                .setMessage("请先登录，登录后可以查看更多内容！")
                .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // AppExit runs on the application before LoginActivity is started.
                        BaseApplication.getApplication().AppExit();
                        startActivity(new Intent(LiveInfo2Activity.this, LoginActivity.class));
                    }
                }).create().show();
    }

    @Override
    protected String type() {
        // Returns the type string live to ZhiFuActivity.
        return "live";
    }

    //支付成功的广播 WXPAYLIVE 的 INTWHAT
    @Override
    protected int what() {
        return 9;
    }

    @Override
    protected void onPaid() {
        // Only local state changes after payment: the bean is marked owned and the button is
        // relabeled, with no refetch.
        showToast("支付成功");
        setOwn();
    }
}
