/*
 * Lists the user's bought courses from getMyCourse and opens each through
 * JingPinKeCheng1Activity.daKai. Two paths lead there. A row tap calls daKai with 96, and
 * JingPinKeCheng1Adapter can post a Message to handler, whose what and arg1 become daKai's number
 * and the row index. Both paths read the same list, which the request callback replaces on
 * success.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.JingPinKeCheng1Adapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.JingPinKeCheng1Bean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//我的课程：已购买的课程阶段
public class MyLiveActivity extends BaseActivity {

    /**
     * Shared by the adapter and the handler; positions from either refer to this list.
     */
    private ArrayList<JingPinKeCheng1Bean.DataBean> list = new ArrayList<>();
    private JingPinKeCheng1Adapter adapter;

    /**
     * Created on the main thread, so messages are handled there; arg1 must be a valid row index
     * for list.get.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JingPinKeCheng1Activity.daKai(MyLiveActivity.this, msg.what, list.get(msg.arg1));
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_liebiao);
        ((TextView) findViewById(R.id.tv_title)).setText("我的课程");
        ((TextView) findViewById(R.id.tvnull)).setText("暂无课程");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView mlist = findViewById(R.id.mlist);
        mlist.setEmptyView(findViewById(R.id.tvnull));
        adapter = new JingPinKeCheng1Adapter(handler, this, list);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 96 is passed as daKai's number, the same argument the handler fills from
                // msg.what.
                JingPinKeCheng1Activity.daKai(MyLiveActivity.this, 96, list.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // No wait dialog is shown here; the list stays empty, showing 暂无课程, until the response
        // arrives.
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getMyCourse(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject js = new JSONObject(response.body());
                    int code = js.getInt("code");
                    if (200 == code) {
                        list.clear();
                        // The parsed data is added whole after clearing, so each fetch replaces
                        // the rows; any parse exception is caught and shown as 服务器繁忙.
                        list.addAll(new Gson().fromJson(response.body(), JingPinKeCheng1Bean.class).getData());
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
                showToast("服务器繁忙");
            }
        });
    }
}
