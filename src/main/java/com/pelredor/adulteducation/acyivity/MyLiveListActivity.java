/*
 * Lists the user's live classes from myLiveList with LiveJiRiTuiJianAdapter and opens one in
 * LiveInfo2Activity by its id. initView binds the list, the empty view and the click handler.
 * initData must run after it, because it attaches the adapter to mlist and starts the request. The
 * response is parsed as LiveTodayBean, and its data replaces data1BeanList, which the adapter
 * shows.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.LiveJiRiTuiJianAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.LiveListbean;
import com.pelredor.adulteducation.bean.LiveTodayBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的直播: the user's lives, each opening LiveInfo2Activity.
 */
public class MyLiveListActivity extends BaseActivity {

    private ListView mlist;
    /**
     * Shared with the adapter by reference; cleared and refilled on each successful response.
     */
    private List<LiveListbean.Data1Bean> data1BeanList = new ArrayList<>();
    private LiveJiRiTuiJianAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liebiao);
        ((TextView) findViewById(R.id.tv_title)).setText("我的直播");
        ((TextView) findViewById(R.id.tvnull)).setText("暂无直播");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mlist = findViewById(R.id.mlist);
        mlist.setEmptyView(findViewById(R.id.tvnull));
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id is passed, as ID; LiveInfo2Activity fetches the details itself, so
                // ownership shown there is current.
                startActivity(new Intent(MyLiveListActivity.this, LiveInfo2Activity.class)
                        .putExtra("ID", data1BeanList.get(position).getId()));
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter gets a plain new Handler with no handleMessage override, so any messages it
        // posts are not acted on in this screen.
        adapter = new LiveJiRiTuiJianAdapter(new Handler(), this, data1BeanList);
        mlist.setAdapter(adapter);
        myLiveList();
    }

    private void myLiveList() {
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.myLiveList(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closed first so the dialog goes away on every outcome, including a parse error.
                hideWaitDialog();
                try {
                    JSONObject js = new JSONObject(response.body().toString());
                    int code = js.getInt("code");
                    if (200 == code) {
                        LiveTodayBean bean = new Gson().fromJson(response.body().toString(), LiveTodayBean.class);
                        data1BeanList.clear();
                        // Null data leaves the list empty, so 暂无直播 shows.
                        if (bean.getData() != null) {
                            data1BeanList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else if (401 == code) {
                        // A 401 goes to DownUtil.YanZhengToken; other codes show the server's msg.
                        DownUtil.YanZhengToken();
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
                // A network failure keeps whatever rows were shown before.
                hideWaitDialog();
                showToast("服务器繁忙");
            }
        });
    }
}
