/*
 * Shows the user's saved articles as a paged list. initData sets up the LFRecyclerView with this
 * activity as its item-click, load-more and scroll listener, then requests page 1 through
 * myArticleCollect. onRefresh restarts at page 1, and onLoadMore asks for the page after the last
 * one received. Responses arrive asynchronously: page 1 replaces Newslist, later pages append to
 * it, and the adapter is notified. Taps and long presses open an article only for a logged-in
 * user; otherwise a dialog offers to log in.
 */
package com.pelredor.dsexamination.acyivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.acyivity.NewsInfoActivity;
import com.pelredor.adulteducation.adapter.NewsLilistAdapter;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.NewsListBean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 收藏的资讯界面
 */
public class NewsCangActivity extends BaseActivity implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {
    /**
     * The last response that came back with code 200; it stays null until then, and onLoadMore
     * reads its current_page.
     */
    private NewsListBean newsListBean;
    //列表相关的
    private ArrayList<NewsListBean.DataBeanX.DataBean> Newslist = new ArrayList<>();
    private NewsLilistAdapter newsLilistAdapter;
    /**
     * The page number of the last request; it starts at 1.
     */
    private int count = 1;

    @Bind(R.id.lfRecyclerView)
    LFRecyclerView recycleview;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_cang);
        ButterKnife.bind(this);
        tvTitle.setText("资讯收藏");

    } 

    @Override
    protected void initData() {
        // Refresh is switched off and load-more is on, so paging goes through onLoadMore.
        recycleview.setLoadMore(true);
        recycleview.setRefresh(false);
        recycleview.setNoDateShow();//没数据时的
        recycleview.setAutoLoadMore(true);
        recycleview.setOnItemClickListener(NewsCangActivity.this);
        recycleview.setLFRecyclerViewListener(NewsCangActivity.this);
        recycleview.setScrollChangeListener(NewsCangActivity.this);
        recycleview.setItemAnimator(new DefaultItemAnimator());

        // Clearing the list before building the adapter makes the list start empty each time
        // initData runs.
        Newslist.clear();
        newsLilistAdapter = new NewsLilistAdapter(NewsCangActivity.this, Newslist);
        recycleview.setAdapter(newsLilistAdapter);
        // count is 1 here, so the first response takes the replace branch.
        myArticleCollect(count);
    }
  
 

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting count to 1 makes the response replace the list instead of appending to it.
        count = 1;
        myArticleCollect(count);
    }

    @Override
    public void onLoadMore() {
        // The next page is one past the server's current page, e.g. current_page 2 gives 3. Before
        // any page has arrived there is nothing to continue from.
        if (newsListBean == null) {
            recycleview.stopLoadMore();
            return;
        }
        count = 1 + newsListBean.getData().getCurrent_page();
        myArticleCollect(count);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }

    @Override
    public void onClick(int position) { //正常点击
        // The stored login flag is read again on every tap.
        if (!SharedPreferencesUtils.getBooleanDate("login")) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setIcon(R.mipmap.logoicon)
                    .setMessage("请先登录，登录后可以查看更多内容！")
                    .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // AppExit is invoked before LoginActivity is started from this
                            // activity.
                            BaseApplication.getApplication().AppExit();
                            Intent intent = new Intent(NewsCangActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).create().show();
        } else {
            // position indexes Newslist and must match the adapter's rows; the article's url goes
            // out as WZ and its id as id.
            startActivity(new Intent(this, NewsInfoActivity.class).
                    putExtra("WZ", Newslist.get(position).getUrl()).
                    putExtra("id", Newslist.get(position).getId()));
        }
    }

    @Override
    public void onLongClick(int position) {  //长按住
        // A long press behaves exactly like a tap: it opens the article or asks the user to log
        // in.
        if (!SharedPreferencesUtils.getBooleanDate("login")) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setIcon(R.mipmap.logoicon)
                    .setMessage("请先登录，登录后可以查看更多内容！")
                    .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            BaseApplication.getApplication().AppExit();
                            Intent intent = new Intent(NewsCangActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).create().show();
        } else {
            startActivity(new Intent(this, NewsInfoActivity.class).
                    putExtra("WZ", Newslist.get(position).getUrl()).
                    putExtra("id", Newslist.get(position).getId()));
        }
    }
    //*************************************接口部分*************************************************
    private boolean refreshFlag;

    //资讯收藏
    public void myArticleCollect(final int page) {
        // Requests one page of saved articles with the stored api token, sending the page as text
        // (3 becomes "3"). The wait dialog shown here is hidden again on every path of both
        // callbacks.
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        map.put("page", page + "");
        BaseApplication.apiService.myArticleCollect(map).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // If the body is null or not valid JSON, the exception lands in the
                            // catch, which toasts a busy message and ends loading.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // The body is parsed twice: first as a JSONObject for code and msg,
                            // then, only when code is 200, by Gson into NewsListBean.
                            if (200 == code) {
                                newsListBean = new Gson().fromJson(response.body().toString(), NewsListBean.class);
                                // The response is filed by the final page parameter captured in
                                // this callback, not by count, which may have changed since the
                                // request.
                                if (1 == page) {
                                    Newslist.clear();
                                    if (newsListBean != null && newsListBean.getData().getData() != null &&
                                            newsListBean.getData().getData().size() > 0) {
                                        Newslist.addAll(newsListBean.getData().getData());
                                        refreshFlag = true;
                                        // refreshFlag starts false and is set true only when page
                                        // 1 brings items; it is never reset, so a later empty page
                                        // 1 still passes true.
                                        recycleview.stopRefresh(refreshFlag);
                                        newsLilistAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty first page still clears the list and notifies
                                        // the adapter, so old rows disappear.
                                        recycleview.stopRefresh(refreshFlag);
                                        newsLilistAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Later pages append their items; an empty page adds nothing,
                                    // and stopLoadMore runs in both cases.
                                    if (newsListBean != null && newsListBean.getData().getData() != null &&
                                            newsListBean.getData().getData().size() > 0) {
                                        Newslist.addAll(newsListBean.getData().getData());
                                        recycleview.stopLoadMore();
                                        newsLilistAdapter.notifyDataSetChanged();
                                    }
                                    recycleview.stopLoadMore();

                                }
                            } else {
                                // A refused page also ends the load-more state.
                                recycleview.stopLoadMore();
                            }
                            // The server's msg is toasted for every parsed response, whether it
                            // succeeded or not.
                            showToast(msg + "");
                            hideWaitDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("服务器繁忙");
                            recycleview.stopLoadMore();
                            hideWaitDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // newsListBean is left unchanged, so the next load-more asks for the same
                        // page again; with current_page 2, it retries page 3.
                        showToast("服务器繁忙");
                        recycleview.stopLoadMore();
                        hideWaitDialog();
                    }
                });
    }
}
