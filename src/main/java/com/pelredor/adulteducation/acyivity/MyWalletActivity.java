/*
 * Shows the signed-in user's balance. initView binds the two text views and the title bar, and
 * initData then fires the myInfo request, whose callback formats the balance into those views. The
 * views must be bound before initData runs, because show writes to them. A subclass can change the
 * title through getTitleText and the labels through show while reusing the same request and
 * response handling.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.MyInfoBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 余额: the user's balance from myInfo.
 */
public class MyWalletActivity extends BaseActivity {

    protected TextView tvlabel;
    protected TextView tvnum;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
        tvlabel = findViewById(R.id.tvlabel);
        tvnum = findViewById(R.id.tvnum);
        setTitleBar(getTitleText());
    }

    @Override
    protected void initData() {
        myInfo();
    }

    /**
     * Hook that initView reads once; overriding it changes only the title text.
     */
    protected String getTitleText() {
        return "余额";
    }

    protected void setTitleBar(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called only from the 200 branch of myInfo. The "#0.00" pattern asks for at least one integer
     * digit and exactly two decimals, so a balance of 12.5 reads 12.50.
     */
    protected void show(MyInfoBean.DataBean data) {
        tvlabel.setText("账户余额(元)");
        tvnum.setText(StringUtils.moneyDouble(data.getBalance(), "#0.00"));
    }

    /**
     * 我的信息
     */
    protected void myInfo() {
        showWaitDialog("加载中...");
        Map<String, String> map = new HashMap<>();
        // The token saved under "apitoken" is the only parameter. A 401 reply means the server
        // rejected it, and that case goes to DownUtil.YanZhengToken.
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.myInfo(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body, as on a non-2xx HTTP status, throws here and lands in the catch
                    // as 服务器繁忙.
                    JSONObject json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    // The dialog is hidden before branching, so every parsed reply closes it. A
                    // parse failure reaches the catch, which hides it as well.
                    hideWaitDialog();
                    if (200 == code) {
                        MyInfoBean myInfoBean = new Gson().fromJson(response.body().toString(), MyInfoBean.class);
                        show(myInfoBean.getData());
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
