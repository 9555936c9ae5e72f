/*
 * Shows the card found by the code screen and activates it on demand. initData pulls the
 * serialized ActivateTheCardBean from the entity extra and keeps its data in card. The activate
 * button then sends card's code, with the user's token, through activateCard. On success the
 * returned is_vip flag is saved under vip and the screen closes; a 401 goes to
 * DownUtil.YanZhengToken.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.ActivateTheCardBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 激活卡 (Bundle entity ActivateTheCardBean): the card and what it unlocks, and the activate button.
 */
public class KeChengJiHuoKaInfoActivity extends BaseActivity {

    /**
     * Set in initData and read by activateCard for the code it sends.
     */
    private ActivateTheCardBean.DataBean card;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_cheng_ji_huo_ka_info);
        ((TextView) findViewById(R.id.tv_title)).setText("激活卡");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvjihuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateCard();
            }
        });
    }

    @Override
    protected void initData() {
        // Expects the entity extra put in by KeChengJiHuoKaActivity, holding the whole response
        // bean.
        ActivateTheCardBean activateTheCardBean = (ActivateTheCardBean) getIntent().getExtras().getSerializable("entity");
        card = activateTheCardBean.getData();
        ((TextView) findViewById(R.id.tvName)).setText(card.getName());
        ((TextView) findViewById(R.id.tvcode)).setText("激活码：" + card.getCode());
        ((TextView) findViewById(R.id.tvcontent)).setText("可开通：" + card.getContent());
    }

    /**
     * 激活
     */
    private void activateCard() {
        showWaitDialog("激活中...");
        Map<String, String> map = new HashMap<>();
        // The code is taken from the server's card data, not from what the user typed.
        map.put("code", card.getCode());
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.activateCard(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    hideWaitDialog();
                    if (200 == code) {
                        // is_vip is read from the response's data object and stored as an int
                        // under vip before the toast and finish; if data lacks it, the catch shows
                        // 服务器繁忙 and the screen stays open.
                        SharedPreferencesUtils.setIntDate("vip", json.getJSONObject("data").getInt("is_vip"));
                        showToast(msg + "");
                        // Closing returns to the code entry screen, which stayed open beneath this
                        // one.
                        finish();
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
                hideWaitDialog();
            }
        });
    }
}
