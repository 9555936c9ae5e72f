/*
 * Shows daily practice questions under two rows of tabs: categories in gridView inside hs, and
 * that category's subjects in gridView1 inside hs1, above a question list and an image banner.
 * initView binds the views, sizes the banner and reads the starting category and subject indexes
 * from the intent. initData sets up the banner and the list adapter, then getDailyTopicTaxonomy
 * loads categories and banner entries, preselects the requested tabs and calls getDailyTopics.
 * getDailyTopics refills list1, which the list adapter shares. Tapping a tab reloads the list, and
 * returning from a question updates its row in place.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.ADailyTopicListAdapter;
import com.pelredor.adulteducation.adapter.AdailyTypeAdapter;
import com.pelredor.adulteducation.adapter.AdailyTypeBAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.AdailyListBean;
import com.pelredor.adulteducation.bean.AdailyListInfoBean;
import com.pelredor.adulteducation.bean.FenLieLieBiaoBean;
import com.pelredor.adulteducation.util.DensityUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.view.BannerImageLoader;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdailyListPageActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mlist)
    ListView mlist;
    @Bind(R.id.tvnull)
    TextView tvnull;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.gridv)
    GridView gridView;
    @Bind(R.id.gridv1)
    GridView gridView1;
    @Bind(R.id.hs)
    HorizontalScrollView hs;
    @Bind(R.id.hs1)
    HorizontalScrollView hs1;

    /**
     * Holds the last taxonomy response. The banner click handler reads its data1 list, so it is
     * null until the first successful load.
     */
    private AdailyListBean adailyListBean;
    private AdailyListInfoBean adailyListInfoBean;

    private ADailyTopicListAdapter dailyTopicListAdapter;

    /**
     * This one list instance is handed to dailyTopicListAdapter and is only ever cleared and
     * refilled, never reassigned. That is why notifyDataSetChanged alone refreshes the list.
     */
    private List<AdailyListInfoBean.DataBean> list1 = new ArrayList<>();


    /**
     * Start indexes for the category and subject tabs, taken from the GPOS and CPOS extras. They
     * are used directly as list indexes, so they must lie within the lists the server returns.
     */
    int gpos = 0;
    int cpos = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adaily_list_page);

        // Binding must come after setContentView, because the views are looked up in the layout
        // just inflated.
        ButterKnife.bind(this);

        tvTitle.setText("每日真题");

        // tvnull is shown in place of the list whenever list1 is empty.
        mlist.setEmptyView(tvnull);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取控件banner当前的布局参数
        linearParams.width = dm.widthPixels;// 控件的宽设为屏幕宽度
        // Integer division runs first: on a 1080-pixel-wide screen, 1080 / 11 = 98 and 98 * 5 =
        // 490 pixels high.
        linearParams.height = dm.widthPixels / 11 * 5;// 控件的高按宽高比 11:5 设置
        banner.setLayoutParams(linearParams); //使设置好的布局参数应用到控件banner上

        gpos = getIntent().getIntExtra("GPOS", 0);
        cpos = getIntent().getIntExtra("CPOS", 0);

    }

    @Override
    protected void initData() {

        //设置banner样式(显示圆形指示器)
        banner.setBannerStyle(1);
        //设置指示器位置(当banner模式中有指示器时)
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);

        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);


        //轮播图回调
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

                // Banner positions are treated as one-based: position 1 maps to data1 index 0,
                // matching the image order built in getDailyTopicTaxonomy.
                List<AdailyListBean.Data1Bean> data1BeanList = adailyListBean.getData1();

                // For setmeal and course the value must parse as an integer, and for web it is
                // passed on as is. Any other type does nothing on tap.
                if ("setmeal".equals(data1BeanList.get(position - 1).getType())) {
                    //套餐
                    startActivity(new Intent(AdailyListPageActivity.this, JingPinKeChengTaoCanActivity.class)
                            .putExtra("NAME", "精品课程")
                            .putExtra("ID", Integer.valueOf(adailyListBean.getData1().get(position - 1).getValue())));
                } else if ("course".equals(adailyListBean.getData1().get(position - 1).getType())) {
                    //课程
                    Intent intent = new Intent(AdailyListPageActivity.this, JingPinKeCheng2Activity.class);
                    intent.putExtra("id", Integer.valueOf(adailyListBean.getData1().get(position - 1).getValue()));
                    startActivity(intent);
                } else if ("web".equals(adailyListBean.getData1().get(position - 1).getType())) {
                    //网页
                    startActivity(new Intent(AdailyListPageActivity.this, TKuBannerWebActivity.class)
                            .putExtra("WZ", adailyListBean.getData1().get(position - 1).getValue()));
                }
            }
        });


        // 列表数据

        list1.clear();

        // Each list row is given the screen width minus 16dp, for example 1080 − 48 = 1032 pixels
        // at a density of 3.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //获取屏幕的宽度
        int sWidth = dm.widthPixels;

        dailyTopicListAdapter = new ADailyTopicListAdapter(this, list1, sWidth - DensityUtil.dip2px(this, 16));
        mlist.setAdapter(dailyTopicListAdapter);

        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(AdailyListPageActivity.this, ADailyTopicListActivity.class);
                Bundle bundle = new Bundle();

                // "count" carries the row index so onActivityResult can update the same row.
                bundle.putSerializable("entity", list1.get(position));
                intent.putExtras(bundle);
                intent.putExtra("count", position);

                // The child screen is expected to reply with result code 10086, which is the value
                // onActivityResult checks.
                startActivityForResult(intent, 10086);
            }
        });


        // The list stays empty until this request and the getDailyTopics call it triggers finish.
        getDailyTopicTaxonomy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked; when it is 10086, data must be present and carry
        // "count" and "option". The row at count gets its finished count raised by one, is marked
        // finished and stores the chosen option. This relies on list1 not having been reloaded
        // while the child screen was open.
        if (10086 == resultCode) {

            int position = data.getExtras().getInt("count");

            String option = data.getExtras().getString("option");


            int shuliang = list1.get(position).getFinished_count();
            list1.get(position).setFinished_count(shuliang + 1);
            list1.get(position).setFinished(1);
            list1.get(position).setMy_option(option);

            dailyTopicListAdapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    private ArrayList<String> imgs = new ArrayList<String>();
    private ArrayList<FenLieLieBiaoBean.AdverConBean> webs = new ArrayList<FenLieLieBiaoBean.AdverConBean>();

    //获取栏目
    public void getDailyTopicTaxonomy() {
        showWaitDialog("获取数据中...");

        // The taxonomy request sends no parameters.
        HashMap<String, String> params = new HashMap<>();

        BaseApplication.apiService.getDailyTopicTaxonomy(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    // The body is parsed twice: once as plain JSON to read the code, then by Gson
                    // into the bean only when the code is 200.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {

                        adailyListBean = new Gson().fromJson(response.body().toString(), AdailyListBean.class);


                        if (adailyListBean != null && adailyListBean.getData() != null && adailyListBean.getData().size() > 0) {


                            // The state is set before setGridView builds its adapter, so the gpos
                            // tab is drawn highlighted from the start.
                            adailyListBean.getData().get(gpos).setState(1);

                            setGridView(adailyListBean.getData());


                            // subjectsBeanList is emptied and refilled rather than replaced,
                            // because the subject adapter and click handler hold this same list.
                            subjectsBeanList.clear();

                            if (adailyListBean.getData().get(gpos).getSubjects() != null && adailyListBean.getData().get(gpos).getSubjects().size() > 0) {
                                adailyListBean.getData().get(gpos).getSubjects().get(cpos).setState(1);
                                subjectsBeanList.addAll(adailyListBean.getData().get(gpos).getSubjects());
                                setGridView1(subjectsBeanList);

                                // The subject at cpos is both highlighted and loaded, so the
                                // question list matches the selected tab.
                                getDailyTopics(subjectsBeanList.get(cpos).getId());
                            } else {
                                subjectsBeanList.clear();
                                setGridView1(subjectsBeanList);
                            }

                        }


                        if (adailyListBean != null && adailyListBean.getData1() != null && adailyListBean.getData1().size() > 0) {

                            // Thumbnails are added in data1 order, so banner image i+1 corresponds
                            // to data1 entry i in the click handler.
                            List<String> imgList = new ArrayList<>();


                            for (int i = 0; i < adailyListBean.getData1().size(); i++) {

                                imgList.add(adailyListBean.getData1().get(i).getThumbnail());
                            }

                            banner.setImages(imgList);
                            banner.start();
                        }


                    } else {
                        showToast("服务器繁忙");
                    }
                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                showToast("服务器繁忙");

                hideWaitDialog();
            }
        });
    }


    /**
     * Shared subject list for the second tab row. setGridView refills it when a category is
     * chosen, and setGridView1 binds to it.
     */
    private List<AdailyListBean.DataBean.SubjectsBean> subjectsBeanList = new ArrayList<>();

    /**
     * Lays the categories out as one horizontal row: the column count equals the item count, and
     * the grid is made wide enough to hold them all. On a 1080-pixel screen each column is 1080 /
     * 3 − 10 = 350 pixels, so 4 categories make the grid 1400 pixels wide inside hs.
     */
    private void setGridView(final List<AdailyListBean.DataBean> dataList) {

        final int size = dataList.size();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int gridviewWidth = dm.widthPixels / 3 - 10;
        int hgWidth = gridviewWidth * size;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(hgWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        gridView.setLayoutParams(params);
        gridView.setColumnWidth(gridviewWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        final AdailyTypeAdapter tiKuTypeAAdapter = new AdailyTypeAdapter(this, dataList);

        gridView.setAdapter(tiKuTypeAAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Exactly one category ends with state 1, the tapped one, and the adapter draws
                // the highlight from that state.
                for (int i = 0; i < dataList.size(); i++) {

                    if (i == position) {
                        dataList.get(i).setState(1);
                    } else {
                        dataList.get(i).setState(0);
                    }
                }

                tiKuTypeAAdapter.notifyDataSetChanged();


                subjectsBeanList.clear();
                if (dataList != null && dataList.size() > 0 && dataList.get(position).getSubjects() != null && dataList.get(position).getSubjects().size() > 0) {
                    subjectsBeanList.addAll(dataList.get(position).getSubjects());
                    // Old subject selections are reset first and the first subject is selected.
                    // Without the reset, a subject chosen earlier in this category would stay
                    // highlighted.
                    for (int j = 0; j < subjectsBeanList.size(); j++) {
                        subjectsBeanList.get(j).setState(0);
                    }
                    subjectsBeanList.get(0).setState(1);

                    setGridView1(subjectsBeanList);

                    getDailyTopics(subjectsBeanList.get(0).getId());

                } else {
                    subjectsBeanList.clear();
                    setGridView1(subjectsBeanList);

                    // A category without subjects empties the question list, so questions from the
                    // previous category are not left showing.
                    list1.clear();
                    dailyTopicListAdapter.notifyDataSetChanged();
                }


                int gridviewWidth = dm.widthPixels / 3 - 10;

                // Scrolls so the tapped tab sits one column from the left edge. With 350-pixel
                // columns, position 3 scrolls to 700, while position 0 would give −350 and is
                // clamped to 0.
                int hgWidth = gridviewWidth * (position - 1);

                if (hgWidth < 0) {
                    hgWidth = 0;
                }

                hs.smoothScrollTo(hgWidth, 0);
            }
        });
    }


    /**
     * Same single-row layout as setGridView, applied to the subjects of the current category in
     * gridView1 inside hs1.
     */
    private void setGridView1(final List<AdailyListBean.DataBean.SubjectsBean> dataList) {

        final int size = dataList.size();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int gridviewWidth = dm.widthPixels / 3 - 10;
        int hgWidth = gridviewWidth * size;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(hgWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        gridView1.setLayoutParams(params);
        gridView1.setColumnWidth(gridviewWidth);
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size);

        final AdailyTypeBAdapter tiKuTypeBAdapter = new AdailyTypeBAdapter(this, dataList);

        gridView1.setAdapter(tiKuTypeBAdapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the tapped subject keeps state 1. Its id is then used to reload the
                // question list.
                for (int i = 0; i < dataList.size(); i++) {

                    if (i == position) {
                        dataList.get(i).setState(1);
                    } else {
                        dataList.get(i).setState(0);
                    }
                }

                tiKuTypeBAdapter.notifyDataSetChanged();

                getDailyTopics(dataList.get(position).getId());


                int gridviewWidth = dm.widthPixels / 3 - 10;

                // Same scroll rule as the category row: the tapped subject ends up one 350-pixel
                // column from the left, or at 0 for the first subject.
                int hgWidth = gridviewWidth * (position - 1);

                if (hgWidth < 0) {
                    hgWidth = 0;
                }
                hs1.smoothScrollTo(hgWidth, 0);
            }
        });
    }


    //获取每日真题列表
    public void getDailyTopics(int id) {
        showWaitDialog("获取数据中...");

        Map<String, String> params = new HashMap<>();

        // The subject id is sent as a string together with the api token saved under "apitoken".
        params.put("subject_id", id + "");
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));

        BaseApplication.apiService.getDailyTopics(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {

                        adailyListInfoBean = new Gson().fromJson(response.body().toString(), AdailyListInfoBean.class);


                        // list1 is cleared on every outcome, including an error code, a parse
                        // exception or a network failure. The list therefore never shows questions
                        // from an earlier subject once a new one is requested.
                        list1.clear();
                        if (adailyListInfoBean != null && adailyListInfoBean.getData() != null && adailyListInfoBean.getData().size() > 0) {

                            // Rows are copied into the shared list1 rather than replacing it, so
                            // the adapter keeps pointing at the same instance.
                            list1.addAll(adailyListInfoBean.getData());
                            dailyTopicListAdapter.notifyDataSetChanged();
                        } else {
                            list1.clear();
                            dailyTopicListAdapter.notifyDataSetChanged();
                        }

                    } else {
                        showToast("服务器繁忙");
                        list1.clear();
                        dailyTopicListAdapter.notifyDataSetChanged();
                    }
                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                    list1.clear();
                    dailyTopicListAdapter.notifyDataSetChanged();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                showToast("服务器繁忙");

                hideWaitDialog();
                list1.clear();
                dailyTopicListAdapter.notifyDataSetChanged();
            }
        });
    }
}
