/*
 * Lists the secret papers for one subject and opens the exam setup for a chosen paper. initView
 * sets the title from the "name" extra and attaches an empty view. initData builds the adapter on
 * the shared list, wires row clicks and fetches the papers. The fetch callback refills that same
 * list in place and notifies the adapter. The adapter must be built on the very list object the
 * callback mutates, or loaded rows would never appear.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.SecretQuestionAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.SecretQuestionBean;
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
 * 考前密题 (extras name, subjectid, type 3, subjectname): the subject's secret papers; a row opens the
 * exam setup with the same extras plus the paper's id, duration and subject (statetype).
 */
public class SecretQuestionListActivity extends BaseActivity {

    private ListView mlist;
    /**
     * Backing list owned by this activity and shared with the adapter; each successful load
     * replaces its contents in place.
     */
    private List<SecretQuestionBean.DataBean> list = new ArrayList<>();
    private SecretQuestionAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liebiao);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        TextView tvnull = findViewById(R.id.tvnull);
        tvnull.setText("暂无密卷");
        mlist = findViewById(R.id.mlist);
        mlist.setEmptyView(tvnull);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new SecretQuestionAdapter(this, list);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // putExtras copies every incoming extra (name, subjectid, type, subjectname) onto
                // the new intent. The paper's id, duration and category are then added, and the
                // paper's id replaces any incoming "id".
                startActivity(new Intent(SecretQuestionListActivity.this, SimulationExamActivity.class)
                        .putExtras(getIntent())
                        .putExtra("id", list.get(position).getId())
                        .putExtra("duration", list.get(position).getDuration())
                        .putExtra("statetype", list.get(position).getCategory()));
            }
        });
        secretQuestionList();
    }

    private void secretQuestionList() {
        showWaitDialog("获取数据中...");
        Map<String, String> map = new HashMap<>();
        // A missing subjectid extra is sent as "0".
        map.put("subject_id", "" + getIntent().getIntExtra("subjectid", 0));
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.secretQuestionList(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    hideWaitDialog();
                    if (200 == code) {
                        // The list is cleared before addAll so a reload does not duplicate rows. A
                        // missing data array makes addAll throw, and the catch then reports 服务器繁忙.
                        list.clear();
                        list.addAll(new Gson().fromJson(response.body().toString(), SecretQuestionBean.class).getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any non-200 code, 401 included, only shows the server's message here.
                        showToast("" + msg);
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
