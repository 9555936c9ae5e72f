/*
 * Registers an account from a phone number and a password. The confirm button trims both fields,
 * rejects empty ones and a phone that fails CardUtils.isPhone, then hands the map to submit.
 * submit posts the map through call and closes the screen on code 200. getTitleText and call are
 * hooks, so a subclass can reuse this form and validation with another title and endpoint while
 * keeping the same response handling.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.CardUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册: phone and password, checked as the login screen checks them; back to login on success.
 */
public class RegisterActivity extends BaseActivity {

    protected EditText etphone;
    protected EditText etpassword;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        etphone = findViewById(R.id.etphone);
        etpassword = findViewById(R.id.etpassword);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because both fields are trimmed, a password made only of spaces counts as empty.
                String phone = etphone.getText().toString().trim();
                String pass = etpassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    showToast("请输入密码");
                    return;
                }
                // Emptiness is checked before format, so each case gets its own message.
                if (!CardUtils.isPhone(phone)) {
                    showToast("输入手机号格式不正确");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("password", pass);
                submit(map);
            }
        });
    }

    @Override
    protected void initData() {
    }

    protected String getTitleText() {
        return "注册";
    }

    /**
     * Only this method chooses the endpoint; submit handles the reply the same way for every
     * subclass.
     */
    protected Call<String> call(Map<String, String> map) {
        return BaseApplication.apiService.register(map);
    }

    private void submit(Map<String, String> map) {
        showWaitDialog("提交中...");
        call(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The server's msg is shown on success and failure alike. Only code 200 closes
                    // the screen and returns to the one that started it.
                    showToast("" + msg);
                    hideWaitDialog();
                    if (200 == code) {
                        finish();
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
