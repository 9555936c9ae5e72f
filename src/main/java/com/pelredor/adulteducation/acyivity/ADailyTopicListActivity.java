/*
 * Shows one daily exam question, lets the user choose options or reveal its answer and analysis,
 * and submits the attempt to the server. initView sizes the video players to a 16:9 ratio, and
 * initData fills the views from a question bean passed in the launching intent. initData also
 * builds the option list and restores any earlier choice. Clicks reach onViewClicked, where submit
 * works out whether the selection is right and hands a JSON record to subPastQuestions. The text
 * of tvtijiao doubles as the screen state: while it reads 提交 the question is still unanswered, and
 * once it reads 返回 going back returns the count and the chosen options to the caller.
 */
package com.pelredor.adulteducation.acyivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.TextListAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.AdailyListInfoBean;
import com.pelredor.adulteducation.bean.Answer;
import com.pelredor.adulteducation.bean.DanYuanLianXiTiJiaoBean;
import com.pelredor.adulteducation.util.DensityUtil;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.Tools;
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

/**
 * Views are injected by the matching view binder, which runs from ButterKnife.bind in initView, so
 * none of these fields can be used before initView has run.
 */
public class ADailyTopicListActivity extends BaseActivity {

    /**
     * These fields are package-private rather than private because the binder assigns them
     * directly.
     */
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
    @Bind(R.id.tvtijiao)
    TextView tvtijiao;
    @Bind(R.id.tvshipinjiexi)
    TextView tvshipinjiexi;
    @Bind(R.id.ivimgjiexi)
    ImageView ivimgjiexi;
    @Bind(R.id.videoplayerjiexi)
    JzvdStdSpeedSmall videoplayerjiexi;
    @Bind(R.id.imgnandu1)
    ImageView imgnandu1;
    @Bind(R.id.imgnandu2)
    ImageView imgnandu2;
    @Bind(R.id.imgnandu3)
    ImageView imgnandu3;
    @Bind(R.id.imgnandu4)
    ImageView imgnandu4;
    @Bind(R.id.imgnandu5)
    ImageView imgnandu5;
    @Bind(R.id.ivimgdaan)
    ImageView ivimgdaan;
    @Bind(R.id.videoplayerdaan)
    JzvdStdSpeedSmall videoplayerdaan;
    @Bind(R.id.slview)
    ScrollView slview;
    @Bind(R.id.tvTigan)
    TextView tvTigan;
    @Bind(R.id.ivimgtigan)
    ImageView ivimgtigan;
    @Bind(R.id.videoplayertigan)
    JzvdStdSpeedSmall videoplayertigan;

    /**
     * Holds one entry per non-empty option, in option order. An entry's qd_id is 0 when unselected
     * and its 1-based position when selected, and both the adapter and submit read that value.
     */
    private List<Answer> answerList;
    /**
     * Letters are indexed by position in answerList, so a selection at index 2 contributes "C".
     * Twelve letters cover the twelve possible options.
     */
    private String[] data = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};
    private DisplayMetrics dm;
    /**
     * Taken from the launching intent and handed back unchanged in the result, so the caller can
     * tell which item the result belongs to.
     */
    private int count = 0;
    /**
     * Tracks the analysis panel: 0 means hidden and 1 means shown. The tvjiexi toggle relies on it
     * matching the panel's actual visibility.
     */
    private int Jiexizhankai = 0;

    /**
     * Inflates the layout and binds the views, then sizes the players. It must run before
     * initData, which writes to the bound views.
     */
    @Override

    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adaily_topic_list);
        ButterKnife.bind(this);
        dm = getResources().getDisplayMetrics();

        // Integer division floors before multiplying. For a screen 1080 pixels wide, 1080 / 16 =
        // 67 and 67 * 9 = 603, so the height comes out a few pixels under an exact 16:9.
        LinearLayout.LayoutParams linearParams8 = (LinearLayout.LayoutParams) videoplayertigan.getLayoutParams();

        linearParams8.width = dm.widthPixels; //获取屏幕宽度，让高度根据16:9的比例计算而得
        linearParams8.height = dm.widthPixels / 16 * 9;
        videoplayertigan.setLayoutParams(linearParams8); //设置当前空间布局的高度


        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoplayer.getLayoutParams();

        linearParams.width = dm.widthPixels; //获取屏幕宽度，让高度根据16:9的比例计算而得
        linearParams.height = dm.widthPixels / 16 * 9;
        videoplayer.setLayoutParams(linearParams); //设置当前空间布局的高度


        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) videoplayerjiexi.getLayoutParams();

        // The two inner players are narrower by dip2px(this, 30) pixels, and their height is
        // derived from that narrower width. For example, if the width came to 990, then 990 / 16 =
        // 61 and 61 * 9 = 549.
        linearParams2.width = dm.widthPixels - DensityUtil.dip2px(this, 30); //获取屏幕宽度-30，让高度根据16:9的比例计算而得
        linearParams2.height = linearParams2.width / 16 * 9;

        videoplayerjiexi.setLayoutParams(linearParams2); //设置当前空间布局的高度

        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) videoplayerdaan.getLayoutParams();

        linearParams3.width = dm.widthPixels - DensityUtil.dip2px(this, 30); //获取屏幕宽度-30，让高度根据16:9的比例计算而得
        linearParams3.height = linearParams3.width / 16 * 9;

        videoplayerdaan.setLayoutParams(linearParams3); //设置当前空间布局的高度


    }

    /**
     * Set once in initData and read by the click handlers and the network callback. After a
     * successful submit its my_option is overwritten, and that is the value the result intent
     * carries back.
     */
    private AdailyListInfoBean.DataBean dataBean;

    /**
     * Fills every section of the screen from the intent's question bean. Each image or video
     * section is hidden when its URL is empty.
     */
    @Override
    protected void initData() {
        // Falls back to -1 when the caller passes no count, and that -1 would then be returned
        // unchanged.
        count = getIntent().getIntExtra("count", -1);
        // The intent must carry an "entity" extra holding an AdailyListInfoBean.DataBean. Any
        // other serializable type makes this cast throw.
        dataBean = (AdailyListInfoBean.DataBean) getIntent().getExtras().getSerializable("entity");

        String question_type = "【" + dataBean.getType_name() + "】";


        // The stem text is shown only when publicx equals exactly 1. Every other value hides it
        // and clears its text.
        if (1 == dataBean.getPublicx()) {
            tvTigan.setText(dataBean.getStem());
            tvTigan.setVisibility(View.VISIBLE);
        } else {
            tvTigan.setText("");
            tvTigan.setVisibility(View.GONE);
        }

        // This is the pattern for each video in initData: an empty URL hides the player, and
        // otherwise the player is set up with the URL and a fixed cover image from resources.
        if (TextUtils.isEmpty(dataBean.getStem_video())) {
            videoplayertigan.setVisibility(View.GONE);

        } else {
            videoplayertigan.setVisibility(View.VISIBLE);
            videoplayertigan.setUp(dataBean.getStem_video(), "视频", 0);
            Picasso.with(ADailyTopicListActivity.this).load(R.mipmap.videofengmianico).into(videoplayertigan.thumbImageView);
        }

        if (TextUtils.isEmpty(dataBean.getStem_picture())) {
            ivimgtigan.setVisibility(View.GONE);

        } else {
            ivimgtigan.setVisibility(View.VISIBLE);
            Picasso.with(ADailyTopicListActivity.this).load(dataBean.getStem_picture()).into(ivimgtigan);

        }
        tvType.setText(question_type + "  " + dataBean.getQuestion_type() + "题型");
        tvid.setText("" + dataBean.getQs_time());
        tvzql.setText("（" + dataBean.getSubject_name() + "）每日真题");

        if (TextUtils.isEmpty(dataBean.getVideo())) {
            videoplayer.setVisibility(View.GONE);

        } else {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(dataBean.getVideo(), "视频题", 0);
            Picasso.with(ADailyTopicListActivity.this).load(R.mipmap.videofengmianico).into(videoplayer.thumbImageView);
        }

        if (TextUtils.isEmpty(dataBean.getPicture())) {
            ivimg.setVisibility(View.GONE);

        } else {
            ivimg.setVisibility(View.VISIBLE);
            Picasso.with(ADailyTopicListActivity.this).load(dataBean.getPicture()).into(ivimg);

        }

        tvTi.setText(dataBean.getTitle() + "(" + dataBean.getYear() + ")");

        answerList = new ArrayList<>();

        // Treats type as a number held in a string, and Integer.valueOf throws if it is not
        // numeric. Types above 3 show the analysis panel straight away and no option list. Types 3
        // and below build the selectable list.
        if (Integer.valueOf(dataBean.getType()) > 3) { //主观
            lldaanjiexi.setVisibility(View.VISIBLE);
            mlist.setVisibility(View.GONE);
            Jiexizhankai = 1;
        } else { //客观
            mlist.setVisibility(View.VISIBLE);
            lldaanjiexi.setVisibility(View.GONE);
            // Empty options are skipped, so the list is compacted. The twelve checks run in order,
            // so list position follows option order among the options that are present.
            if (!TextUtils.isEmpty(dataBean.getOption1())) {
                Answer answer1 = new Answer(dataBean.getAnswer(), dataBean.getOption1(), 0, dataBean.getId());
                answerList.add(answer1);
            }
            if (!TextUtils.isEmpty(dataBean.getOption2())) {
                Answer answer2 = new Answer(dataBean.getAnswer(), dataBean.getOption2(), 0, dataBean.getId());
                answerList.add(answer2);
            }
            if (!TextUtils.isEmpty(dataBean.getOption3())) {
                Answer answer3 = new Answer(dataBean.getAnswer(), dataBean.getOption3(), 0, dataBean.getId());
                answerList.add(answer3);
            }
            if (!TextUtils.isEmpty(dataBean.getOption4())) {
                Answer answer4 = new Answer(dataBean.getAnswer(), dataBean.getOption4(), 0, dataBean.getId());
                answerList.add(answer4);
            }
            if (!TextUtils.isEmpty(dataBean.getOption5())) {
                Answer answer5 = new Answer(dataBean.getAnswer(), dataBean.getOption5(), 0, dataBean.getId());
                answerList.add(answer5);
            }
            if (!TextUtils.isEmpty(dataBean.getOption6())) {
                Answer answer6 = new Answer(dataBean.getAnswer(), dataBean.getOption6(), 0, dataBean.getId());
                answerList.add(answer6);
            }
            if (!TextUtils.isEmpty(dataBean.getOption7())) {
                Answer answer7 = new Answer(dataBean.getAnswer(), dataBean.getOption7(), 0, dataBean.getId());
                answerList.add(answer7);
            }
            if (!TextUtils.isEmpty(dataBean.getOption8())) {
                Answer answer8 = new Answer(dataBean.getAnswer(), dataBean.getOption8(), 0, dataBean.getId());
                answerList.add(answer8);
            }
            if (!TextUtils.isEmpty(dataBean.getOption9())) {
                Answer answer9 = new Answer(dataBean.getAnswer(), dataBean.getOption9(), 0, dataBean.getId());
                answerList.add(answer9);
            }
            if (!TextUtils.isEmpty(dataBean.getOption10())) {
                Answer answer10 = new Answer(dataBean.getAnswer(), dataBean.getOption10(), 0, dataBean.getId());
                answerList.add(answer10);
            }
            if (!TextUtils.isEmpty(dataBean.getOption11())) {
                Answer answer11 = new Answer(dataBean.getAnswer(), dataBean.getOption11(), 0, dataBean.getId());
                answerList.add(answer11);
            }
            if (!TextUtils.isEmpty(dataBean.getOption12())) {
                Answer answer12 = new Answer(dataBean.getAnswer(), dataBean.getOption12(), 0, dataBean.getId());
                answerList.add(answer12);
            }

            //等于null代表没有做,下面 代表做过显示上一次做的
            if (!TextUtils.isEmpty(dataBean.getMy_option())) {
                // Restores an earlier attempt stored as 1-based numbers. For "1,3," split yields
                // "1" and "3", and entries 0 and 2 get qd_id 1 and 3. A number larger than the
                // list size throws when answerList.get is called.
                String[] str = dataBean.getMy_option().split(",");
                for (int i = 0; i < str.length; i++) {
                    String my_DuiCuo = str[i];
                    if (!TextUtils.isEmpty(my_DuiCuo)) {
                        //设置这一题选项的选择题号
                        answerList.get(Integer.valueOf(my_DuiCuo) - 1).setQd_id(Integer.valueOf(my_DuiCuo));
                    }
                }

                // Changing the label switches the screen into the answered state: list clicks stop
                // changing the selection, and back or tvtijiao now returns a result.
                tvtijiao.setText("返回");
                lldaanjiexi.setVisibility(View.VISIBLE);
                Jiexizhankai = 1;
            }
        }
        final TextListAdapter textListAdapter = new TextListAdapter(this, answerList, 0);
        mlist.setAdapter(textListAdapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection can only change while the question is unanswered. Once the label
                // reads 返回, taps on the list do nothing.
                if ("提交".equals(tvtijiao.getText().toString())) {
                    // Type 2 toggles the tapped entry: tapping position 1 sets its qd_id to 2, and
                    // tapping it again resets it to 0. Other entries keep their state.
                    if (2 == Integer.valueOf(dataBean.getType())) { //多选
                        if (answerList.get(position).getQd_id() == 0) {
                            answerList.get(position).setQd_id(position + 1);
                        } else {
                            answerList.get(position).setQd_id(0);
                        }
                        textListAdapter.notifyDataSetChanged();
                    } else { //单选
                        // Any other objective type selects exactly one entry. Tapping position 3
                        // gives qd_id 4 to that entry and 0 to all the others.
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


            }
        });

        tvcorrects.setText("【参考答案】: " + dataBean.getAnswer());
        if (TextUtils.isEmpty(dataBean.getVideo_answer())) {
            videoplayerdaan.setVisibility(View.GONE);

        } else {
            videoplayerdaan.setVisibility(View.VISIBLE);
            videoplayerdaan.setUp(dataBean.getVideo_answer(), "视频题", 0);
            Picasso.with(ADailyTopicListActivity.this).load(R.mipmap.videofengmianico).into(videoplayerdaan.thumbImageView);
        }
        if (TextUtils.isEmpty(dataBean.getPicture_answer())) {
            ivimgdaan.setVisibility(View.GONE);

        } else {
            ivimgdaan.setVisibility(View.VISIBLE);
            Picasso.with(ADailyTopicListActivity.this).load(dataBean.getPicture_answer()).into(ivimgdaan);

        }


        // Fills as many of the five difficulty icons as the difficulty value, from the left. For
        // difficulty 3, icons 1–3 are filled and icons 4–5 are empty.
        switch (dataBean.getDifficulty()) {

            case 1:
                imgnandu1.setImageResource(R.mipmap.nanduyes2x);
                imgnandu2.setImageResource(R.mipmap.nanduno2x);
                imgnandu3.setImageResource(R.mipmap.nanduno2x);
                imgnandu4.setImageResource(R.mipmap.nanduno2x);
                imgnandu5.setImageResource(R.mipmap.nanduno2x);
                break;
            case 2:
                imgnandu1.setImageResource(R.mipmap.nanduyes2x);
                imgnandu2.setImageResource(R.mipmap.nanduyes2x);
                imgnandu3.setImageResource(R.mipmap.nanduno2x);
                imgnandu4.setImageResource(R.mipmap.nanduno2x);
                imgnandu5.setImageResource(R.mipmap.nanduno2x);
                break;
            case 3:
                imgnandu1.setImageResource(R.mipmap.nanduyes2x);
                imgnandu2.setImageResource(R.mipmap.nanduyes2x);
                imgnandu3.setImageResource(R.mipmap.nanduyes2x);
                imgnandu4.setImageResource(R.mipmap.nanduno2x);
                imgnandu5.setImageResource(R.mipmap.nanduno2x);
                break;
            case 4:
                imgnandu1.setImageResource(R.mipmap.nanduyes2x);
                imgnandu2.setImageResource(R.mipmap.nanduyes2x);
                imgnandu3.setImageResource(R.mipmap.nanduyes2x);
                imgnandu4.setImageResource(R.mipmap.nanduyes2x);
                imgnandu5.setImageResource(R.mipmap.nanduno2x);
                break;
            case 5:
                imgnandu1.setImageResource(R.mipmap.nanduyes2x);
                imgnandu2.setImageResource(R.mipmap.nanduyes2x);
                imgnandu3.setImageResource(R.mipmap.nanduyes2x);
                imgnandu4.setImageResource(R.mipmap.nanduyes2x);
                imgnandu5.setImageResource(R.mipmap.nanduyes2x);
                break;
            // Values outside 1–5 leave the icons as they were inflated from the layout.
            default:
                break;
        }

        tvdaanjie.setText("【答案解析】: " + dataBean.getAnalysis());


        // tvshipinjiexi is hidden in both branches, so only the player's own visibility depends on
        // whether the analysis video exists.
        if (TextUtils.isEmpty(dataBean.getVideo_analysis())) {
            videoplayerjiexi.setVisibility(View.GONE);
            tvshipinjiexi.setVisibility(View.GONE);

        } else {
            videoplayerjiexi.setVisibility(View.VISIBLE);
            tvshipinjiexi.setVisibility(View.GONE);
            videoplayerjiexi.setUp(dataBean.getVideo_analysis(), "视频解析", 0);
            Picasso.with(ADailyTopicListActivity.this).load(R.mipmap.videofengmianico).into(videoplayerjiexi.thumbImageView);
        }
        if (TextUtils.isEmpty(dataBean.getPicture_analysis())) {
            ivimgjiexi.setVisibility(View.GONE);

        } else {
            ivimgjiexi.setVisibility(View.VISIBLE);
            Picasso.with(ADailyTopicListActivity.this).load(dataBean.getPicture_analysis()).into(ivimgjiexi);

        }

        // Runs after all content is set, so the screen starts at the top whatever the layout's
        // scroll position was.
        slview.smoothScrollTo(0, 0);

    }


    @OnClick({R.id.iv_back, R.id.tvjiexi, R.id.iv_share, R.id.tvtijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Before a submit, back simply closes with no result. After a submit or a restored
                // attempt, it returns result code 10086 with the count and the current my_option.
                if ("提交".equals(tvtijiao.getText().toString())) {
                    finish();
                } else {
                    setResult(10086, new Intent().putExtra("count", count)
                            .putExtra("option", dataBean.getMy_option()));
                    finish();
                }

                break;
            case R.id.iv_share:
                // Passes the question id inside a page path, together with a title made of the
                // subject name and a line made of the title and year, to the shared sharing
                // helper.
                Tools.xiaochengxunfenxiang(ADailyTopicListActivity.this, "pages/questionDetails/questionDetails?id=" + dataBean.getId() + "&finished=0", "http://app.example/", dataBean.getSubject_name() + "每日真题", dataBean.getTitle() + "(" + dataBean.getYear() + ")", R.mipmap.xiaochengxufenxiangmeiriyitiico);
                break;
            case R.id.tvjiexi:
                // A logged-out user gets a dialog instead of the panel. Its button calls the
                // application's AppExit and then opens LoginActivity.
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(ADailyTopicListActivity.this).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            Intent intent = new Intent(ADailyTopicListActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                // Flips the analysis panel and keeps Jiexizhankai in step with it.
                if (Jiexizhankai == 0) {
                    lldaanjiexi.setVisibility(View.VISIBLE);
                    Jiexizhankai = 1;
                } else {
                    lldaanjiexi.setVisibility(View.GONE);
                    Jiexizhankai = 0;
                }
                break;
            case R.id.tvtijiao:
                // Submitting also requires login, and the same dialog blocks it otherwise.
                if ("提交".equals(tvtijiao.getText().toString())) {
                    if (!SharedPreferencesUtils.getBooleanDate("login")) {
                        new AlertDialog.Builder(ADailyTopicListActivity.this).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseApplication.getApplication().AppExit();
                                Intent intent = new Intent(ADailyTopicListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }).create().show();
                        return;
                    }

                    String my_DaAn = "";
                    String my_Duixiang_id = "";

                    // Subjective questions (type above 3) are always marked correct (duicuo 1) and
                    // carry an empty option string.
                    if (Integer.valueOf(dataBean.getType()) > 3) { //主观的
                        dataBean.setDuicuo(1); //等于1代表做题正确，等于2代表做题错误

                    } else { //客观的
                        // Builds two strings from the selected entries in list order. Selecting
                        // entries 0 and 2 gives my_DaAn "AC" and my_Duixiang_id "1,3,", and the
                        // trailing comma matches the format that initData splits.
                        for (int i = 0; i < answerList.size(); i++) {
                            if (answerList.get(i).getQd_id() != 0) {
                                my_DaAn = my_DaAn + data[i];
                                my_Duixiang_id = my_Duixiang_id + answerList.get(i).getQd_id() + ",";
                            }
                        }
                        // The comparison is an exact string match with the reference answer, so it
                        // counts as correct only when the answer lists the same letters in option
                        // order. For example, "AC" matches but "CA" does not.
                        if (dataBean.getAnswer().equals(my_DaAn)) {
                            dataBean.setDuicuo(1);
                        } else {
                            dataBean.setDuicuo(2);
                        }
                    }
                    dataBean.setXuanxiang(my_Duixiang_id);

                    Log.e("+++", my_Duixiang_id);
                    Log.e("+++", my_DaAn);


                    List<DanYuanLianXiTiJiaoBean> subPastQuestionsBeanList = new ArrayList<>();
                    // An objective question with nothing selected is rejected with a toast, and no
                    // request is sent. A subjective question passes with its empty option string.
                    if (TextUtils.isEmpty(dataBean.getXuanxiang()) && Integer.valueOf(dataBean.getType()) < 4) {
                        showToast("请先选择答案");
                        return;
                    } else {
                        // The record holds the question id, the option string and the
                        // correct/wrong flag, wrapped in a one-element list because the request
                        // expects an array.
                        DanYuanLianXiTiJiaoBean subPastQuestionsBean = new DanYuanLianXiTiJiaoBean();
                        subPastQuestionsBean.setId(dataBean.getId());
                        subPastQuestionsBean.setOption(dataBean.getXuanxiang());
                        subPastQuestionsBean.setWrong(dataBean.getDuicuo());

                        subPastQuestionsBeanList.add(subPastQuestionsBean);
                    }

                    subPastQuestions(new Gson().toJson(subPastQuestionsBeanList), dataBean.getXuanxiang());
                } else {
                    setResult(10086, new Intent().putExtra("count", count)
                            .putExtra("option", dataBean.getMy_option()));
                    finish();
                }
                break;
        }
    }


    /**
     * 做题提交
     *
     * @param pastquestions 做题记录json
     */

    public void subPastQuestions(String pastquestions, final String duixiang) {
        // Sends the record as form fields together with the type "daily_topic" and the stored api
        // token. A wait dialog stays up until the response or failure callback hides it.
        showWaitDialog("初始化中...");
        Map map = new HashMap<>();
        map.put("record", "" + pastquestions);
        map.put("type", "daily_topic");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        // Retrofit runs the call asynchronously and delivers these callbacks on the Android main
        // thread, which is why they can update views directly.
        BaseApplication.apiService.subPastQuestions(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A missing body or JSON that cannot be parsed throws here, and the catch
                    // block reports it as a busy server.
                    JSONObject dataJson = new JSONObject(response.body().toString());
                    int code = dataJson.getInt("code");
                    String msg = dataJson.getString("msg");
                    // Only code 200 reveals the analysis, switches the label to 返回 and records the
                    // choice. The toast reflects the correctness already worked out before the
                    // request.
                    if (200 == code) {
                        if (1 == dataBean.getDuicuo()) {
                            showToast("回答正确。");
                            lldaanjiexi.setVisibility(View.VISIBLE);
                            Jiexizhankai = 1;
                        } else {
                            lldaanjiexi.setVisibility(View.VISIBLE);
                            Jiexizhankai = 1;
                            showToast("回答错误！请查看答案解析。");
                        }
                        tvtijiao.setText("返回");
                        // Storing the submitted option string here makes the later back or
                        // tvtijiao result carry this attempt instead of the one passed in.
                        dataBean.setMy_option(duixiang);
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast("" + msg);
                    }
                    // The wait dialog is hidden after each response code, as well as in the catch
                    // block and in onFailure.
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
     * Pauses the four players so that playback does not continue after the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoplayer != null) {
            videoplayer.goOnPlayOnPause();
        }
        if (videoplayerjiexi != null) {
            videoplayerjiexi.goOnPlayOnPause();
        }
        if (videoplayerjiexi != null) {
            videoplayerdaan.goOnPlayOnPause();
        }
        if (videoplayertigan != null) {
            videoplayertigan.goOnPlayOnPause();
        }

    }

    /**
     * Back gets the same treatment as iv_back. Returning true consumes the key, so the default
     * back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("提交".equals(tvtijiao.getText().toString())) {
                finish();
            } else {
                setResult(10086, new Intent().putExtra("count", count)
                        .putExtra("option", dataBean.getMy_option()));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
