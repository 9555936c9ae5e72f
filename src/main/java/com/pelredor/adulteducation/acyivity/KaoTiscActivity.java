/*
 * Lists the questions the user has collected, fetched once from myTopicCollect when the screen
 * starts. The list field is shared: the request callback refills it, WrongTiAdapter draws it, and
 * both the row click and onActivityResult index into it by position. A tapped row sends its
 * question and its position to CollectInfoActivity for a result. When that screen returns result
 * code 10086, the row at the returned position is dropped, so positions must stay in step between
 * the two screens.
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
import com.pelredor.adulteducation.adapter.WrongTiAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.WrongTiBean;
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
 * 题目收藏: the user's collected questions; a row opens CollectInfoActivity, and a question
 * uncollected there leaves the list.
 */
public class KaoTiscActivity extends BaseActivity {

    private ListView mlist;
    /**
     * Backing list handed to WrongTiAdapter by reference, so changes here show after
     * notifyDataSetChanged; it is cleared and refilled on each successful fetch.
     */
    private List<WrongTiBean.DataBean> list = new ArrayList<>();
    private WrongTiAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liebiao);
        ((TextView) findViewById(R.id.tv_title)).setText("题目收藏");
        TextView tvnull = findViewById(R.id.tvnull);
        tvnull.setText("还没有收藏题目");
        mlist = findViewById(R.id.mlist);
        // With no rows the list hides itself and shows tvnull, so an empty or null response data
        // reads as 还没有收藏题目.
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
        adapter = new WrongTiAdapter(this, list);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", list.get(position));
                // The position goes along as count so the result can name the row to remove; 10086
                // is the request code.
                startActivityForResult(new Intent(KaoTiscActivity.this, CollectInfoActivity.class)
                        .putExtras(bundle).putExtra("count", position), 10086);
            }
        });
        myTopicCollect();
    }

    //取消收藏后移出列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; for example, a returned count of
        // 2 removes the third row and redraws the list.
        if (10086 == resultCode) {
            list.remove(data.getIntExtra("count", -1));
            adapter.notifyDataSetChanged();
        }
    }

    private void myTopicCollect() {
        showWaitDialog("获取数据中...");
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.myTopicCollect(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body throws here and lands in the catch, which shows 服务器繁忙 and closes
                    // the dialog.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The dialog is closed only after code and msg parse, so a parse failure
                    // leaves the catch to close it.
                    hideWaitDialog();
                    if (200 == code) {
                        WrongTiBean bean = new Gson().fromJson(response.body().toString(), WrongTiBean.class);
                        // The old rows are dropped before the new ones are added, so a refetch
                        // replaces the rows rather than appending to them.
                        list.clear();
                        if (bean.getData() != null) {
                            list.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else if (401 == code) {
                        // A 401 hands off to DownUtil.YanZhengToken instead of showing msg.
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
