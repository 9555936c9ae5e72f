/*
 * Shows one question from the user's wrong-question list and lets them answer it again. The
 * question arrives as a serialized WrongListBean.DataBean in the launching Intent. initView sizes
 * the four video players, and initData fills the stem, media, options, reference answer and
 * analysis from the bean, restoring any earlier selection. Option taps are recorded as 1-based
 * numbers in each Answer's qd_id. The submit click turns them into a letter string, compares it
 * with the stored answer and sends the chosen numbers to the server through subPastQuestions. A
 * correct, accepted submission returns result code 10086; a wrong one opens the analysis panel.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.TextListAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.Answer;
import com.pelredor.adulteducation.bean.DanYuanLianXiTiJiaoBean;
import com.pelredor.adulteducation.bean.WrongListBean;
import com.pelredor.adulteducation.util.DensityUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.view.JzvdStdSpeedSmall;
import com.pelredor.adulteducation.view.MyListView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WrongInfoActivity extends BaseActivity {

    @Bind(R.id.rlright)
    RelativeLayout rlright;
    @Bind(R.id.tvTitel)
    TextView tvTitel;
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
    @Bind(R.id.tvcorrects)
    TextView tvcorrects;
    @Bind(R.id.tvdaanjie)
    TextView tvdaanjie;
    @Bind(R.id.lldaanjiexi)
    LinearLayout lldaanjiexi;
    @Bind(R.id.llisshow)
    LinearLayout llisshow;
    @Bind(R.id.tvTigan)
    TextView tvTigan;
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
    /**
     * One Answer per non-empty option, in option order. qd_id holds the 1-based option number when
     * the option is selected and 0 when it is not; the submit click reads this list.
     */
    private List<Answer> answerList;
    private DisplayMetrics dm;

    /**
     * Maps a 1-based option number n to the letter data[n - 1], covering up to twelve options to
     * match option1 through option12.
     */
    private String[] data = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};

    /**
     * Value of the incoming "count" extra, or -1 when it is absent. It is handed back unchanged in
     * the result Intent after a correct answer.
     */
    private int count = 0;

    /**
     * Question being shown. initData reads it, and the submit path rewrites its duicuo field (1
     * for right, 2 for wrong) and its xuanxiang field (comma-separated chosen numbers).
     */
    private WrongListBean.DataBean dataBean;

    /**
     * Tracks the analysis panel for the tvjiexi toggle: at 0 the next tap shows lldaanjiexi, and
     * at 1 it hides it. initData shows the panel for types above 3 without setting this value, so
     * for those types the first tap hides the panel.
     */
    private int Jiexizhankai = 0;

    /**
     * Views must be bound here before initData runs, because initData writes to the bound fields
     * directly.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wrong_info);
        ButterKnife.bind(this);
        rlright.setVisibility(View.GONE);
        tvTitel.setText("错题库");
        dm = getResources().getDisplayMetrics();

        // Each player gets a 16:9 box sized from the screen width in pixels. The division runs
        // first in integer math, so a width of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603 pixels
        // of height rather than 607.
        LinearLayout.LayoutParams linearParamstigan = (LinearLayout.LayoutParams) videoplayertigan.getLayoutParams();
        linearParamstigan.width = dm.widthPixels;
        linearParamstigan.height = linearParamstigan.width / 16 * 9;
        videoplayertigan.setLayoutParams(linearParamstigan);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoplayer.getLayoutParams();
        linearParams.width = dm.widthPixels;
        linearParams.height = linearParams.width / 16 * 9;
        videoplayer.setLayoutParams(linearParams);

        LinearLayout.LayoutParams linearParamsjiexi = (LinearLayout.LayoutParams) videoplayerjiexi.getLayoutParams();
        // The answer and analysis players are narrower by 30 units passed through
        // DensityUtil.dip2px, and they use the same 16:9 height rule.
        linearParamsjiexi.width = dm.widthPixels - DensityUtil.dip2px(this, 30);
        linearParamsjiexi.height = linearParamsjiexi.width / 16 * 9;
        videoplayerjiexi.setLayoutParams(linearParamsjiexi);

        LinearLayout.LayoutParams linearParamsdaan = (LinearLayout.LayoutParams) videoplayerdaan.getLayoutParams();
        linearParamsdaan.width = dm.widthPixels - DensityUtil.dip2px(this, 30);
        linearParamsdaan.height = linearParamsdaan.width / 16 * 9;
        videoplayerdaan.setLayoutParams(linearParamsdaan);

    }

    @Override
    protected void initData() {
        count = getIntent().getIntExtra("count", -1);

        // Neither getExtras() nor the "entity" value is checked, so the caller must supply a
        // serializable WrongListBean.DataBean under that key.
        dataBean = (WrongListBean.DataBean) getIntent().getExtras().getSerializable("entity");

        String type_name = "【" + dataBean.getType_name() + "】";
        if (dataBean.getYear() != 0) {
            tvType.setText(type_name + "  " + dataBean.getQuestion_type() + "题型          (" + dataBean.getYear() + "真题)");
        } else {
            tvType.setText(type_name + "  " + dataBean.getQuestion_type() + "题型");
        }
        tvid.setText("ID:" + dataBean.getId());
        tvdatiNumber.setText("答题次数" + dataBean.getFinished_count() + "次");
        // The zero check avoids dividing by zero. Otherwise the rate is correct attempts times 100
        // over all attempts, truncated in integer math: 8 attempts with 3 errors give 5 * 100 / 8
        // = 62%.
        if (dataBean.getFinished_count() == 0) {
            tvzql.setText("综合正确率: 0%");
        } else {
            tvzql.setText("综合正确率: " + (dataBean.getFinished_count() - dataBean.getError_count()) * 100 / dataBean.getFinished_count() + "%");
        }

        // The stem text is shown only when publicX is 1. The stem picture and video below are
        // shown or hidden independently of this flag.
        if (1 == dataBean.getPublicX()) {
            tvTigan.setText(dataBean.getStem());
            tvTigan.setVisibility(View.VISIBLE);
        } else {
            tvTigan.setText("");
            tvTigan.setVisibility(View.GONE);
        }

        //视频
        if (TextUtils.isEmpty(dataBean.getStem_video())) {
            videoplayertigan.setVisibility(View.GONE);
        } else {
            videoplayertigan.setVisibility(View.VISIBLE);
            videoplayertigan.setUp(dataBean.getStem_video(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayertigan.thumbImageView);
        }

        //图片
        if (TextUtils.isEmpty(dataBean.getStem_picture())) {
            ivimgtigan.setVisibility(View.GONE);
        } else {
            ivimgtigan.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getStem_picture())
                    .into(ivimgtigan);
        }

        tvTi.setText(dataBean.getTitle());

        if (TextUtils.isEmpty(dataBean.getVideo())) {
            videoplayer.setVisibility(View.GONE);
        } else {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(dataBean.getVideo(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayer.thumbImageView);
        }

        if (TextUtils.isEmpty(dataBean.getPicture())) {
            ivimg.setVisibility(View.GONE);
        } else {
            ivimg.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getPicture())
                    .into(ivimg);
        }

        //选项
        answerList = new ArrayList<>();
        // Types above 3 get no option list. The analysis panel opens at once, and the bean is
        // marked correct with the selection "1,", while answerList stays empty. A later submit
        // then finds nothing selected, overwrites xuanxiang with an empty string and stops at the
        // select-an-answer toast.
        if (Integer.valueOf(dataBean.getType()) > 3) {
            mlist.setVisibility(View.GONE);
            lldaanjiexi.setVisibility(View.VISIBLE);
            dataBean.setDuicuo(1);
            dataBean.setXuanxiang("1,");
            llisshow.setVisibility(View.GONE);
        } else {
            llisshow.setVisibility(View.VISIBLE);
            mlist.setVisibility(View.VISIBLE);
            lldaanjiexi.setVisibility(View.GONE);
            // Blank options are skipped, so a position in answerList matches its option number
            // only while the filled options have no gaps. A gap shifts every later option down by
            // one place.
            if (!TextUtils.isEmpty(dataBean.getOption1())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption1(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption2())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption2(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption3())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption3(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption4())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption4(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption5())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption5(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption6())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption6(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption7())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption7(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption8())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption8(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption9())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption9(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption10())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption10(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption11())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption11(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption12())) {
                Answer answer;
                answer = new Answer(dataBean.getAnswer(), dataBean.getOption12(), 0, dataBean.getId());
                answerList.add(answer);
            }

            // A non-zero duicuo means an earlier answer exists, so its stored numbers are selected
            // again. For "1,3," the split yields "1" and "3", because split drops trailing empty
            // strings. This sets qd_id 1 on answerList[0] and qd_id 3 on answerList[2]. Each
            // stored number must fall within answerList's size, or get throws.
            if (dataBean.getDuicuo() != 0) {
                String[] xuanxiang = dataBean.getXuanxiang().split(",");

                for (int i = 0; i < xuanxiang.length; i++) {
                    if (!TextUtils.isEmpty(xuanxiang[i])) {
                        answerList.get(Integer.valueOf(xuanxiang[i]) - 1).setQd_id(Integer.valueOf(xuanxiang[i]));
                    }
                }
            }


        }
        // Taps change qd_id in answerList in place and then call notifyDataSetChanged, so the
        // adapter redraws the selection marks.
        final TextListAdapter textListAdapter = new TextListAdapter(this, answerList, 0);
        mlist.setAdapter(textListAdapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 toggles each tapped option on its own, storing position + 1 or 0. Every
                // other type clears all options except the tapped one, so at most one qd_id is
                // non-zero. Tapping position 2 sets qd_id 3 there and 0 everywhere else.
                if (2 == dataBean.getType()) {
                    //多选题
                    if (answerList.get(position).getQd_id() == 0) {
                        answerList.get(position).setQd_id(position + 1);
                    } else {
                        answerList.get(position).setQd_id(0);
                    }
                    textListAdapter.notifyDataSetChanged();
                } else {
                    //单选题
                    for (int i = 0; i < answerList.size(); i++) {
                        if (position == i) {
                            answerList.get(i).setQd_id(i + 1);
                        } else {
                            answerList.get(i).setQd_id(0);
                        }
                    }
                    textListAdapter.notifyDataSetChanged();
                }
            }
        });


        if (TextUtils.isEmpty(dataBean.getAnswer())) {
            tvcorrects.setText("【参考答案】: " + dataBean.getAnswer());
            tvcorrects.setVisibility(View.GONE);
        } else {
            tvcorrects.setText("【参考答案】: " + dataBean.getAnswer());
            tvcorrects.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(dataBean.getVideo_answer())) {
            videoplayerdaan.setVisibility(View.GONE);
        } else {
            videoplayerdaan.setVisibility(View.VISIBLE);
            videoplayerdaan.setUp(dataBean.getVideo_answer(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayerdaan.thumbImageView);
        }

        if (TextUtils.isEmpty(dataBean.getPicture_answer())) {
            ivimgdaan.setVisibility(View.GONE);
        } else {
            ivimgdaan.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getPicture_answer())
                    .into(ivimgdaan);
        }


        if (TextUtils.isEmpty(dataBean.getAnalysis())) {
            tvdaanjie.setText("【答案解析】: " + dataBean.getAnalysis());
            tvdaanjie.setVisibility(View.GONE);
        } else {
            tvdaanjie.setText("【答案解析】: " + dataBean.getAnalysis());
            tvdaanjie.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(dataBean.getVideo_analysis())) {
            videoplayerjiexi.setVisibility(View.GONE);
        } else {
            videoplayerjiexi.setVisibility(View.VISIBLE);
            videoplayerjiexi.setUp(dataBean.getVideo_analysis(), "视频", 0);
            Picasso.with(this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayerjiexi.thumbImageView);
        }


        if (TextUtils.isEmpty(dataBean.getPicture_analysis())) {
            ivimgjiexi.setVisibility(View.GONE);
        } else {
            ivimgjiexi.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(dataBean.getPicture_analysis())
                    .into(ivimgjiexi);
        }


        //控制滚动条到顶端
        slview.smoothScrollTo(0, 0);
    }


    /**
     * Handles the three ids bound by the ViewBinder. Back closes the screen, tvjiexi toggles the
     * analysis panel through Jiexizhankai, and tvtijiao grades and submits the current selection.
     */
    @OnClick({R.id.iv_back, R.id.tvjiexi, R.id.tvtijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvjiexi:

                if (Jiexizhankai == 0) {
                    //展开
                    lldaanjiexi.setVisibility(View.VISIBLE);
                    Jiexizhankai = 1;
                } else {
                    lldaanjiexi.setVisibility(View.GONE);
                    Jiexizhankai = 0;
                }
                break;
            case R.id.tvtijiao:
                //提交

                String daan = "";
                String dis = "";
                // Builds two forms of the selection in ascending option order: daan holds letters
                // for grading, and dis holds comma-terminated numbers. Selecting options 1 and 3
                // gives daan "AC" and dis "1,3,".
                for (int i = 0; i < answerList.size(); i++) {
                    if (answerList.get(i).getQd_id() != 0) {
                        daan = daan + data[answerList.get(i).getQd_id() - 1];
                        dis = dis + answerList.get(i).getQd_id() + ",";
                    }
                }

                // Grading is an exact string match, so the stored answer must list its letters in
                // ascending order with no separators for a correct multi-select to score 1. A
                // stored "CA" or "A,C" grades as wrong. getAnswer() must not be null here.
                if (dataBean.getAnswer().equals(daan)) {
                    dataBean.setDuicuo(1);
                } else {
                    dataBean.setDuicuo(2);
                }

                // The selection is written back to the bean before the empty check, so an empty
                // submit still replaces xuanxiang with an empty string.
                dataBean.setXuanxiang(dis);

                List<DanYuanLianXiTiJiaoBean> dynLianXiTiJiaoBean = new ArrayList<>();
                if (!TextUtils.isEmpty(dataBean.getXuanxiang())) {
                    DanYuanLianXiTiJiaoBean danYuanLianXiTiJiaoBean = new DanYuanLianXiTiJiaoBean();
                    danYuanLianXiTiJiaoBean.setId(dataBean.getId());
                    // The server receives the numbers without commas, so "1,3," is sent as option
                    // "13". The question id and the grade of 1 or 2 are sent in the wrong field.
                    danYuanLianXiTiJiaoBean.setOption(dataBean.getXuanxiang().replace(",", ""));
                    danYuanLianXiTiJiaoBean.setWrong(dataBean.getDuicuo());
                    dynLianXiTiJiaoBean.add(danYuanLianXiTiJiaoBean);
                } else {
                    showToast("请先选择答案");
                    return;
                }

                subPastQuestions(new Gson().toJson(dynLianXiTiJiaoBean));
                break;
        }
    }


    //提交
    public void subPastQuestions(String record) {
        // Every response and failure path below hides this wait dialog.
        showWaitDialog("初始化中...");
        // The form fields are record (the JSON list), type (fixed to "unit") and api_token, which
        // is read from SharedPreferencesUtils under "apitoken".
        Map map = new HashMap<>();
        map.put("record", "" + record);
        map.put("type", "unit");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.subPastQuestions(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body, non-JSON text, or a missing code or msg key throws here, and
                    // the catch block reports it with the busy toast.
                    JSONObject obj = new JSONObject(response.body().toString());
                    int code = obj.getInt("code");
                    String msg = obj.getString("msg");
                    if (200 == code) {
                        // The grade comes from the submit click, not from the server. The server
                        // only decides whether code is 200.
                        if (1 == dataBean.getDuicuo()) {
                            showToast("回答正确。");
                            // After a correct answer the screen closes with result code 10086 and
                            // the count extra it was opened with.
                            setResult(10086, new Intent().putExtra("count", count));
                            finish();
                        } else {
                            // After a wrong answer the analysis panel opens, and Jiexizhankai is
                            // set to 1 so that the next tvjiexi tap hides the panel.
                            lldaanjiexi.setVisibility(View.VISIBLE);
                            Jiexizhankai = 1;
                            showToast("回答错误！请查看答案解析。");
                        }
                    } else {
                        // A non-200 code shows the server's msg and leaves the bean's grade as it
                        // was set.
                        showToast("" + msg);
                    }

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

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Calls goOnPlayOnPause on all four players when the screen pauses. The null checks cover
     * fields that unbind has cleared.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
}
