/*
 * Shows a score summary and lets the user open any question for review. initData reads a title, a
 * serialized SimulationExamBean, and several counts and times from the launching Intent. It fills
 * the summary views and attaches an ExamCardAdapter over the bean's data, passing it handler.
 * tvdatika toggles that list between hidden and shown through state. A message with what 10000 on
 * handler makes showpop build a CenterPopWindow for one question, where each text, image and video
 * block appears only when its bean field is non-empty.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.ExamCardAdapter;
import com.pelredor.adulteducation.adapter.TextListAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.bean.Answer;
import com.pelredor.adulteducation.bean.SimulationExamBean;
import com.pelredor.adulteducation.util.DateUtils;
import com.pelredor.adulteducation.util.DensityUtil;
import com.pelredor.adulteducation.view.JzvdStdSpeedSmall;
import com.pelredor.adulteducation.view.MyListView;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExamCommentActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvzhengquelv)
    TextView tvzhengquelv;
    @Bind(R.id.tvtime1)
    TextView tvtime1;
    @Bind(R.id.tvtime2)
    TextView tvtime2;
    @Bind(R.id.tvnumber1)
    TextView tvnumber1;
    @Bind(R.id.tvnumber2)
    TextView tvnumber2;
    @Bind(R.id.tvsuccess1)
    TextView tvsuccess1;
    @Bind(R.id.tvsuccess2)
    TextView tvsuccess2;
    @Bind(R.id.list_item)
    MyListView listItem;
    private ExamCardAdapter examCardAdapter;
    private SimulationExamBean dataBean;
    /**
     * Replaced on every showpop call, so it and the popup view fields below always refer to the
     * most recently opened popup.
     */
    private CenterPopWindow window;
    private TextView tvTigan;
    private TextView tvcorrects;
    private TextView tvdaanjie;
    private ScrollView slview;
    /**
     * Rebuilt from scratch on each showpop, so options from an earlier question never carry over.
     */
    private List<com.pelredor.adulteducation.bean.Answer> answerList;

    /**
     * Created while the activity is constructed, so it is bound to that thread's Looper and
     * handleMessage runs on the UI thread, where showpop may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            //10000: 显示答题卡中所选题目的详情
            if (10000 == msg.what) {
                // arg1 indexes dataBean.getData() and arg2 indexes that entry's getList();
                // dataBean is set in initData, before the adapter that receives this handler
                // exists.
                showpop(dataBean.getData().get(msg.arg1).getList().get(msg.arg2));
            }
        }
    };
    private ImageView ivimg;
    private JzvdStdSpeedSmall videoplayer;
    private ImageView ivimgtigan;
    private JzvdStdSpeedSmall videoplayertigan;
    private ImageView ivimgdaan;
    private JzvdStdSpeedSmall videoplayerdaan;
    private ImageView ivimgjiexi;
    private JzvdStdSpeedSmall videoplayerjiexi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exam_comment);
        // Must come after setContentView, since binding looks the ids up in the layout just
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("name"));
        // The "entity" extra must be a SimulationExamBean; getExtras() and the cast both assume
        // the caller supplied it.
        dataBean = (SimulationExamBean) getIntent().getExtras().getSerializable("entity");
        examCardAdapter = new ExamCardAdapter(this, dataBean.getData(), handler);
        listItem.setAdapter(examCardAdapter);

        // Starts hidden to match state == 0, so the first tap on tvdatika shows it.
        listItem.setVisibility(View.GONE);

        // Every count defaults to 0 when its extra is missing.
        int zhequeshu = getIntent().getIntExtra("zhequeshu", 0);
        int allshu = getIntent().getIntExtra("allshu", 0);
        int weidanum = getIntent().getIntExtra("weidanum", 0);
        // Integer arithmetic truncates the percentage: for example, zhequeshu 7 and allshu 9 give
        // 700 / 9 = 77, shown as "77%".
        tvzhengquelv.setText((zhequeshu * 100 / allshu) + "%");
        // The count shown is allshu minus weidanum, so allshu 9 and weidanum 2 show 7 out of 9.
        tvnumber1.setText((allshu - weidanum) + "");
        tvnumber2.setText(allshu + "");
        tvsuccess1.setText(zhequeshu + "");
        tvsuccess2.setText(allshu + "");
        // When "alltime" is missing it defaults to 6000, and tvtime2 shows 6000 / 60 = 100. The
        // division drops leftover seconds, so 5990 would show 99.
        long alltime = getIntent().getLongExtra("alltime", 100 * 60);
        long havetime = getIntent().getLongExtra("havetime", 0);
        tvtime2.setText((alltime / 60) + "分钟");
        // A havetime of zero or less shows a fixed zero time; otherwise the difference alltime -
        // havetime goes to DateUtils.timeParse. For example, 6000 and 4200 pass 1800.
        if (havetime <= 0) {
            tvtime1.setText("00分00秒");
        } else {
            tvtime1.setText(DateUtils.timeParse(alltime - havetime) + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tvdatika})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvdatika:
                // Each tap flips state, so visibility alternates shown, hidden, shown for
                // successive taps.
                if (state == 0) {
                    listItem.setVisibility(View.VISIBLE);
                    state = 1;
                } else {
                    listItem.setVisibility(View.GONE);
                    state = 0;
                }
                break;
        }
    }

    /**
     * 0 means the card list is hidden and 1 means it is shown; only onViewClicked changes it.
     */
    private int state = 0;
    private String[] data = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};

    /**
     * Builds a fresh popup for one question on each call. It looks up every view it needs, sizes
     * the video players, wires the close controls, and then fills the type line, statistics, stem,
     * options, reference answer and analysis blocks. Each block is hidden when its source field is
     * empty.
     */
    private void showpop(SimulationExamBean.DataBean.ListBean bean) {
        window = new CenterPopWindow(this, R.layout.dialog_tj);
        ivimg = window.getView(R.id.ivimg);
        videoplayer = window.getView(R.id.videoplayer);
        slview = window.getView(R.id.slview);
        tvTigan = window.getView(R.id.tvTigan);
        tvcorrects = window.getView(R.id.tvcorrects);
        tvdaanjie = window.getView(R.id.tvdaanjie);

        ivimgtigan = window.getView(R.id.ivimgtigan);
        videoplayertigan = window.getView(R.id.videoplayertigan);
        ivimgdaan = window.getView(R.id.ivimgdaan);
        videoplayerdaan = window.getView(R.id.videoplayerdaan);

        ivimgjiexi = window.getView(R.id.ivimgjiexi);
        videoplayerjiexi = window.getView(R.id.videoplayerjiexi);

        // All four player widths come from the full screen width in pixels.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //视频播放器按16:9的比例设置宽高
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoplayertigan.getLayoutParams();
        linearParams.width = dm.widthPixels;
        // Dividing by 16 before multiplying by 9 truncates first: a 1080-pixel width gives 1080 /
        // 16 = 67, then 67 * 9 = 603, slightly under an exact 16:9 height.
        linearParams.height = linearParams.width / 16 * 9;
        videoplayertigan.setLayoutParams(linearParams);

        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) videoplayer.getLayoutParams();
        linearParams1.width = dm.widthPixels;
        linearParams1.height = linearParams1.width / 16 * 9;
        videoplayer.setLayoutParams(linearParams1);

        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) videoplayerjiexi.getLayoutParams();
        // The answer and analysis players are first made narrower by DensityUtil.dip2px(this, 30),
        // and then get the same truncated 16:9 height from that smaller width.
        linearParams2.width = dm.widthPixels-DensityUtil.dip2px(this,30);
        linearParams2.height = linearParams2.width / 16 * 9;
        videoplayerjiexi.setLayoutParams(linearParams2);

        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) videoplayerdaan.getLayoutParams();
        linearParams3.width = dm.widthPixels-DensityUtil.dip2px(this,30);
        linearParams3.height = linearParams3.width / 16 * 9;
        videoplayerdaan.setLayoutParams(linearParams3);

        // Both ivchacha and rlclose dismiss the same popup, so either one closes it.
        window.setOnClickListener(R.id.ivchacha, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismissPopupWindow();
            }
        });
        window.setOnClickListener(R.id.rlclose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismissPopupWindow();
            }
        });

        //题型
        String s = "【" + bean.getType_name() + "】";
        // The year suffix is added only when getYear() is non-zero.
        if (0 != bean.getYear()) {
            window.setText(R.id.tvType, s + "  " + bean.getQuestion_type() + "题型                (" + bean.getYear() + "真题)");
        } else {
            window.setText(R.id.tvType, s + "  " + bean.getQuestion_type() + "题型");
        }
        //答题次数
        window.setText(R.id.tvid, "ID:" + bean.getId());
        window.setText(R.id.tvdatiNumber, "答题次数" + bean.getFinished_count() + "次");
        // Handles a zero answer count separately so the percentage below never divides by zero.
        if (0 == bean.getFinished_count()) {
            window.setText(R.id.tvzql, "综合正确率: 0%");
        } else {
            // The rate is the non-error share of getFinished_count(), truncated: 10 answers with 3
            // errors give 7 * 100 / 10 = 70%.
            window.setText(R.id.tvzql, "综合正确率: " + (bean.getFinished_count() - bean.getError_count()) * 100 / bean.getFinished_count() + "%");
        }
        //题干视频
        if (TextUtils.isEmpty(bean.getStem_video())) {
            videoplayertigan.setVisibility(View.GONE);
        } else {
            videoplayertigan.setVisibility(View.VISIBLE);
            // Each player is set up only when it has a URL; all four use the same bundled mipmap
            // as their thumbnail instead of a frame from the video.
            videoplayertigan.setUp(bean.getStem_video()
                    , "视频", 0);
            Picasso.with(this).load(R.mipmap.videofengmianico).into(videoplayertigan.thumbImageView);
        }
        //题干图片
        if (TextUtils.isEmpty(bean.getStem_picture())) {
            ivimgtigan.setVisibility(View.GONE);
        } else {
            ivimgtigan.setVisibility(View.VISIBLE);
            Picasso.with(this).load(bean.getStem_picture()).into(ivimgtigan);
        }
        //题干
        if (1 == bean.getPublicX()) {
            // Stem text appears only when getPublicX() is exactly 1; any other value clears it and
            // hides it.
            tvTigan.setText(bean.getStem());
            tvTigan.setVisibility(View.VISIBLE);
        } else {
            tvTigan.setText("");
            tvTigan.setVisibility(View.GONE);
        }

        //视频题
        if (TextUtils.isEmpty(bean.getVideo())) {
            videoplayer.setVisibility(View.GONE);
        } else {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(bean.getVideo()
                    , "视频题", 0);
            Picasso.with(this).load(R.mipmap.videofengmianico).into(videoplayer.thumbImageView);
        }

        // The question picture follows the same rule as the videos: hidden when the URL is empty,
        // otherwise loaded by Picasso.
        if (TextUtils.isEmpty(bean.getPicture())) {
            ivimg.setVisibility(View.GONE);
        } else {
            ivimg.setVisibility(View.VISIBLE);
            Picasso.with(this).load(bean.getPicture()).into(ivimg);
        }
        window.setText(R.id.tvTi, bean.getTitle());
        /*
            答案
         */

        answerList = new ArrayList<>();
        // getType() is parsed as an integer, and any type above 3 gets an empty option list. Types
        // up to 3 get one Answer per non-empty option from 1 to 12, in order. Each Answer carries
        // the question's answer, the option text, 0 and the question id.
        if (Integer.valueOf(bean.getType()) > 3) {
            answerList.clear();
        } else {
            if (!TextUtils.isEmpty(bean.getOption1())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption1(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption2())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption2(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption3())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption3(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption4())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption4(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption5())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption5(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption6())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption6(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption7())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption7(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption8())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption8(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption9())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption9(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption10())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption10(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption11())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption11(), 0, bean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(bean.getOption12())) {
                com.pelredor.adulteducation.bean.Answer answer = new com.pelredor.adulteducation.bean.Answer(bean.getAnswer(), bean.getOption12(), 0, bean.getId());
                answerList.add(answer);
            }

            if (0 != bean.getDuicuo()) {
                //对错记录
                int index;
                // getXuanxiang() is a comma-separated list of 1-based option numbers. For example,
                // "1,3" sets qd_id 1 on answerList item 0 and qd_id 3 on item 2. Empty pieces,
                // such as the one before the comma in ",2", are skipped.
                String[] dui = bean.getXuanxiang().split(",");
                for (int k = 0; k < dui.length; k++) {
                    if (!TextUtils.isEmpty(dui[k])) {
                        index = Integer.valueOf(dui[k]) - 1;
                        answerList.get(index).setQd_id(Integer.valueOf(dui[k]));
                    }
                }
            }
        }
        // getChongci() is handed to TextListAdapter together with the option list built above.
        TextListAdapter textListAdapter = new TextListAdapter(this, answerList, bean.getChongci());
        window.setListAdapter(R.id.mlist, textListAdapter);


        // The text is set in both branches, and only visibility depends on whether the answer is
        // empty.
        if (TextUtils.isEmpty(bean.getAnswer())) {
            tvcorrects.setText("【参考答案】: " + bean.getAnswer());
            tvcorrects.setVisibility(View.GONE);
        } else {
            tvcorrects.setText("【参考答案】: " + bean.getAnswer());
            tvcorrects.setVisibility(View.VISIBLE);
        }

        //答案视频
        if (TextUtils.isEmpty(bean.getVideo_answer())) {
            videoplayerdaan.setVisibility(View.GONE);
        } else {
            videoplayerdaan.setVisibility(View.VISIBLE);
            videoplayerdaan.setUp(bean.getVideo_answer()
                    , "视频", 0);
            Picasso.with(this).load(R.mipmap.videofengmianico).into(videoplayerdaan.thumbImageView);
        }
        //答案图片
        if (TextUtils.isEmpty(bean.getPicture_answer())) {
            ivimgdaan.setVisibility(View.GONE);
        } else {
            ivimgdaan.setVisibility(View.VISIBLE);
            Picasso.with(this).load(bean.getPicture_answer()).into(ivimgdaan);
        }

        // As with the reference answer, the analysis text is always set and only hidden when
        // getAnalysis() is empty.
        if (TextUtils.isEmpty(bean.getAnalysis())) {
            tvdaanjie.setText("【答案解析】: " + bean.getAnalysis());
            tvdaanjie.setVisibility(View.GONE);
        } else {
            tvdaanjie.setText("【答案解析】: " + bean.getAnalysis());
            tvdaanjie.setVisibility(View.VISIBLE);
        }

        //解析视频
        if (TextUtils.isEmpty(bean.getVideo_analysis())) {
            videoplayerjiexi.setVisibility(View.GONE);
        } else {
            videoplayerjiexi.setVisibility(View.VISIBLE);
            videoplayerjiexi.setUp(bean.getVideo_analysis()
                    , "视频", 0);
            Picasso.with(this).load(R.mipmap.videofengmianico).into(videoplayerjiexi.thumbImageView);
        }
        // The analysis picture is shown and loaded only when its URL is non-empty.
        if (TextUtils.isEmpty(bean.getPicture_analysis())) {
            ivimgjiexi.setVisibility(View.GONE);
        } else {
            ivimgjiexi.setVisibility(View.VISIBLE);
            Picasso.with(this).load(bean.getPicture_analysis()).into(ivimgjiexi);
        }

        // Runs after every block has been filled in, so a reused layout position does not leave
        // the popup opened part way down.
        slview.smoothScrollTo(0, 0);
    }

}
