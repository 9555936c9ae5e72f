/*
 * Runs a picture or video question set as one exercise. initData fetches the subject's questions
 * of the given type, keeps the first paper in dataBean and shows the question count. The submit
 * button passes dataBean to ExamInfoActivity with a time of 120 per question. When that screen
 * returns with result code 10086 and the answered paper, onActivityResult counts the right
 * answers. It then posts the paper through ExamListActivity.tijiao and shows the score once tijiao
 * runs its callback.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.SimulationExamBean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图片题库 / 视频题库 (extras name, subjectid, type 1 picture / 2 video): the subject's picture or
 * video questions, answered as one exercise in ExamInfoActivity; on return the answers are sent
 * and the score shows.
 */
public class VideorImageActivityO extends BaseActivity {

    private TextView tvnumber;
    /**
     * Null until the first successful load; later replaced by the answered paper that
     * ExamInfoActivity returns.
     */
    private SimulationExamBean.DataBean dataBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videor_image);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        tvnumber = findViewById(R.id.tvnumber);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvtijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers both a load that has not succeeded yet and a question set with no
                // questions.
                if (dataBean == null || dataBean.getList().isEmpty()) {
                    showToast("暂无题目");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", dataBean);
                startActivityForResult(new Intent(VideorImageActivityO.this, ExamInfoActivity.class).putExtras(bundle)
                        .putExtra("name", getIntent().getStringExtra("name"))
                        .putExtra("time", dataBean.getList().size() * 120L), 10086);
            }
        });
    }

    @Override
    protected void initData() {
        showWaitDialog("获取数据中...");
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", "" + getIntent().getIntExtra("subjectid", 0));
        // The type defaults to 1 when the extra is absent.
        map.put("type", "" + getIntent().getIntExtra("type", 1));
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.imageVideoQuestions(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    hideWaitDialog();
                    if (200 == code) {
                        // Only the first element of data is used. An empty data array makes get(0)
                        // throw into the catch, leaving dataBean null.
                        dataBean = new Gson().fromJson(response.body().toString(), SimulationExamBean.class).getData().get(0);
                        tvnumber.setText(dataBean.getList().isEmpty() ? "暂无题目" : "本题库共" + dataBean.getList().size() + "题");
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

    //练习结束：提交作答（同试卷的交卷），然后显示答对的题数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, and the returned intent must carry
        // "entity".
        if (10086 == resultCode) {
            dataBean = (SimulationExamBean.DataBean) data.getExtras().getSerializable("entity");
            // A question counts as right only when getDuicuo() is 1. For example, 7 of 10 marked 1
            // gives 答对7题，共10题.
            int dui = 0;
            for (SimulationExamBean.DataBean.ListBean bean : dataBean.getList()) {
                if (1 == bean.getDuicuo()) {
                    dui++;
                }
            }
            final String defen = "答对" + dui + "题，共" + dataBean.getList().size() + "题";
            // tijiao takes a list, so the single paper is wrapped. The score text is set only
            // inside the Runnable, so it appears only after tijiao runs it.
            ExamListActivity.tijiao(this, Collections.singletonList(dataBean), new Runnable() {
                @Override
                public void run() {
                    tvnumber.setText(defen);
                }
            });
        }
    }
}
