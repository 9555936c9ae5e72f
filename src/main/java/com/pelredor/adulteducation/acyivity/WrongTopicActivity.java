/*
 * Ranks a subject's questions by wrong rate and opens each one for review. initData binds the
 * adapter to the shared list, wires row clicks and loads through getWrongList. getWrongList adds
 * the token and lets call add the subject and pick the endpoint. A row opens WrongInfoActivity
 * with the question and its position. When that screen returns with result code 10086, the ranking
 * is fetched again. A subclass can override call to load another list into the same screen and
 * reply handling.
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
import com.pelredor.adulteducation.adapter.WrongTopicListAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.WrongListBean;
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
 * 错题排行 (extras name, subjectid): the subject's questions by wrong rate; a row opens the review
 * (WrongInfoActivity), and a right answer there reloads the ranking.
 */
public class WrongTopicActivity extends BaseActivity {

    /**
     * Protected so a subclass can reset the title or the empty text after initView.
     */
    protected TextView tvTitle;
    protected TextView tvnull;
    private ListView mlist;
    /**
     * Shared with the adapter and refilled in place, so row positions index straight into it.
     */
    private List<WrongListBean.DataBean> list = new ArrayList<>();
    private WrongTopicListAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liebiao);
        tvTitle = findViewById(R.id.tv_title);
        tvnull = findViewById(R.id.tvnull);
        mlist = findViewById(R.id.mlist);
        tvTitle.setText(getIntent().getStringExtra("name"));
        tvnull.setText("暂无错题");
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
        adapter = new WrongTopicListAdapter(this, list);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", list.get(position));
                // The question goes in as a serialized extra, and "count" carries its row
                // position.
                startActivityForResult(new Intent(WrongTopicActivity.this, WrongInfoActivity.class)
                        .putExtras(bundle).putExtra("count", position), 10086);
            }
        });
        getWrongList();
    }

    //答对后重新获取（作答次数和正确率已变）
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10086 reloads the list; backing out any other way leaves it unchanged.
        if (10086 == resultCode) {
            getWrongList();
        }
    }

    //错题排行：本科目的题目按错误率排列
    protected Call<String> call(Map<String, String> map) {
        // Writes into the caller's map, so the request carries api_token plus subject_id. A
        // missing subjectid extra is sent as "0".
        map.put("subject_id", "" + getIntent().getIntExtra("subjectid", 0));
        return BaseApplication.apiService.wrongTopicRanking(map);
    }

    private void getWrongList() {
        showWaitDialog("获取数据中...");
        Map<String, String> map = new HashMap<>();
        // The token is put in before call(map), so an overriding call already finds it in the map.
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        call(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The dialog is hidden before branching so every parsed reply closes it; the
                    // catch hides it on parse failure.
                    hideWaitDialog();
                    if (200 == code) {
                        WrongListBean bean = new Gson().fromJson(response.body().toString(), WrongListBean.class);
                        list.clear();
                        // A null data leaves the list empty and shows 暂无错题, where passing null to
                        // addAll would throw.
                        if (bean.getData() != null) {
                            list.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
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
