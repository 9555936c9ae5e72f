/*
 * Fetches the user's messages and shows them as a plain list. initData sends the request with the
 * saved token. On 200 the callback turns each data entry into a map of title, content and
 * created_at, then binds a SimpleAdapter that copies those three keys into each row's three text
 * views. The empty view is attached only after a successful load, so before that, or after an
 * error, the list area stays blank.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息: the user's messages, a list (title, content, time).
 */
public class SystemMessagenActivity extends BaseActivity {

    private ListView lv;
    /**
     * Each row is a string map keyed by the JSON field names, and those names also serve as the
     * SimpleAdapter's from-keys.
     */
    private List<Map<String, String>> messageList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_messagen);
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        showWaitDialog("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.systemMessage(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    hideWaitDialog();
                    if (200 == code) {
                        messageList.clear();
                        // getJSONArray throws when data is missing or is not an array, which sends
                        // control to the catch.
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            Map<String, String> message = new HashMap<>();
                            // getString throws on a missing key, so one incomplete message aborts
                            // the whole load before any adapter is set.
                            message.put("title", item.getString("title"));
                            message.put("content", item.getString("content"));
                            message.put("created_at", item.getString("created_at"));
                            messageList.add(message);
                        }
                        lv.setEmptyView(findViewById(R.id.tvnodata));
                        // A new adapter is set on every success rather than notifying an old one.
                        // Keys map by position: title to tvtitle, content to tvcontent, created_at
                        // to tvtime.
                        lv.setAdapter(new SimpleAdapter(SystemMessagenActivity.this, messageList, R.layout.item_message,
                                new String[]{"title", "content", "created_at"}, new int[]{R.id.tvtitle, R.id.tvcontent, R.id.tvtime}));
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
