/*
 * Searches articles by keyword and shows the results as a paged list. Pressing the keyboard's
 * search key or the search button stores the keyword, resets the page to 1 and calls
 * articleSearch. Loading more at the end of the list asks for the page after the last response's
 * current_page, using the same keyword. articleSearch posts the page and keyword, replaces the
 * shared list on page 1 and appends to it on later pages, then notifies the adapter. Tapping a
 * result opens its url and id in NewsInfoActivity once the user is logged in; otherwise a dialog
 * offers login.
 */
package com.pelredor.adulteducation.acyivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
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

public class NewsSelectActivity extends BaseActivity implements OnItemClickListener, LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {
    @Bind(R.id.lfRecyclerView)
    LFRecyclerView recycleview;
    @Bind(R.id.etsousuo)
    EditText etsousuo;

    /**
     * Built over Newslist itself, so changes to that list appear once notifyDataSetChanged is
     * called.
     */
    private NewsLilistAdapter newsLilistAdapter;
    /**
     * Backing list shared with the adapter. articleSearch clears it for page 1 and appends to it
     * for later pages, and the click handlers index into it by adapter position.
     */
    private ArrayList<NewsListBean.DataBeanX.DataBean> Newslist = new ArrayList<NewsListBean.DataBeanX.DataBean>();
    /**
     * Last reply parsed with code 200. It stays null until the first such reply, which is the case
     * onLoadMore guards against.
     */
    private NewsListBean newsListBean;
    /**
     * Passed to stopRefresh; it becomes true after the first non-empty first page and stays true
     * from then on.
     */
    private boolean refreshFlag;
    /**
     * Search text reused by onRefresh and onLoadMore; empty until a search is made.
     */
    private String keyword = "";
    /**
     * Page number of the latest request, starting at 1.
     */
    private int count = 1;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_select);
        ButterKnife.bind(this);
        etsousuo.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etsousuo, InputMethodManager.SHOW_IMPLICIT); //通过软件盘打开EditText编辑器
        etsousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other actions return false
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = v.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        showToast("请输入搜索内容");
                        keyword = "";
                    } else {
                        // The keyword is kept so onRefresh and onLoadMore repeat the same
                        // search. Empty input clears it and sends no request.
                        keyword = name;
                        count = 1;
                        articleSearch(count, keyword);
                    }
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        recycleview.setLoadMore(true);
        //是否显示下拉刷新
        recycleview.setRefresh(false);
        recycleview.setNoDateShow();
        recycleview.setAutoLoadMore(true);
        //条目点击监听
        recycleview.setOnItemClickListener(this);
        //下拉上拉监听
        recycleview.setLFRecyclerViewListener(this);
        recycleview.setScrollChangeListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        // Emptied before the adapter is built, so the list starts with no items.
        Newslist.clear();
        newsLilistAdapter = new NewsLilistAdapter(NewsSelectActivity.this, Newslist);
        recycleview.setAdapter(newsLilistAdapter);
    }

    @OnClick({R.id.imggengduoxuanze, R.id.tvsousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imggengduoxuanze:
                finish();
                break;
            case R.id.tvsousuo:
                String name = etsousuo.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入搜索内容");
                    keyword = "";
                } else {
                    keyword = name;
                    count = 1;
                    articleSearch(count, keyword);
                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                        0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        count = 1;
        articleSearch(count, keyword);
    }

    @Override
    public void onLoadMore() {
        // The next page comes from the last response, e.g. current_page 2 requests page 3. Before
        // any page has arrived there is nothing to continue from.
        if (newsListBean == null) {
            recycleview.stopLoadMore();
            return;
        }
        count = 1 + newsListBean.getData().getCurrent_page();
        articleSearch(count, keyword);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {

    }


    @Override
    public void onClick(int position) {
        if (!SharedPreferencesUtils.getBooleanDate("login")) {
            AlertDialog aldialog = new AlertDialog.Builder(this).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BaseApplication.getApplication().AppExit();
                    Intent intent = new Intent(NewsSelectActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }).create();
            aldialog.show();
            return;
        }
        startActivity(new Intent(NewsSelectActivity.this, NewsInfoActivity.class).putExtra("WZ", Newslist.get(position).getUrl()).putExtra("id", Newslist.get(position).getId()));
    }

    @Override
    public void onLongClick(int position) {
        if (!SharedPreferencesUtils.getBooleanDate("login")) {
            AlertDialog aldialog = new AlertDialog.Builder(this).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BaseApplication.getApplication().AppExit();
                    Intent intent = new Intent(NewsSelectActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }).create();
            aldialog.show();
            return;
        }
        startActivity(new Intent(NewsSelectActivity.this, NewsInfoActivity.class).putExtra("WZ", Newslist.get(position).getUrl()).putExtra("id", Newslist.get(position).getId()));
    }

    /**
     * @param count
     * @param keyword
     * @function 新闻列表
     */
    public void articleSearch(int count, String keyword) {
        // The wait dialog is hidden on every path of the callback: success, a non-200 code, a
        // thrown exception and a network failure.
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<String, String>();
        // Both values are sent as strings; for example, page 3 with keyword "abc" sends page="3"
        // and keyword="abc".
        map.put("page", "" + count);
        map.put("keyword", "" + keyword);
        Call<String> call = BaseApplication.apiService.articleSearch(map);
        // The callback runs later. Its count is this call's parameter, not the field, so a new
        // search started meanwhile does not change which branch this reply takes.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is parsed twice: once as plain JSON to read code and msg, then by
                    // Gson into NewsListBean. A null body or a missing key throws and ends up in
                    // the catch.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        newsListBean = new Gson().fromJson(response.body().toString(), NewsListBean.class);
                        // The first page replaces the list. Any other page is appended.
                        if (1 == count) {
                            Newslist.clear();
                            if (newsListBean != null && newsListBean.getData().getData() != null && newsListBean.getData().getData().size() > 0) {
                                Newslist.addAll(newsListBean.getData().getData());
                                // A non-empty first page is a successful refresh. An empty first
                                // page passes the value unchanged.
                                refreshFlag = true;
                                recycleview.stopRefresh(refreshFlag);
                                newsLilistAdapter.notifyDataSetChanged();
                            } else {
                                recycleview.stopRefresh(refreshFlag);
                                newsLilistAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-empty later page is appended. An empty one leaves the list as
                            // it was. In both cases load-more is stopped.
                            if (newsListBean != null && newsListBean.getData().getData() != null && newsListBean.getData().getData().size() > 0) {
                                Newslist.addAll(newsListBean.getData().getData());
                                recycleview.stopLoadMore();
                                newsLilistAdapter.notifyDataSetChanged();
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
                    // A bad reply shows the busy toast, ends load-more and hides the dialog, so
                    // the list can be used again.
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    recycleview.stopLoadMore();
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Runs when the request itself fails. It restores the same state as the exception
                // path.
                showToast("服务器繁忙");
                recycleview.stopLoadMore();
                hideWaitDialog();
            }
        });
    }
}
