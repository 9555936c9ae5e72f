/*
 * Reuses the RegisterActivity form for phone and password, changing only the title, which comes
 * from the "name" extra, and the request, which goes to forgetPassword.
 */
package com.pelredor.adulteducation.acyivity;

import com.pelredor.adulteducation.base.BaseApplication;

import java.util.Map;

import retrofit2.Call;

/**
 * 忘记密码 / 修改密码 (extra name): phone and new password, in the register screen's form.
 */
public class FrogetPwdActivity extends RegisterActivity {

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("name");
    }

    @Override
    protected Call<String> call(Map<String, String> map) {
        return BaseApplication.apiService.forgetPassword(map);
    }
}
