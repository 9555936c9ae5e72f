/*
 * Shows a news screen made of a banner of featured articles, a horizontally scrolling strip of
 * categories and a paged article list. initData sets up the views and starts two requests:
 * homeArticle for the banner and categories, and articleList for page 1 of category 0. Tapping a
 * category stores its id in typeid and restarts at page 1. The list's load-more callback asks for
 * the page after the last reply's current_page. Taps on articles, banner entries and favourites
 * first check the stored "login" flag, and when it is false they offer a dialog leading to
 * LoginActivity.
 */
package com.pelredor.adulteducation.acyivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.NewsLilistAdapter;
import com.pelredor.adulteducation.adapter.NewsTypeAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.NewsListBean;
import com.pelredor.adulteducation.bean.NewsTypeBean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.view.BannerImageLoader;
import com.pelredor.dsexamination.acyivity.NewsCangActivity;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the list's item-click, refresh/load-more and scroll listener; initData
 * registers it.
 */
public class NewsMoreActivity extends BaseActivity implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.gridv)
    GridView gridView;
    @Bind(R.id.lfRecyclerView)
    LFRecyclerView recycleview;
    @Bind(R.id.hs)
    HorizontalScrollView hs;


    /**
     * Set true once a page-1 reply brings items and never set back to false here; it is passed to
     * stopRefresh on every successful page-1 reply.
     */
    private boolean refreshFlag;


    /**
     * Rows behind newsLilistAdapter. Page-1 replies replace its contents, later pages append to
     * it, and item taps index it by position.
     */
    private ArrayList<NewsListBean.DataBeanX.DataBean> Newslist = new ArrayList<>();

    private NewsLilistAdapter newsLilistAdapter;


    /**
     * Category of the list being shown. Its start value 0 is the id of the locally added "最新资讯"
     * entry.
     */
    private int typeid = 0;

    /**
     * Page last asked for. A category tap or a refresh resets it to 1, while onLoadMore sets it
     * from the server's page number instead of incrementing it.
     */
    private int count = 1;


    /**
     * Last successful article-list reply, which onLoadMore reads to find the next page.
     */
    private NewsListBean newsListBean;

    /**
     * Category reply from homeArticle. Banner taps read its nav entries, so taps made before it
     * arrives do nothing.
     */
    private NewsTypeBean xinWenZiXunBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_more);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and fails on any that is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播图片间隔时间
        banner.setDelayTime(3000);


        banner.setOnBannerClickListener(new OnBannerClickListener() {
            // Banner positions are used one-based here: position 1 opens nav entry 0 and position
            // 2 opens entry 1. Without login, a dialog is shown instead of the article.
            @Override
            public void OnBannerClick(int position) {

                if (xinWenZiXunBean != null && xinWenZiXunBean.getData().getNav() != null) {

                    if (xinWenZiXunBean.getData().getNav().size() > 0) {

                        if (!SharedPreferencesUtils.getBooleanDate("login")) {
                            new AlertDialog.Builder(NewsMoreActivity.this)
                                    .setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                                    .setPositiveButton("立即登陆",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    BaseApplication.getApplication().AppExit();
                                                    Intent intent = new Intent(NewsMoreActivity.this, LoginActivity.class);
                                                    startActivity(intent);

                                                }
                                            }).create().show();

                        } else {
                            // "WZ" carries the article url and "id" its id; the list taps pass the
                            // same two extras.
                            startActivity(new Intent(NewsMoreActivity.this, NewsInfoActivity.class)
                                    .putExtra("WZ", xinWenZiXunBean.getData().getNav().get(position - 1).getUrl())
                                    .putExtra("id", xinWenZiXunBean.getData().getNav().get(position - 1).getId()));

                        }

                    }
                }

            }
        });


        // Only paging by load-more is switched on, and it reaches this class through onLoadMore.
        recycleview.setLoadMore(true);
        recycleview.setRefresh(false);
        recycleview.setNoDateShow();
        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(this);
        recycleview.setLFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());


        // The adapter is built over Newslist, which the callbacks later change in place and then
        // announce with notifyDataSetChanged.
        Newslist.clear();
        newsLilistAdapter = new NewsLilistAdapter(NewsMoreActivity.this, Newslist);
        recycleview.setAdapter(newsLilistAdapter);


        // The two requests run at once, and either may answer first; each calls showWaitDialog and
        // later hideWaitDialog.
        homeArticle();

        articleList(count, typeid);


    }


    /**
     * Category strip data: the local "最新资讯" entry first, then the server's classes. Only a
     * homeArticle reply with code 200 refills it.
     */
    private List<NewsTypeBean.DataBean.ClassListBean> classListBeans = new ArrayList<>();

    /**
     * Lays the categories out as a single row wider than the screen, which hs scrolls sideways.
     * Each item takes 84 dp: for 5 categories at density 2.0 the grid is 5 × 84 × 2 = 840 px wide,
     * with each column 80 × 2 = 160 px and 5 px between columns.
     */
    private void setGridView(final List<NewsTypeBean.DataBean.ClassListBean> classList) {
        int size = classList.size();
        int length = 84;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth((int) (80 * density));// 设置列表项宽
        gridView.setHorizontalSpacing(5); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per category keeps every item in one row.
        gridView.setNumColumns(size); // 设置列数量=列表集合数

        //传递数据集，生成adapter对象
        final NewsTypeAdapter newsTypeAdapter = new NewsTypeAdapter(NewsMoreActivity.this, classList);
        gridView.setAdapter(newsTypeAdapter);
        //添加监听事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped entry ends with state 1, and typeid takes its category_id; the
                // adapter redraws from these states.
                for (int i = 0; i < classList.size(); i++) {
                    if (i == position) {
                        classList.get(i).setState(1);
                        typeid = classList.get(i).getCategory_id();
                    } else {
                        classList.get(i).setState(0);
                    }
                }
                newsTypeAdapter.notifyDataSetChanged();

                // A new category starts again at page 1, so its reply replaces Newslist rather
                // than appending to it.
                count = 1;
                articleList(count, typeid);


                // 选中项前一项相对屏幕左端的距离，按每屏4项估算
                int leftX = (getResources().getDisplayMetrics().widthPixels / 4 - 10) * (position - 1);
                // Example: on a 1080 px wide screen, tapping position 3 gives (270 − 10) × 2 = 520
                // px. Position 0 gives −260, which is clamped to 0 here.
                if (leftX < 0) {
                    leftX = 0;
                }
                // 开始跳动
                hs.smoothScrollTo(leftX, 0);

            }
        });
    }


    /**
     * Fetches banner images and categories with an empty parameter map. The body is read twice,
     * once as a JSONObject for code and msg and once by Gson into NewsTypeBean. Any exception, for
     * instance from a null body, ends in the "服务器繁忙" toast.
     */
    public void homeArticle() {
        showWaitDialog("初始化中...");
        HashMap<String, String> map = new HashMap<>();

        BaseApplication.apiService.articleClass(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The categories are cleared even when the code is not 200. In that case the
                    // category strip is not rebuilt. Newslist is articleList's, which may answer first.
                    classListBeans.clear();

                    if (200 == code) {
                        xinWenZiXunBean = new Gson().fromJson(response.body().toString(), NewsTypeBean.class);

                        //设置图片集合
                        if (xinWenZiXunBean != null && xinWenZiXunBean.getData().getNav() != null) {

                            if (xinWenZiXunBean.getData().getNav().size() > 0) {
                                List<String> imagePath = new ArrayList<>();
                                for (int i = 0; i < xinWenZiXunBean.getData().getNav().size(); i++) {
                                    imagePath.add(xinWenZiXunBean.getData().getNav().get(i).getThumb());
                                }

                                // Banner images are the nav thumbs in order, which is the order
                                // OnBannerClick maps back with position − 1.
                                banner.setImages(imagePath);
                                banner.start();
                            }

                        }
                        //设置类型集合
                        if (xinWenZiXunBean != null && xinWenZiXunBean.getData().getClassList() != null) {
                            if (xinWenZiXunBean.getData().getClassList().size() > 0) {
                                // The synthetic entry has id 0 and starts selected, matching
                                // typeid's start value, so the highlighted category is the one
                                // initData already asked for.
                                NewsTypeBean.DataBean.ClassListBean classListBean = new NewsTypeBean.DataBean.ClassListBean();
                                classListBean.setCategory_id(0);
                                classListBean.setCategory_name("最新资讯");
                                classListBean.setState(1);
                                classListBeans.add(classListBean);
                                classListBeans.addAll(xinWenZiXunBean.getData().getClassList());

                            }
                        }

                        // Called even when classListBeans stayed empty, which leaves the strip
                        // with no items.
                        setGridView(classListBeans);


                    }
                    // msg is shown whatever the code, on success as well.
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
     * Handles the three clicks wired by the binder. The back image closes the screen, search opens
     * NewsSelectActivity, and favourites opens NewsCangActivity after the login check.
     */
    @OnClick({R.id.imggengduoxuanze, R.id.tvsousuo, R.id.tvzixunshoucang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imggengduoxuanze:
                finish();
                break;
            case R.id.tvsousuo:
                startActivity(new Intent(NewsMoreActivity.this, NewsSelectActivity.class));
                break;
            case R.id.tvzixunshoucang:

                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(NewsMoreActivity.this)
                            .setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                            .setPositiveButton("立即登陆",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            BaseApplication.getApplication().AppExit();
                                            Intent intent = new Intent(NewsMoreActivity.this, LoginActivity.class);
                                            startActivity(intent);

                                        }
                                    }).create().show();

                } else {
                    startActivity(new Intent(NewsMoreActivity.this, NewsCangActivity.class));

                }

                break;
        }
    }

    /**
     * Required by the scroll-change interface; scrolling needs no handling here.
     */
    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }


    /**
     * A long press behaves like a tap, with the same login check and the same extras taken from
     * Newslist at the pressed position.
     */
    @Override
    public void onLongClick(int position) {
        if (!SharedPreferencesUtils.getBooleanDate("login")) {
            new AlertDialog.Builder(NewsMoreActivity.this)
                    .setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                    .setPositiveButton("立即登陆",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(NewsMoreActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                }
                            }).create().show();

        } else {
            startActivity(new Intent(NewsMoreActivity.this, NewsInfoActivity.class)
                    .putExtra("WZ", Newslist.get(position).getUrl())
                    .putExtra("id", Newslist.get(position).getId()));

        }

    }

    /**
     * Reloads page 1 of the current category, which replaces Newslist when it answers.
     */
    @Override
    public void onRefresh() {
        count = 1;
        articleList(count, typeid);
    }

    @Override
    public void onLoadMore() {
        // The next page comes from the last reply's current_page, not from count. Before any page
        // has arrived there is nothing to continue from.
        if (newsListBean == null) {
            recycleview.stopLoadMore();
            return;
        }
        // Example: a last reply with current_page 2 leads to a request for page 3, whatever count
        // held before.
        count = newsListBean.getData().getCurrent_page() + 1;
        articleList(count, typeid);
    }

    /**
     * Opens the tapped article, or shows the login dialog when the "login" flag is false.
     */
    @Override
    public void onClick(int position) {
        if (!SharedPreferencesUtils.getBooleanDate("login")) {
            new AlertDialog.Builder(NewsMoreActivity.this)
                    .setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                    .setPositiveButton("立即登陆",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(NewsMoreActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                }
                            }).create().show();

        } else {
            startActivity(new Intent(NewsMoreActivity.this, NewsInfoActivity.class)
                    .putExtra("WZ", Newslist.get(position).getUrl())
                    .putExtra("id", Newslist.get(position).getId()));

        }

    }

    /**
     * Asks for one page of one category. current_page is final so that the callback can tell a
     * first page, which replaces Newslist, from a later one, which appends.
     */
    public void articleList(final int current_page, int category_id) {
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("page", current_page + "");
        map.put("category_id", category_id + "");
        BaseApplication.apiService.articleList(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    jsonObject.getString("msg");
                    if (200 == code) {

                        // Saved before its contents are checked, so even an empty later page sets
                        // the current_page that onLoadMore continues from.
                        newsListBean = new Gson().fromJson(response.body().toString(), NewsListBean.class);
                        // On page 1 the list is cleared first, so a category with no articles
                        // shows an empty list.
                        if (1 == current_page) {
                            Newslist.clear();
                            if (newsListBean != null && newsListBean.getData().getData() != null
                                    && newsListBean.getData().getData().size() > 0) {
                                Newslist.addAll(newsListBean.getData().getData());
                                refreshFlag = true;
                                recycleview.stopRefresh(refreshFlag);
                                newsLilistAdapter.notifyDataSetChanged();
                            } else {
                                recycleview.stopRefresh(refreshFlag);
                                newsLilistAdapter.notifyDataSetChanged();

                            }
                        } else {
                            // Missing or empty data on a later page adds nothing, but the
                            // load-more state still ends just below.
                            if (newsListBean != null && newsListBean.getData().getData() != null) {
                                if (newsListBean.getData().getData().size() > 0) {
                                    Newslist.addAll(newsListBean.getData().getData());
                                    recycleview.stopLoadMore();
                                    newsLilistAdapter.notifyDataSetChanged();
                                }

                            }
                            recycleview.stopLoadMore();

                        }


                    } else {
                        // A refused page also ends the load-more state, so the next one can be
                        // asked for.
                        recycleview.stopLoadMore();
                    }
                    hideWaitDialog();
                } catch (Exception e) {
                    // Parsing failures, including a null body, also end the load-more state and
                    // the wait dialog, so paging can be asked for again.
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    recycleview.stopLoadMore();
                    hideWaitDialog();
                }

            }

            // A network failure ends the load-more state in the same way.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
                recycleview.stopLoadMore();
                hideWaitDialog();
            }
        });
    }

}
