/*
 * Shows one article in a web view and toggles whether the user has collected it. initData reads
 * the article id and loads the page URL from the extras. Tapping 收藏 calls articleCollect, which
 * sends the id with the saved token. The button text is then set from the server's is_collect
 * value. Because the text changes only on a reply, it keeps the layout's initial text until the
 * first successful toggle.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯详情: the article page (extra WZ) and a collect toggle for article id (extra id); the
 * collected articles are NewsCangActivity's list.
 */
public class NewsInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvshoucang;
    /**
     * Article id from the "id" extra, or 0 when the extra is absent; it is sent with every toggle.
     */
    private int id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_info);
        ((TextView) findViewById(R.id.tv_title)).setText("资讯详情");
        tvshoucang = findViewById(R.id.tvshoucang);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvshoucang.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        WebView webView = findViewById(R.id.webview);
        // Setting a plain WebViewClient keeps link navigation inside this web view instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("WZ"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvshoucang:
                articleCollect();
                break;
        }
    }

    //收藏/取消收藏资讯
    private void articleCollect() {
        showWaitDialog("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        // The request carries no desired state: the server flips the state and reports the result.
        // Two quick taps therefore send two flips.
        map.put("id", id + "");
        BaseApplication.apiService.articleCollect(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        // A value of 1 shows 已收藏; any other value shows 收藏.
                        int isCollect = jsonObject.getJSONObject("data").getInt("is_collect");
                        tvshoucang.setText(1 == isCollect ? "已收藏" : "收藏");
                        showToast(msg);
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg);
                    }
                    // Here the dialog is hidden after the branch, and the catch hides it when
                    // parsing fails.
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
}
