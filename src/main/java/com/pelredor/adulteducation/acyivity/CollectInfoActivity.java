/*
 * Shows one question passed in through the Intent, with optional stem, question, answer and
 * analysis text, pictures and videos, and lets the user pick options and submit them for grading
 * or remove the question from the collection. initView must run after setContentView and
 * ButterKnife binding and before initData, because it resizes the players that initData later
 * fills. dataBean, answerList and Jiexizhankai are shared state. The option click listener and
 * onViewClicked mutate these fields, and the callback of subPastQuestions reads them. Both network
 * methods show a wait dialog and hide it on every response or failure path.
 */
package com.pelredor.adulteducation.acyivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.pelredor.adulteducation.bean.WrongTiBean;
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

public class CollectInfoActivity extends BaseActivity {

    @Bind(R.id.tvTitel)
    TextView tvTitel;
    @Bind(R.id.rlright)
    RelativeLayout rlright;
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
    @Bind(R.id.lldaanjiexi)
    LinearLayout lldaanjiexi;
    @Bind(R.id.llisshow)
    LinearLayout llisshow;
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
    /**
     * Screen metrics read in initView; only widthPixels is used, to size the four video players.
     */
    private DisplayMetrics dm;
    /**
     * The question taken from the "entity" extra; onViewClicked overwrites its duicuo and
     * xuanxiang, and the submit callback reads duicuo to choose its message.
     */
    private WrongTiBean.DataBean dataBean;
    /**
     * Maps a 1-based option number to its letter: qd_id 3 gives data[2], which is "C". It covers
     * twelve letters, matching the twelve option fields read in initData.
     */
    private String[] data = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};
    /**
     * One Answer per non-empty option, in option order; qd_id 0 means unselected, and any other
     * value is the item's 1-based position in this list.
     */
    private List<Answer> answerList;
    /**
     * Read from the "count" extra, with -1 when the extra is absent.
     */
    private int count = 0;
    /**
     * Mirrors lldaanjiexi's visibility; tvjiexi toggles it, and a successful submit forces it to
     * 1.
     */
    private int Jiexizhankai = 0;//0=收缩 1=展开

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wrong_info);
        ButterKnife.bind(this);
        tvTitel.setText("收藏题目");
        rlright.setVisibility(View.VISIBLE);
        dm = getResources().getDisplayMetrics();
        //获得屏幕宽  比例为宽：高  16：9
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoplayertigan.getLayoutParams();
        linearParams.width = dm.widthPixels;
        // Integer division runs before the multiply, so a 1080 px width gives 1080/16 = 67, then
        // 67*9 = 603 px instead of 607.5.
        linearParams.height = linearParams.width / 16 * 9;//宽高比16:9;
        videoplayertigan.setLayoutParams(linearParams);

        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) videoplayer.getLayoutParams();
        linearParams2.width = dm.widthPixels;
        linearParams2.height = linearParams2.width / 16 * 9;//宽高比16:9;
        videoplayer.setLayoutParams(linearParams2);

        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) videoplayerjiexi.getLayoutParams();
        // The analysis and answer players are 30 dp narrower than the screen, converted to pixels
        // for the current density.
        linearParams3.width = dm.widthPixels - DensityUtil.dip2px(CollectInfoActivity.this, 30);
        linearParams3.height = linearParams3.width / 16 * 9;//宽高比16:9;
        videoplayerjiexi.setLayoutParams(linearParams3);

        LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) videoplayerdaan.getLayoutParams();
        linearParams4.width = dm.widthPixels - DensityUtil.dip2px(CollectInfoActivity.this, 30);
        linearParams4.height = linearParams4.width / 16 * 9;//宽高比16:9;
        videoplayerdaan.setLayoutParams(linearParams4);
    }

    @Override
    protected void initData() {
        // -1 is stored when the caller sets no "count" extra.
        count = getIntent().getIntExtra("count", -1);
        // The caller must supply extras with a Serializable WrongTiBean.DataBean under "entity";
        // initData reads it without a null check.
        dataBean = (WrongTiBean.DataBean) getIntent().getExtras().getSerializable("entity");

        String str = "【" + dataBean.getType_name() + "】";
        // The exam-year suffix is appended only when year is non-zero.
        if (dataBean.getYear() != 0) {
            tvType.setText(str + "  " + dataBean.getQuestion_type() + "题型          (" + dataBean.getYear() + "真题)");
        } else {
            tvType.setText(str + "  " + dataBean.getQuestion_type() + "题型");
        }
        tvid.setText("ID:" + dataBean.getId());
        tvdatiNumber.setText("答题次数" + dataBean.getFinished_count() + "次");
        // A count of zero is handled apart to avoid dividing by zero. For example, 8 finished and
        // 3 errors gives (8-3)*100/8 = 62, because integer division truncates 62.5.
        if (dataBean.getFinished_count() == 0) {
            tvzql.setText("综合正确率: 0%");
        } else {
            tvzql.setText("综合正确率: " + (dataBean.getFinished_count() - dataBean.getError_count()) * 100 / dataBean.getFinished_count() + "%");
        }
        if (1 == dataBean.getPublicX()) {  //是否是公共题干
            tvTigan.setText(dataBean.getStem());
            tvTigan.setVisibility(View.VISIBLE);
        } else {
            tvTigan.setText("");
            tvTigan.setVisibility(View.GONE);
        }
        String vieoStr = dataBean.getStem_video();//题干
        // Each media block follows one pattern: an empty URL hides the player; otherwise the
        // player gets the URL with the title "视频" and mode 0, and a fixed local cover icon as its
        // thumbnail.
        if (TextUtils.isEmpty(vieoStr)) {
            videoplayertigan.setVisibility(View.GONE);
        } else {
            videoplayertigan.setVisibility(View.VISIBLE);
            videoplayertigan.setUp(vieoStr
                    , "视频"
                    , 0);
            Picasso.with(CollectInfoActivity.this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayertigan.thumbImageView);
        }

        // The stem picture loads asynchronously through Picasso from the URL in dataBean; the view
        // is hidden when no URL is set.
        if (TextUtils.isEmpty(dataBean.getStem_picture())) {
            ivimgtigan.setVisibility(View.GONE);
        } else {
            ivimgtigan.setVisibility(View.VISIBLE);
            Picasso.with(CollectInfoActivity.this).load(dataBean.getStem_picture()).into(ivimgtigan);
        }


        tvTi.setText(dataBean.getTitle());
        String vieoStr2 = dataBean.getVideo();//题目的视频
        if (TextUtils.isEmpty(vieoStr2)) {
            videoplayer.setVisibility(View.GONE);
        } else {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(vieoStr2
                    , "视频"
                    , 0);
            Picasso.with(CollectInfoActivity.this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayer.thumbImageView);
        }

        if (TextUtils.isEmpty(dataBean.getPicture())) {
            ivimg.setVisibility(View.GONE);
        } else {
            ivimg.setVisibility(View.VISIBLE);
            Picasso.with(CollectInfoActivity.this).load(dataBean.getPicture()).into(ivimg);
        }

        //初始化选项
        answerList = new ArrayList<>();
        // getType() is a String parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException. Types above 3 get no options: the list and llisshow are hidden,
        // the analysis panel opens at once, and dataBean is marked as answered with selection
        // "1,".
        if (Integer.valueOf(dataBean.getType()) > 3) {//类型大于3的题目不显示选项
            mlist.setVisibility(View.GONE);
            lldaanjiexi.setVisibility(View.VISIBLE);
            dataBean.setDuicuo(1);
            dataBean.setXuanxiang("1,");
            llisshow.setVisibility(View.GONE);
        } else {
            llisshow.setVisibility(View.VISIBLE);
            mlist.setVisibility(View.VISIBLE);
            lldaanjiexi.setVisibility(View.GONE);
            // Blank options are skipped, which shifts later positions: if option2 is empty,
            // option3 lands at index 1. Each Answer carries the correct answer, the option text
            // and the question id.
            if (!TextUtils.isEmpty(dataBean.getOption1())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption1(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption2())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption2(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption3())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption3(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption4())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption4(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption5())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption5(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption6())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption6(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption7())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption7(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption8())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption8(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption9())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption9(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption10())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption10(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption11())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption11(), 0, dataBean.getId());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(dataBean.getOption12())) {
                Answer answer = new Answer(dataBean.getAnswer(), dataBean.getOption12(), 0, dataBean.getId());
                answerList.add(answer);
            }
            // Restores an earlier selection. For xuanxiang "1,3,", split gives ["1","3"], which
            // sets answerList[0].qd_id = 1 and answerList[2].qd_id = 3. A number larger than the
            // list size throws IndexOutOfBoundsException, and the isEmpty check skips empty pieces
            // between commas.
            if (dataBean.getDuicuo() != 0) {
                String choose[] = dataBean.getXuanxiang().split(",");
                for (int i = 0; i < choose.length; i++) {
                    if (!TextUtils.isEmpty(choose[i])) {
                        answerList.get(Integer.valueOf(choose[i]) - 1).setQd_id(Integer.valueOf(choose[i]));
                    }
                }
            }
        }

        //答题选项adapter
        TextListAdapter textListAdapter = new TextListAdapter(CollectInfoActivity.this, answerList, 0);
        // The adapter renders answerList directly, so the click handler changes qd_id values in
        // place and then calls notifyDataSetChanged to redraw.
        mlist.setAdapter(textListAdapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 2 toggles the tapped item between i+1 and 0, allowing several picks. Every
                // other type sets only the tapped item to j+1 and clears the rest, giving a single
                // choice.
                if (2 == Integer.valueOf(dataBean.getType())) {//是否是多选
                    if (answerList.get(i).getQd_id() == 0) {
                        answerList.get(i).setQd_id(i + 1);
                    } else {
                        answerList.get(i).setQd_id(0);
                    }
                    textListAdapter.notifyDataSetChanged();
                } else {
                    for (int j = 0; j < answerList.size(); j++) {
                        if (i == j) {
                            answerList.get(j).setQd_id(j + 1);
                        } else {
                            answerList.get(j).setQd_id(0);
                        }
                    }
                    textListAdapter.notifyDataSetChanged();
                }
            }

        });

        // The text is set in both branches; an empty reference answer only hides the view.
        if (TextUtils.isEmpty(dataBean.getAnswer())) {
            tvcorrects.setText("【参考答案】: " + dataBean.getAnswer());
            tvcorrects.setVisibility(View.GONE);
        } else {
            tvcorrects.setText("【参考答案】: " + dataBean.getAnswer());
            tvcorrects.setVisibility(View.VISIBLE);
        }
        //答案视频
        String vieoStr3 = dataBean.getVideo_answer();
        if (TextUtils.isEmpty(vieoStr3)) {
            videoplayerdaan.setVisibility(View.GONE);
        } else {
            videoplayerdaan.setVisibility(View.VISIBLE);
            videoplayerdaan.setUp(vieoStr3
                    , "视频"
                    , 0);
            Picasso.with(CollectInfoActivity.this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayerdaan.thumbImageView);
        }
        if (TextUtils.isEmpty(dataBean.getPicture_answer())) {
            ivimgdaan.setVisibility(View.GONE);
        } else {
            ivimgdaan.setVisibility(View.VISIBLE);
            Picasso.with(CollectInfoActivity.this).load(dataBean.getPicture_answer()).into(ivimgdaan);
        }

        // The same handling as the reference answer: the analysis text is always set and is hidden
        // when empty.
        if (TextUtils.isEmpty(dataBean.getAnalysis())) {
            tvdaanjie.setText("【答案解析】: " + dataBean.getAnalysis());
            tvdaanjie.setVisibility(View.GONE);
        } else {
            tvdaanjie.setText("【答案解析】: " + dataBean.getAnalysis());
            tvdaanjie.setVisibility(View.VISIBLE);
        }
        //解析视频
        String vieoStr4 = dataBean.getVideo_analysis();
        if (TextUtils.isEmpty(vieoStr4)) {
            videoplayerjiexi.setVisibility(View.GONE);
        } else {
            videoplayerjiexi.setVisibility(View.VISIBLE);
            videoplayerjiexi.setUp(vieoStr4
                    , "视频"
                    , 0);
            Picasso.with(CollectInfoActivity.this)
                    .load(R.mipmap.videofengmianico)
                    .into(videoplayerjiexi.thumbImageView);
        }

        if (TextUtils.isEmpty(dataBean.getPicture_analysis())) {
            ivimgjiexi.setVisibility(View.GONE);
        } else {
            ivimgjiexi.setVisibility(View.VISIBLE);
            Picasso.with(CollectInfoActivity.this).load(dataBean.getPicture_analysis()).into(ivimgjiexi);
        }
        // Returns the scroll view to the top after all content is filled in.
        slview.smoothScrollTo(0, 0);
    }


    /**
     * A single handler for back, remove-from-collection, toggle-analysis and submit, told apart by
     * view id. answer and duixuansheng are only used by the submit case.
     */
    @OnClick({R.id.iv_back, R.id.rlright, R.id.tvjiexi, R.id.tvtijiao})
    public void onViewClicked(View view) {
        String answer = "";
        String duixuansheng = "";
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.rlright:
                // Asks for confirmation first. Only the positive button sends the removal request;
                // the negative button just closes the dialog.
                new AlertDialog.Builder(CollectInfoActivity.this)
                        .setTitle("提示")
                        .setIcon(R.mipmap.logoicon)
                        .setMessage("确定要取消收藏吗？")
                        /**
                         * 设置负面按钮
                         */
                        .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        /**
                         * 设置正面按钮
                         */
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                unitExercisesCollect(dataBean.getId(), dataBean.getType());
                            }
                        }).create().show();
                break;
            case R.id.tvjiexi:
                // Flips the analysis panel and keeps Jiexizhankai in step with it.
                if (Jiexizhankai == 0) {//收缩
                    lldaanjiexi.setVisibility(View.VISIBLE);
                    Jiexizhankai = 1;
                } else {
                    lldaanjiexi.setVisibility(View.GONE);
                    Jiexizhankai = 0;
                }

                break;
            case R.id.tvtijiao:
                // Walks the list in index order, so letters come out ascending. For example, items
                // 1 and 3 selected give answer "AC" and duixuansheng "1,3,".
                for (int i = 0; i < answerList.size(); i++) {
                    if (answerList.get(i).getQd_id() != 0) {
                        answer = answer + data[answerList.get(i).getQd_id() - 1];
                        duixuansheng = duixuansheng + answerList.get(i).getQd_id() + ",";
                    }
                }
                // The match must be exact, including letter order and case; 1 means correct and 2
                // means wrong.
                if (dataBean.getAnswer().equals(answer)) {
                    dataBean.setDuicuo(1);
                } else
                    dataBean.setDuicuo(2);
                dataBean.setXuanxiang(duixuansheng);
                List<DanYuanLianXiTiJiaoBean> danYuanLianXiTiJiaoBeenList = new ArrayList<>();
                // With nothing selected, duixuansheng is "" and submission stops. By then dataBean
                // already holds that empty selection and the duicuo computed just above.
                if (TextUtils.isEmpty(dataBean.getXuanxiang())) {
                    showToast("请先选择答案");
                    return;
                } else {
                    DanYuanLianXiTiJiaoBean danYuanLianXiTiJiaoBean = new DanYuanLianXiTiJiaoBean();
                    danYuanLianXiTiJiaoBean.setId(dataBean.getId());
                    // The server receives the option numbers with the commas removed, so "1,3," is
                    // sent as "13".
                    danYuanLianXiTiJiaoBean.setOption(dataBean.getXuanxiang().replace(",", ""));
                    danYuanLianXiTiJiaoBean.setWrong(dataBean.getDuicuo());
                    danYuanLianXiTiJiaoBeenList.add(danYuanLianXiTiJiaoBean);
                }
                // Sends a one-element JSON array of the record, with the question's qtype as the
                // type parameter.
                subPastQuestions(new Gson().toJson(danYuanLianXiTiJiaoBeenList), dataBean.getQtype());
                break;
        }
    }

    /**
     * 收藏题库操作
     */
    public void unitExercisesCollect(int id, int type) {
        // Sends the question id, a fixed "unit" type and the stored api token.
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("type", "unit");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));

        BaseApplication.apiService.unitExercisesCollect(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body or malformed JSON throws inside the try, so the catch shows the
                    // busy toast and hides the dialog.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // On code 200 the screen finishes with result code 10086 and passes back the
                    // "count" extra it was started with. The server's msg toast and hideWaitDialog
                    // still run after finish().
                    if (200 == code) {
                        Intent data = new Intent();
                        data.putExtra("count", getIntent().getIntExtra("count", -1));
                        setResult(10086, data);
                        finish();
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // goOnPlayOnPause is static and takes no player, so each null check only decides whether
        // the same call runs. With all four players bound, it runs four times.
        if (videoplayer != null) {
            JzvdStdSpeedSmall.goOnPlayOnPause();
        }
        if (videoplayertigan != null) {
            JzvdStdSpeedSmall.goOnPlayOnPause();
        }
        if (videoplayerdaan != null) {
            JzvdStdSpeedSmall.goOnPlayOnPause();
        }
        if (videoplayerjiexi != null) {
            JzvdStdSpeedSmall.goOnPlayOnPause();
        }
    }

    /**
     * 提交试题
     */
    public void subPastQuestions(String record, String type) {
        // Posts the JSON record, the type and the api token to the submit endpoint.
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("record", record + "");
        map.put("type", type + "");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));

        BaseApplication.apiService.subPastQuestions(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // On success both branches open the analysis panel and set Jiexizhankai to 1.
                    // The toast depends on the duicuo that onViewClicked set before the request
                    // was sent.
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
                    } else {
                        // A non-200 code shows the server's msg and leaves the panel unchanged.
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

}
