/*
 * Runs the phone-and-password login screen. It also offers WeChat authorization and links to
 * registration and password recovery. initView sets the layout and binds the views. initData then
 * checks a stored login flag and, if it is set, logs in again with the saved phone and password.
 * Login posts the credentials through the shared apiService. On a 200 reply it stores the token,
 * the VIP flag, the invite code and the credentials in SharedPreferences, and those stored values
 * are what initData reads on the next start. All button presses arrive in onViewClicked, which
 * dispatches on the view id.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.CardUtils;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {


    @Bind(R.id.etzhanghao)
    EditText etzhanghao;
    @Bind(R.id.etmima)
    EditText etmima;
    @Bind(R.id.tvdenglu)
    TextView tvdenglu;
    @Bind(R.id.tvzhuce)
    TextView tvzhuce;
    @Bind(R.id.tvwangjimima)
    TextView tvwangjimima;
    @Bind(R.id.imgweixindenglu)
    ImageView imgweixindenglu;
    @Bind(R.id.activity_login)
    LinearLayout activityLogin;
    @Bind(R.id.imgFanHui)
    ImageView imgFanHui;
    /**
     * Set only inside isWXAppInstalledAndSupported. It stays null until the WeChat button is first
     * pressed, and sendReq depends on that call running before it.
     */
    private IWXAPI msgApi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // bind must come after setContentView because it looks the views up in the layout just
        // set. The fields are null before this line.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A stored true flag starts an automatic login. The checks below repeat the button path,
        // so an empty or badly formed saved value stops with a prompt instead of sending a
        // request.
        boolean login = SharedPreferencesUtils.getBooleanDate("login");
        if (login) {
            etzhanghao.setText(SharedPreferencesUtils.getStringDate("zhanghao", ""));
            etmima.setText(SharedPreferencesUtils.getStringDate("mima", ""));
            String phone = etzhanghao.getText().toString().trim();
            String pass = etmima.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(pass)) {
                showToast("请输入密码");
                return;
            }
            if (CardUtils.isPhone(phone) == false) {
                ToastUtils.showInfo(LoginActivity.this, "输入手机号格式不正确");
                return;
            }
            Login(phone, pass);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void Login(final String username, final String password) {
        // The wait dialog shown here is hidden on every exit from both callbacks.
        showWaitDialog("登录中...");
        Map<String, String> params = new HashMap<>();
        params.put("phone", username);
        params.put("password", password);
        BaseApplication.apiService.Login(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body or a missing key throws here. Control then lands in the catch
                    // with the busy-server toast, the same toast a network failure gives.
                    JSONObject jsonObject=new JSONObject(response.body().toString());
                    int code=jsonObject.getInt("code");
                    String msg=jsonObject.getString("msg");
                    // Only code 200 stores a session. Any other code, such as 401, skips this
                    // block and only shows msg.
                    if (200==code){
                        // getString returns the nested value as JSON text, which the next line
                        // parses again. This works whether data is sent as an object or as a
                        // string.
                        String data=jsonObject.getString("data");
                        JSONObject jsonObject1=new JSONObject(data.toString());
                        String api_token=jsonObject1.getString("api_token");
                        String name=jsonObject1.getString("username");
                        int vip=jsonObject1.getInt("is_vip");
                        SharedPreferencesUtils.setStringDate("invitecode",jsonObject1.getString("invite_code"));
                        SharedPreferencesUtils.setIntDate("vip",vip);
                        // initData reads these keys back: login=true together with zhanghao and
                        // mima makes the next start log in automatically.
                        SharedPreferencesUtils.setBooleanDate("login", true);
                        SharedPreferencesUtils.setStringDate("apitoken", api_token);
                        SharedPreferencesUtils.setStringDate("zhanghao",username);
                        SharedPreferencesUtils.setStringDate("mima", password);
                        SharedPreferencesUtils.setStringDate("username",name);
                        startActivity(new Intent(getApplicationContext(),MainActivity.class));
                        // After finish() the code still falls through to show msg and hide the
                        // dialog, so the dialog is dismissed on success too.
                        finish();

                    }
                    showToast(""+msg);
                    hideWaitDialog();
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


    @OnClick({R.id.imgweixindenglu, R.id.tvdenglu, R.id.tvwangjimima, R.id.tvzhuce, R.id.imgFanHui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgweixindenglu:
                // The check also creates and registers msgApi, so it has to run before sendReq.
                if (isWXAppInstalledAndSupported()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.transaction = "webdenglu";
                    req.state = "wechat_sdk_demo_test";
                    msgApi.sendReq(req);
                } else {
                    showToast("用户没有安装微信");
                }
                break;
            case R.id.tvdenglu:
                String phone = etzhanghao.getText().toString().trim();
                String pass = etmima.getText().toString().trim();
                // Phone is checked before password, and format is checked last, so only the first
                // failing rule gets a prompt.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    showToast("请输入密码");
                    return;
                }
                if (CardUtils.isPhone(phone) == false) {
                    ToastUtils.showInfo(LoginActivity.this, "输入手机号格式不正确");
                    return;
                }
                Login(phone, pass);
                break;
            case R.id.tvwangjimima:
                startActivity(new Intent(getApplicationContext(), FrogetPwdActivity.class).putExtra("name", "忘记密码"));
                break;
            case R.id.tvzhuce:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.imgFanHui:
                // Closes this screen without logging in.
                finish();
                break;
        }
    }

    private boolean isWXAppInstalledAndSupported() {
        // Each call creates and registers a new API instance that replaces any earlier one. The
        // result is isWXAppInstalled() alone.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }
}
