/*
 * Runs one timed exam over the question list of the SimulationExamBean.DataBean that arrives as
 * the entity extra, showing one question at a time and recording each pick back into that bean.
 * nextorup is the one place that renders a question: it sets number, fills the text and media
 * views and rebuilds answerList. Option taps, the llnext button and the delayed handler grade into
 * the question's duicuo and xuanxiang fields. A Timer counts recLen down once a second on the UI
 * thread; at expiry it returns the bean and pos with result code 10086, and submitting from the
 * answer card ends the same way. Collect toggles go to the server through unitExercisesCollect.
 */
package com.pelredor.adulteducation.acyivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.DaTiKa3Adapter;
import com.pelredor.adulteducation.adapter.TextListAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.Answer;
import com.pelredor.adulteducation.bean.DanYuanLianXiTiJiaoBean;
import com.pelredor.adulteducation.bean.SimulationExamBean;
import com.pelredor.adulteducation.util.DateUtils;
import com.pelredor.adulteducation.util.DensityUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.Tools;
import com.pelredor.adulteducation.view.JzvdStdSpeedSmall;
import com.pelredor.adulteducation.view.MyListView;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamInfoActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvname)
    TextView tvname;
    @Bind(R.id.progressBarLarge)
    ProgressBar progressBarLarge;
    @Bind(R.id.tvnum)
    TextView tvnum;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvid)
    TextView tvid;
    @Bind(R.id.tvdatiNumber)
    TextView tvdatiNumber;
    @Bind(R.id.tvzql)
    TextView tvzql;
    @Bind(R.id.ivimg)
    ImageView ivimg;
    @Bind(R.id.videoplayer)
    JzvdStdSpeedSmall videoplayer;
    @Bind(R.id.tvTi)
    TextView tvTi;
    @Bind(R.id.mlist)
    MyListView mlist;
    @Bind(R.id.ivdat)
    ImageView ivdat;
    @Bind(R.id.tvdat)
    TextView tvdat;
    @Bind(R.id.ivsc)
    ImageView ivsc;
    @Bind(R.id.rlright)
    RelativeLayout rlright;
    @Bind(R.id.tvtime)
    TextView tvtime;
    @Bind(R.id.tvTigan)
    TextView tvTigan;
    @Bind(R.id.tvcorrects)
    TextView tvcorrects;
    @Bind(R.id.tvdaanjie)
    TextView tvdaanjie;
    @Bind(R.id.ivimgtigan)
    ImageView ivimgtigan;
    @Bind(R.id.videoplayertigan)
    JzvdStdSpeedSmall videoplayertigan;
    @Bind(R.id.ivimgdaan)
    ImageView ivimgdaan;
    @Bind(R.id.videoplayerdaan)
    JzvdStdSpeedSmall videoplayerdaan;
    @Bind(R.id.ivimgjiexi)
    ImageView ivimgjiexi;
    @Bind(R.id.videoplayerjiexi)
    JzvdStdSpeedSmall videoplayerjiexi;
    @Bind(R.id.slview)
    ScrollView slview;
    @Bind(R.id.lldaanjiexi)
    LinearLayout lldaanjiexi;

    /**
     * Holds the exit prompt built by iv_back and by onKeyDown. Each build replaces the instance
     * held here before.
     */
    private CenterPopWindow window;
    /**
     * Ticks left in the exam. initView replaces this 10 with the time extra (6000 when absent)
     * before the timer is scheduled, so the first tick never sees 10.
     */
    private long recLen = 10;
    private Timer timer = new Timer();
    /**
     * Each tick posts to the UI thread because it writes tvtime and may call finish. recLen is
     * decremented before the check. With time 3, the ticks show 2, 1 and 0. The fourth tick
     * reaches -1: it overwrites the label with a fixed zero time, cancels the timer and returns
     * the current bean.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    String s = DateUtils.timeParse(recLen);
                    tvtime.setText("时间:" + s);
                    if (recLen < 0) {
                        timer.cancel();
                        tvtime.setText("时间:00分00秒");

                        // Builds the same result as subPastQuestions: the bean, with every duicuo
                        // and xuanxiang recorded so far, goes under entity and pos goes under
                        // count, with code 10086.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", dataBean);
                        Intent data = new Intent();

                        data.putExtras(bundle);
                        data.putExtra("count", pos);
                        setResult(10086, data);
                        finish();
                    }
                }
            });
        }
    };
    private int type = 0;
    /**
     * pos is only echoed back as count in the result intents; nothing here uses it as an index
     * into dataBean.
     */
    private int pos = 0;

    /**
     * The question bean that every part of this activity shares. nextorup reads it, and grading
     * and collecting write duicuo, xuanxiang and collected into its list items, so the returned
     * entity carries those marks.
     */
    private SimulationExamBean.DataBean dataBean;

    /**
     * Index of the question on screen. Only nextorup assigns it, and llnext, lllast, llsc and the
     * collect callback all act on the question at this index.
     */
    private int number = 0;
    private DaTiKa3Adapter daTiKa3Adapter;

    //默认的答案选项
    private String[] data = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};

    /**
     * Grades the question whose index arrives as msg.what, with the option list it had when
     * tapped (msg.obj), 200 ms after a single-choice or true/false tap, then moves to the next one.
     */
    private Handler handler = new Handler() {
        // msg.what is checked against the list size first, so a message whose index is past the
        // end does nothing.
        @Override
        public void handleMessage(Message msg) {
            List<Answer> answerList = (List<Answer>) msg.obj;
//            激活的选项
            String adopt = "";
            String xuanxiang = "";
            if (msg.what < dataBean.getList().size()) {
                if (answerList != null) {
                    if (answerList.size() > 0) {
                        for (int i = 0; i < answerList.size(); i++) {
                            if (answerList.get(i).getQd_id() != 0) {
                                // qd_id is 1-based and nonzero only for picked options, so qd_id -
                                // 1 selects a letter from data. For example, picks with qd_id 1
                                // and 3 give adopt "AC" and xuanxiang "1,3,". A qd_id above 12
                                // would run past the 12 letters.
                                adopt += data[answerList.get(i).getQd_id() - 1];
                                xuanxiang += answerList.get(i).getQd_id() + ",";
                            }
                        }

                        // Grading is an exact string match, and adopt always lists letters in
                        // option order. The stored answer must therefore be in that order too:
                        // "CA" against picks A and C counts as wrong.
                        if (dataBean.getList().get(msg.what).getAnswer().equals(adopt)) {
//                            正确
                            dataBean.getList().get(msg.what).setDuicuo(1);
                        } else {
//                            错误
                            dataBean.getList().get(msg.what).setDuicuo(2);
                        }
                        dataBean.getList().get(msg.what).setXuanxiang(xuanxiang);
                    }
                }
                // The advance uses msg.what, not number, so it goes to the question after the
                // tapped one even if the user moved elsewhere during the delay. An empty option
                // list skips grading but still advances.
                if (msg.what + 1 < dataBean.getList().size()) {
                    nextorup(msg.what + 1);
                } else {
                    showToast("这已经是最后一题了，请点击提交按钮提交答案！");
                }
            }
        }
    };
    private DisplayMetrics dm;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks up views in the inflated
        // layout; every later use of the bound fields depends on this order.
        setContentView(R.layout.activity_exam_info);
        ButterKnife.bind(this);

        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name);

        // One unit of recLen is one 1000 ms tick, so the time extra counts seconds.
        recLen = getIntent().getLongExtra("time", 6000);
        // The Thread only calls schedule and then exits. Timer runs the task on its own background
        // thread, first 1000 ms after scheduling and then every 1000 ms.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //计时器用timer类去设置
                timer.schedule(task, 1000, 1000);
            }
        });
        thread.start();

        type = getIntent().getIntExtra("type", 0);

        // 视频控件按16:9的比例设置宽高
        dm = getResources().getDisplayMetrics();
        // Each player gets a 16:9 box from the screen width. The division runs first in integer
        // math, so a 1080 px wide screen gives 1080 / 16 = 67, times 9 = 603 px rather than 607.5.
        // The casts require each player's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoplayertigan.getLayoutParams();
        linearParams.width = dm.widthPixels;
        linearParams.height = linearParams.width / 16 * 9;
        videoplayertigan.setLayoutParams(linearParams);
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) videoplayer.getLayoutParams();
        linearParams1.width = dm.widthPixels;
        linearParams1.height = linearParams1.width / 16 * 9;
        videoplayer.setLayoutParams(linearParams1);
        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) videoplayerjiexi.getLayoutParams();
        // The analysis and answer players are narrowed by DensityUtil.dip2px(this, 30) pixels. If
        // that returns 90 on a 1080 px screen, the width is 990 and the height is 990 / 16 * 9 =
        // 549.
        linearParams2.width = dm.widthPixels - DensityUtil.dip2px(this, 30);
        linearParams2.height = linearParams2.width / 16 * 9;
        videoplayerjiexi.setLayoutParams(linearParams2);
        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) videoplayerdaan.getLayoutParams();
        linearParams3.width = dm.widthPixels - DensityUtil.dip2px(this, 30);
        linearParams3.height = linearParams3.width / 16 * 9;
        videoplayerdaan.setLayoutParams(linearParams3);
    }

    @Override
    protected void initData() {
        // Both values come from the launching intent. tvname and nextorup read dataBean right
        // away, so the extras and the entity must be present.
        pos = getIntent().getIntExtra("pos", 0);
        dataBean = (SimulationExamBean.DataBean) getIntent().getExtras().getSerializable("entity");
        tvname.setText(dataBean.getName());

        // number is still 0 here, so this shows the first question; the list must hold at least
        // one item, because nextorup calls get(0).
        getUnitTopics(dataBean);
    }

    @OnClick({R.id.iv_back, R.id.llnext, R.id.llshare, R.id.lllast, R.id.lldtcard, R.id.llsc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // iv_back and onKeyDown build the same prompt. tvquxiao and llt only dismiss it,
                // while tvqueding finishes without setResult, so the caller gets the default
                // canceled result and no entity.
                window = new CenterPopWindow(this, R.layout.alertdialog_down);
                window.setBackgroundDrawable(new PaintDrawable());
                window.setText(R.id.tvTitle, "提示");
                window.setText(R.id.tvContext, "确定退出?退出后记录将不再保存");
                window.setOnClickListener(R.id.tvquxiao, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismissPopupWindow();
                    }
                });
                window.setOnClickListener(R.id.tvqueding, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismissPopupWindow();
                        finish();
                    }
                });
                window.setOnClickListener(R.id.llt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismissPopupWindow();
                    }
                });
                break;
            case R.id.llnext:
                // Grades the question on screen the same way the handler does, but reads the
                // answerList field, which nextorup built for this question. For multiple choice
                // (type 2) this is the only grading, because those taps never post to the handler.
                if (number < dataBean.getList().size()) {

                    String adopt = "";
                    String xuanxiang = "";
                    if (answerList != null) {
                        if (answerList.size() > 0) {
                            for (int i = 0; i < answerList.size(); i++) {
                                if (answerList.get(i).getQd_id() != 0) {
                                    adopt += data[answerList.get(i).getQd_id() - 1];
                                    xuanxiang += answerList.get(i).getQd_id() + ",";
                                }
                            }
                            if (dataBean.getList().get(number).getAnswer().equals(adopt)) {
//                            正确
                                dataBean.getList().get(number).setDuicuo(1);
                            } else {
//                            错误
                                dataBean.getList().get(number).setDuicuo(2);
                            }
                            dataBean.getList().get(number).setXuanxiang(xuanxiang);

                            // Integer.valueOf needs getType() to be a numeric string. Types above
                            // 3 get duicuo 1 and xuanxiang "1," whatever was picked, the same
                            // marks nextorup gives them when they are shown.
                            if (Integer.valueOf(dataBean.getList().get(number).getType()) > 3) {
                                dataBean.getList().get(number).setDuicuo(1);
                                dataBean.getList().get(number).setXuanxiang("1,");
                            }

                        }
                    }

                    // On the last question a toast appears instead of moving on; submission goes
                    // through the answer card.
                    if (number + 1 < dataBean.getList().size()) {
                        nextorup(number + 1);
                    } else {
                        showToast("这已经是最后一题了，请点击提交按钮提交答案！");
                    }
                }
                break;
            case R.id.llshare:
                Tools.xiaochengxunfenxiang(this, "pages/logs/logs", "http://app.example/", "示例学堂-精选题库", "示例学堂，精选题库、学习必备神器！", R.mipmap.xiaochengxufenxianghailiangtiku);
                break;
            case R.id.lllast:

                // lllast only moves and does not grade. A multiple-choice pick that has not gone
                // through llnext is dropped when nextorup rebuilds answerList.
                if (number == 0) {
                    showToast("这已经是第一题了");
                } else {
                    nextorup(number - 1);
                }
                break;
            case R.id.lldtcard:
                // Both guards return before any popup is built, so the answer card does not open
                // on a missing or empty list.
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getList() == null || dataBean.getList().size() <= 0) {
                    return;
                }

                // A new popup and a new adapter over the live list are made on every tap. Tapping
                // a grid cell passes its position to nextorup as the question index.
                centerPopWindow = new CenterPopWindow(this, R.layout.datika_popwind_layout);
                daTiKa3Adapter = new DaTiKa3Adapter(dataBean.getList(), this);
                gridView = (GridView) centerPopWindow.getView(R.id.gridview);
                gridView.setAdapter(daTiKa3Adapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        nextorup(position);
                        centerPopWindow.dismissPopupWindow();
                    }
                });
                centerPopWindow.setOnClickListener(R.id.rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerPopWindow.dismissPopupWindow();
                    }
                });

                centerPopWindow.setOnClickListener(R.id.tvtijiaodaan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerPopWindow.dismissPopupWindow();
//                        提交答案  1 正确 2错误
                        List<DanYuanLianXiTiJiaoBean> danYuanLianXiTiJiaoBeanList = new ArrayList<>();
                        // buquan counts questions whose xuanxiang is empty. That includes a choice
                        // question left with no pick and a question of type above 3 that was never
                        // displayed.
                        int buquan = 0;
                        for (int i = 0; i < dataBean.getList().size(); i++) {
                            if (TextUtils.isEmpty(dataBean.getList().get(i).getXuanxiang())) {
                                buquan++;
                            } else {
                                DanYuanLianXiTiJiaoBean danYuanLianXiTiJiaoBean = new DanYuanLianXiTiJiaoBean();
                                danYuanLianXiTiJiaoBean.setId(dataBean.getList().get(i).getId());
                                // Removing the commas turns "1,3," into "13", and wrong carries
                                // duicuo as it was graded.
                                danYuanLianXiTiJiaoBean.setOption(dataBean.getList().get(i).getXuanxiang().replace(",", ""));
                                danYuanLianXiTiJiaoBean.setWrong(dataBean.getList().get(i).getDuicuo());
                                danYuanLianXiTiJiaoBeanList.add(danYuanLianXiTiJiaoBean);
                            }
                        }
                        // If at least one question has an answer, a dialog asks for confirmation,
                        // with its text chosen by whether buquan is zero. Only its positive button
                        // serializes the list with Gson and calls subPastQuestions. If no question
                        // has an answer, the result is returned at once with no dialog.
                        if (danYuanLianXiTiJiaoBeanList.size() > 0) {
                            if (buquan == 0) {
                                new AlertDialog.Builder(ExamInfoActivity.this).setTitle("提示").setMessage("你已完成全部题目，确定要提交吗").setNegativeButton("检查一下", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {//添加取消
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        String json = new Gson().toJson(danYuanLianXiTiJiaoBeanList);
                                        subPastQuestions(json);
                                    }
                                }).create().show();
                            } else {
                                new AlertDialog.Builder(ExamInfoActivity.this).setTitle("提示").setMessage("你还有" + buquan + "道题未作答，确定要提交吗").setNegativeButton("继续答题", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {//添加取消
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        String json = new Gson().toJson(danYuanLianXiTiJiaoBeanList);
                                        subPastQuestions(json);
                                    }
                                }).create().show();
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", dataBean);
                            Intent data = new Intent();

                            data.putExtras(bundle);
                            data.putExtra("count", pos);
                            setResult(10086, data);

                            finish();
                        }
                    }
                });

                break;
            case R.id.llsc:
                // Collects the question on screen. The icon and the collected flag change only in
                // the callback, after the server replies with code 200.
                unitExercisesCollect(dataBean.getList().get(number).getId());

                break;
        }
    }

    private GridView gridView;
    private CenterPopWindow centerPopWindow;

    public void getUnitTopics(SimulationExamBean.DataBean listBean) {
        nextorup(number);
    }

    /**
     * Options of the question on screen; each nextorup call replaces it with a new list. Position
     * i holds qd_id i + 1 when picked and 0 when cleared, which both grading paths read.
     */
    private List<Answer> answerList;

    /**
     * Renders the question at num and makes it current. num must satisfy 0 <= num < list size,
     * because get(num) is called without a range check.
     */
    private void nextorup(int num) {
        number = num;
        // For question 3 of 10, the bar gets progress 3 with max 10 and tvnum shows 3/10.
        progressBarLarge.setProgress(num + 1);
        tvnum.setText((num + 1) + "/" + dataBean.getList().size());
        progressBarLarge.setMax(dataBean.getList().size());

        String typeName = "【" + dataBean.getList().get(num).getType_name() + "】";
        if (dataBean.getList().get(num).getYear() != 0) {
            tvType.setText(typeName + "  " + dataBean.getList().get(num).getQuestion_type() + "题型          (" + dataBean.getList().get(num).getYear() + "真题)");
        } else {
            tvType.setText(typeName + "  " + dataBean.getList().get(num).getQuestion_type() + "题型");
        }
        tvid.setText("ID:" + dataBean.getList().get(num).getId());
        tvdatiNumber.setText("答题次数" + dataBean.getList().get(num).getFinished_count() + "次");
        if (dataBean.getList().get(num).getFinished_count() == 0) {
            tvzql.setText("综合正确率: 0%");
        } else {
            // Integer math truncates: 8 attempts with 3 errors give (8 - 3) * 100 / 8 = 62, shown
            // as 62%. The zero branch above keeps this from dividing by zero.
            tvzql.setText("综合正确率: " + (dataBean.getList().get(num).getFinished_count() - dataBean.getList().get(num).getError_count()) * 100 / dataBean.getList().get(num).getFinished_count() + "%");
        }

        if (1 == dataBean.getList().get(num).getPublicX()) {
            tvTigan.setText(dataBean.getList().get(num).getStem());
            tvTigan.setVisibility(View.VISIBLE);
        } else {
            tvTigan.setText("");
            tvTigan.setVisibility(View.GONE);
        }
        // Each media slot is hidden when its URL is empty and shown otherwise. A player gets the
        // URL plus a fixed cover image from resources as its thumbnail.
        if (TextUtils.isEmpty(dataBean.getList().get(num).getStem_video())) {
            videoplayertigan.setVisibility(View.GONE);
        } else {
            videoplayertigan.setVisibility(View.VISIBLE);
            videoplayertigan.setUp(dataBean.getList().get(num).getStem_video(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayertigan.thumbImageView);
        }
        if (TextUtils.isEmpty(dataBean.getList().get(num).getStem_picture())) {
            ivimgtigan.setVisibility(View.GONE);
        } else {
            ivimgtigan.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getList().get(num).getStem_picture())
                    .into(ivimgtigan);
        }
        tvTi.setText(dataBean.getList().get(num).getTitle());
        if (TextUtils.isEmpty(dataBean.getList().get(num).getVideo())) {
            videoplayer.setVisibility(View.GONE);
        } else {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(dataBean.getList().get(num).getVideo(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayer.thumbImageView);
        }

        if (TextUtils.isEmpty(dataBean.getList().get(num).getPicture())) {
            ivimg.setVisibility(View.GONE);
        } else {
            ivimg.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getList().get(num).getPicture())
                    .into(ivimg);
        }
        // The new list is created before the type check, so a type above 3 leaves it empty. The
        // adapter and click listener below are still set on it while mlist stays hidden.
        answerList = new ArrayList<Answer>();
        // Displaying a question of type above 3 marks it at once with duicuo 1 and xuanxiang "1,",
        // so it counts as answered and correct at submission even with no input.
        if (Integer.valueOf(dataBean.getList().get(num).getType()) > 3) {
//            jianda
            mlist.setVisibility(View.GONE);
            lldaanjiexi.setVisibility(View.VISIBLE);
            dataBean.getList().get(num).setDuicuo(1);
            dataBean.getList().get(num).setXuanxiang("1,");
        } else {
//                选择题
            mlist.setVisibility(View.VISIBLE);
            lldaanjiexi.setVisibility(View.GONE);
            // Only non-empty options are added. Index i therefore pairs with letter data[i], and
            // with option number i + 1 only when the filled options start at option1 and have no
            // gaps.
            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption1())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption1(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption2())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption2(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption3())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption3(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption4())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption4(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption5())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption5(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption6())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption6(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption7())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption7(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption8())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption8(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption9())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption9(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption10())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption10(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption11())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption11(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            if (!TextUtils.isEmpty(dataBean.getList().get(num).getOption12())) {
                Answer answer = new Answer(dataBean.getList().get(num).getAnswer(), dataBean.getList().get(num).getOption12(), 0, dataBean.getList().get(num).getId());
                answerList.add(answer);
            }

            // A nonzero duicuo means this question was graded before, so its saved picks are
            // restored. xuanxiang "1,3," splits into "1" and "3", because String.split drops the
            // trailing empty piece. That sets qd_id 1 on index 0 and qd_id 3 on index 2.
            if (dataBean.getList().get(num).getDuicuo() != 0) {
                String[] ids = dataBean.getList().get(num).getXuanxiang().split(",");
                for (int i = 0; i < ids.length; i++) {
                    // This check covers a question graded with no pick: its xuanxiang is "", which
                    // splits into a single empty string.
                    if (!TextUtils.isEmpty(ids[i])) {
                        answerList.get(Integer.valueOf(ids[i]) - 1).setQd_id(Integer.valueOf(ids[i]));
                    }
                }
            }
        }
        TextListAdapter textListAdapter = new TextListAdapter(ExamInfoActivity.this, answerList, dataBean.getList().get(num).getChongci());
        mlist.setAdapter(textListAdapter);
        // The listener captures num, so taps act on the question this call rendered, even after
        // number changes.
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multiple-choice taps toggle one option between position + 1 and 0 and leave
                // grading to llnext. In the else branch, a tap sets only the tapped option and
                // posts it for automatic grading.
                if (2 == Integer.valueOf(dataBean.getList().get(num).getType())) {
//                . 多选题= 2
                    if (answerList.get(position).getQd_id() == 0) {
                        answerList.get(position).setQd_id(position + 1);
                    } else {
                        answerList.get(position).setQd_id(0);
                    }
                    textListAdapter.notifyDataSetChanged();
                } else {
//                单选题= 1
//                        判断题= 3
                    for (int i = 0; i < answerList.size(); i++) {
                        if (position == i) {
                            answerList.get(i).setQd_id(i + 1);
                        } else {
                            answerList.get(i).setQd_id(0);
                        }
                    }
                    textListAdapter.notifyDataSetChanged();

                    // The message carries num as what and this call's answerList as obj.
                    // notifyDataSetChanged has already run, so the pick is redrawn before the
                    // handler changes the question 200 ms later.
                    handler.sendMessageDelayed(handler.obtainMessage(num, answerList), 200);

                }
            }
        });

        // Both branches set the same text; only the visibility depends on whether the value is
        // empty. The analysis text below follows the same pattern.
        if (TextUtils.isEmpty(dataBean.getList().get(num).getAnswer())) {
            tvcorrects.setText("【参考答案】: " + dataBean.getList().get(num).getAnswer());
            tvcorrects.setVisibility(View.GONE);
        } else {
            tvcorrects.setText("【参考答案】: " + dataBean.getList().get(num).getAnswer());
            tvcorrects.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(dataBean.getList().get(num).getVideo_answer())) {
            videoplayerdaan.setVisibility(View.GONE);
        } else {
            videoplayerdaan.setVisibility(View.VISIBLE);
            videoplayerdaan.setUp(dataBean.getList().get(num).getVideo_answer(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayerdaan.thumbImageView);
        }
        if (TextUtils.isEmpty(dataBean.getList().get(num).getPicture_answer())) {
            ivimgdaan.setVisibility(View.GONE);
        } else {
            ivimgdaan.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getList().get(num).getPicture_answer())
                    .into(ivimgdaan);
        }
        if (TextUtils.isEmpty(dataBean.getList().get(num).getAnalysis())) {
            tvdaanjie.setText("【答案解析】: " + dataBean.getList().get(num).getAnalysis());
            tvdaanjie.setVisibility(View.GONE);
        } else {
            tvdaanjie.setText("【答案解析】: " + dataBean.getList().get(num).getAnalysis());
            tvdaanjie.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(dataBean.getList().get(num).getVideo_analysis())) {
            videoplayerjiexi.setVisibility(View.GONE);
        } else {
            videoplayerjiexi.setVisibility(View.VISIBLE);
            videoplayerjiexi.setUp(dataBean.getList().get(num).getVideo_analysis(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayerjiexi.thumbImageView);
        }
        if (TextUtils.isEmpty(dataBean.getList().get(num).getPicture_analysis())) {
            ivimgjiexi.setVisibility(View.GONE);
        } else {
            ivimgjiexi.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getList().get(num).getPicture_analysis())
                    .into(ivimgjiexi);
        }
//        最后一题显示提交
        if (num + 1 == dataBean.getList().size()) {
            // On the last question only the icon and label switch to submit. Tapping lldtcard
            // still opens the answer card, whose tvtijiaodaan button does the submitting.
            ivdat.setBackgroundResource(R.mipmap.tijiao);
            tvdat.setText("提交");
        } else {
            ivdat.setBackgroundResource(R.mipmap.daticade);
            tvdat.setText("答题卡");
        }

        // collected 0 shows scangr and any other value shows scang; the collect callback switches
        // between these same two icons.
        if (dataBean.getList().get(num).getCollected() == 0) {
            ivsc.setBackgroundResource(R.mipmap.scangr);
        } else {
            ivsc.setBackgroundResource(R.mipmap.scang);
        }
        // Scrolls back to the top each time, so a question is always shown from its first line.
        slview.smoothScrollTo(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls goOnPlayOnPause on each of the four players, skipping any field that is null.
        if (videoplayer != null) {
            videoplayer.goOnPlayOnPause();
        }
        if (videoplayertigan != null) {
            videoplayertigan.goOnPlayOnPause();
        }
        if (videoplayerdaan != null) {
            videoplayerdaan.goOnPlayOnPause();
        }
        if (videoplayerjiexi != null) {
            videoplayerjiexi.goOnPlayOnPause();
        }
    }

    /**
     * Posts a collect request of type "unit" for question id. On code 200 the collected flag of
     * the question at number flips and the icon follows. The server's msg is shown for any reply
     * that parses.
     */
    public void unitExercisesCollect(int id) {
        // The wait dialog is hidden on every path of the callback, including parse errors and
        // onFailure.
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("type", "unit");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        Call<String> call = BaseApplication.apiService.unitExercisesCollect(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body, or a reply without integer code and string msg, throws here.
                    // That lands in the catch, which shows the fixed error toast instead of msg.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        if (1 == dataBean.getList().get(number).getCollected()) {
                            dataBean.getList().get(number).setCollected(0);
                            ivsc.setBackgroundResource(R.mipmap.scangr);
                        } else {
                            dataBean.getList().get(number).setCollected(1);
                            ivsc.setBackgroundResource(R.mipmap.scang);
                        }
                    }
                    showToast("" + msg);
                    hideWaitDialog();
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

    /**
     * Ends the activity with the same result as timer expiry: the bean under entity and pos under
     * count, with code 10086.
     */
    public void subPastQuestions(String json) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", dataBean);
        Intent data = new Intent();

        data.putExtras(bundle);
        data.putExtra("count", pos);
        setResult(10086, data);
        finish();
    }

    /**
     * Any key press shows the exit prompt. Back is consumed here so the prompt decides; other keys
     * are still handed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Builds the same prompt as iv_back, with the same three handlers; a new CenterPopWindow
        // replaces window on every key press.
        window = new CenterPopWindow(this, R.layout.alertdialog_down);
        window.setBackgroundDrawable(new PaintDrawable());
        window.setText(R.id.tvTitle, "提示");
        window.setText(R.id.tvContext, "确定退出?退出后记录将不再保存");
        window.setOnClickListener(R.id.tvquxiao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismissPopupWindow();
            }
        });
        window.setOnClickListener(R.id.tvqueding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismissPopupWindow();
                finish();
            }
        });
        window.setOnClickListener(R.id.llt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismissPopupWindow();
            }
        });
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the Timer from scheduling further ticks. Left running, those ticks
        // would keep writing tvtime and could call setResult and finish on a destroyed activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
