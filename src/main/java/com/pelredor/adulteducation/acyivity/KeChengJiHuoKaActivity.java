/*
 * Takes an activation code typed by the user and looks it up with getActivationInfo. If the server
 * knows the code, it opens KeChengJiHuoKaInfoActivity with the parsed card so the user can confirm
 * activation there. The confirm button guards the input and activationCard does the request;
 * nothing is loaded in initData.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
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
 * 激活码: a code field; the card it names opens KeChengJiHuoKaInfoActivity.
 */
public class KeChengJiHuoKaActivity extends BaseActivity {

    private EditText etcode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_cheng_ji_huo_ka);
        ((TextView) findViewById(R.id.tv_title)).setText("激活码");
        etcode = findViewById(R.id.etcode);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed first, so a code made only of spaces counts as
                // empty and never reaches the server.
                String code = etcode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入激活码");
                    return;
                }
                activationCard(code);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 激活卡信息
     */
    private void activationCard(String code) {
        // The wait dialog stays up until the callback closes it: after code and msg parse, in the
        // catch, or in onFailure.
        showWaitDialog("提交数据中..");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getActivationInfo(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // This int code is the response status and shadows the entered code parameter
                    // inside the callback.
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    hideWaitDialog();
                    if (200 == code) {
                        // The whole response, not just its data, is parsed and passed on; the info
                        // screen takes getData from it.
                        ActivateTheCardBean activateTheCardBean = new Gson().fromJson(response.body().toString(), ActivateTheCardBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", activateTheCardBean);
                        startActivity(new Intent(KeChengJiHuoKaActivity.this, KeChengJiHuoKaInfoActivity.class).putExtras(bundle));
                    } else if (401 == code) {
                        // A 401 status goes to DownUtil.YanZhengToken with no toast.
                        DownUtil.YanZhengToken();
                    } else {
                        // Any other status shows the server's msg and leaves the field as typed
                        // for another try.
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
