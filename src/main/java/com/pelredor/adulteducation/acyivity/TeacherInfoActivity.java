/*
 * Shows a teacher's profile and the courses they teach. initData requests the teacher named by the
 * "tid" extra. On 200 it loads the photo with Picasso, fills in the name and description, and
 * refills the course list in place. Each course row's action reaches the handler as a message
 * whose what is the action and whose arg1 is the row position. handleMessage passes both to
 * JingPinKeCheng1Activity.daKai.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.JingPinKeCheng2Adapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.TeacherInfoBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//讲师简介：讲师的头像、姓名、介绍和讲授的课程
public class TeacherInfoActivity extends BaseActivity {

    private ImageView iv;
    private TextView tvName;
    private TextView tvjieshao;
    /**
     * Shared with the adapter and indexed by msg.arg1, so it is only cleared and refilled, never
     * replaced.
     */
    private ArrayList<TeacherInfoBean.Data1Bean> list = new ArrayList<>();
    private JingPinKeCheng2Adapter adapter;

    //课程按钮，同课程页：95 立即开通，96 立即学习，97 会员课程
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 must still be a valid position in list when the message is handled. If a reload
            // shrank the list in the meantime, get would throw.
            JingPinKeCheng1Activity.daKai(TeacherInfoActivity.this, msg.what, list.get(msg.arg1));
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_info);
        ((TextView) findViewById(R.id.tv_title)).setText("讲师简介");
        iv = findViewById(R.id.iv);
        tvName = findViewById(R.id.tvName);
        tvjieshao = findViewById(R.id.tvjieshao);
        ListView mlist = findViewById(R.id.mlist);
        adapter = new JingPinKeCheng2Adapter(handler, this, list);
        mlist.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing tid extra is sent as "0".
        Map<String, String> params = new HashMap<>();
        params.put("teacher", getIntent().getIntExtra("tid", 0) + "");
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getTeacherInfo(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // This screen shows no wait dialog, so failures surface only as toasts.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (200 == code) {
                        TeacherInfoBean bean = new Gson().fromJson(response.body(), TeacherInfoBean.class);
                        Picasso.with(TeacherInfoActivity.this).load(bean.getData().getThumbnail()).into(iv);
                        tvName.setText(bean.getData().getName());
                        tvjieshao.setText(bean.getData().getDescribe());
                        list.clear();
                        list.addAll(bean.getData1());
                        adapter.notifyDataSetChanged();
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        // msg is read only on this branch; a reply without it throws into the
                        // catch.
                        showToast(jsonObject.getString("msg"));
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
