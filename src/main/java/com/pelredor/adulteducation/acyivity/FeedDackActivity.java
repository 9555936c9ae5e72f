/*
 * Checks the trimmed text and posts it with the stored api token; the screen closes only when the
 * server returns code 200. On 401 the token check in DownUtil takes over, other codes show the
 * server's msg, and parse errors or network failures show a generic busy toast. In each of those
 * cases the typed text stays in place for another try.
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
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈: a text box that sends the feedback.
 */
public class FeedDackActivity extends BaseActivity {

    private EditText etcontent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_dack);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etcontent = findViewById(R.id.etcontent);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvtijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it is never sent.
                String content = etcontent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                feedback(content);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void feedback(String content) {
        showWaitDialog("提交中...");
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.feedback(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // code and msg are both read before any branch, so a body missing either one
                    // goes to the catch block, even when code is 200.
                    JSONObject json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    // Hidden once here for every code; the catch block and onFailure hide it
                    // themselves.
                    hideWaitDialog();
                    if (200 == code) {
                        // On success the server's own msg is the confirmation text, and then the
                        // screen closes.
                        showToast(msg + "");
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
