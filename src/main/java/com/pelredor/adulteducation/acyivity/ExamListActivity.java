/*
 * Lists the exam's groups; tapping a row, or a message from the adapter, opens ExamInfoActivity
 * for that group with the seconds left, and the group that comes back replaces its slot in
 * dataBean. The time is measured with elapsedRealtime from initData, so it keeps running while the
 * child screen is open and is not affected by changes to the wall clock. jiaojuan counts answered,
 * unanswered and correct questions across all groups, submits the answered ones through tijiao,
 * and only after that succeeds opens ExamCommentActivity with the counts and times and finishes.
 * tijiao is static and takes the calling activity, which it uses for its dialog and toasts.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.ExamCardAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.DanYuanLianXiTiJiaoBean;
import com.pelredor.adulteducation.bean.SimulationExamBean;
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
 * 试卷 (Bundle entity SimulationExamBean, name, type, subjectname, alltime in minutes): the paper's
 * groups; a group is answered in ExamInfoActivity with the time left and comes back answered. 交卷
 * sends the answers and opens the results. The exam time is kept here, from the moment it opened.
 */
public class ExamListActivity extends BaseActivity {

    private SimulationExamBean dataBean;
    private ExamCardAdapter adapter;
    /**
     * The "alltime" extra in minutes times 60; when the extra is missing, the default of 100
     * minutes gives 6000 s.
     */
    private long alltime;//秒
    /**
     * elapsedRealtime in milliseconds, taken in initData; it is the base for havetime.
     */
    private long start;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The adapter posts what 10000 with the group position in arg1, and that takes the
            // same path as a row tap.
            if (10000 == msg.what) {
                kaishi(msg.arg1);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exam_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvtijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiaojuan();
            }
        });
    }

    @Override
    protected void initData() {
        dataBean = (SimulationExamBean) getIntent().getExtras().getSerializable("entity");
        // The 60L keeps the multiplication in long.
        alltime = getIntent().getIntExtra("alltime", 100) * 60L;
        start = SystemClock.elapsedRealtime();
        ((TextView) findViewById(R.id.tvtime)).setText(getIntent().getStringExtra("subjectname") + "  考试时间：" + alltime / 60 + "分钟");
        ListView mlist = findViewById(R.id.mlist);
        adapter = new ExamCardAdapter(this, dataBean.getData(), handler);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kaishi(position);
            }
        });
    }

    //剩余时间（秒）
    private long havetime() {
        // Elapsed milliseconds are cut to whole seconds by integer division; for example, alltime
        // 6000 with 125400 ms gone gives 6000 - 125 = 5875. The result goes negative once time
        // runs out, so callers check it or clamp it.
        return alltime - (SystemClock.elapsedRealtime() - start) / 1000;
    }

    //做一组题
    private void kaishi(int pos) {
        // Once time is up no group can be opened, but 交卷 still works.
        if (havetime() <= 0) {
            showToast("考试时间已到，请交卷");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", dataBean.getData().get(pos));
        // time is a snapshot of the seconds left when the group is opened; the child screen does
        // not see this clock advance.
        startActivityForResult(new Intent(this, ExamInfoActivity.class).putExtras(bundle)
                .putExtra("name", getIntent().getStringExtra("name"))
                .putExtra("time", havetime())
                .putExtra("pos", pos), 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10086 is handled. The "count" extra picks the group index to replace
        // (default 0) and "entity" holds the updated group; any other result leaves dataBean as it
        // was.
        if (10086 == resultCode) {
            dataBean.getData().set(data.getIntExtra("count", 0), (SimulationExamBean.DataBean) data.getExtras().getSerializable("entity"));
            adapter.notifyDataSetChanged();
        }
    }

    //交卷：提交已作答的题目，然后看成绩
    private void jiaojuan() {
        int allshu = 0;
        int weidanum = 0;
        int zhequeshu = 0;
        for (SimulationExamBean.DataBean group : dataBean.getData()) {
            for (SimulationExamBean.DataBean.ListBean bean : group.getList()) {
                allshu++;
                // An empty xuanxiang means unanswered; an answered question counts as correct only
                // when duicuo is 1, so the number wrong is allshu - weidanum - zhequeshu.
                if (TextUtils.isEmpty(bean.getXuanxiang())) {
                    weidanum++;
                } else if (1 == bean.getDuicuo()) {
                    zhequeshu++;
                }
            }
        }
        // putExtras(getIntent()) copies every extra this screen received (name, subjectname and so
        // on) before the counts are added; havetime is clamped at 0 so an overrun shows zero left
        // rather than a negative number.
        final Intent intent = new Intent(this, ExamCommentActivity.class).putExtras(getIntent())
                .putExtra("zhequeshu", zhequeshu).putExtra("allshu", allshu).putExtra("weidanum", weidanum)
                .putExtra("alltime", alltime).putExtra("havetime", Math.max(havetime(), 0));
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", dataBean);
        intent.putExtras(bundle);
        // The results screen opens, and this one finishes, only inside done; a failed or rejected
        // submission leaves the user here to try again.
        tijiao(this, dataBean.getData(), new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        });
    }

    //提交各组已作答的题目，成功（或没有作答的题目）后 done；图片、视频题库的练习也由此提交
    static void tijiao(final BaseActivity activity, List<SimulationExamBean.DataBean> groups, final Runnable done) {
        List<DanYuanLianXiTiJiaoBean> record = new ArrayList<>();
        for (SimulationExamBean.DataBean group : groups) {
            for (SimulationExamBean.DataBean.ListBean bean : group.getList()) {
                // Unanswered questions are skipped; when none are answered, done runs at once and
                // no request is made.
                if (TextUtils.isEmpty(bean.getXuanxiang())) {
                    continue;
                }
                DanYuanLianXiTiJiaoBean jilu = new DanYuanLianXiTiJiaoBean();
                jilu.setId(bean.getId());
                // Commas are removed from the option string, so "A,C" is sent as "AC".
                jilu.setOption(bean.getXuanxiang().replace(",", ""));
                jilu.setWrong(bean.getDuicuo());
                record.add(jilu);
            }
        }
        if (record.isEmpty()) {
            done.run();
            return;
        }
        activity.showWaitDialog("提交中...");
        Map<String, String> map = new HashMap<>();
        map.put("record", new Gson().toJson(record));
        map.put("type", "exam");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.subPastQuestions(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The dialog is hidden before the code is checked, so it closes for every
                    // code; on 401 the token check in DownUtil takes over and done does not run.
                    activity.hideWaitDialog();
                    if (200 == code) {
                        done.run();
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        activity.showToast("" + msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be parsed, or that lacks code or msg, ends here and done
                    // does not run.
                    activity.showToast("服务器繁忙");
                    activity.hideWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                activity.showToast("服务器繁忙");
                activity.hideWaitDialog();
            }
        });
    }
}
