/*
 * Drives the home screen. initView sizes the banner to the screen and routes banner taps by item
 * type. initData fills the shortcut grid with eight fixed entries, attaches adapters that hold the
 * shared lists, and enqueues three requests whose callbacks refill those lists and notify the
 * adapters. homeTopBean, set only by a successful home response, feeds the banner, the headline
 * texts, the extra grid entries and the popup opened from imggengduoxuanze. The scan button starts
 * a capture screen with request code 95, and onActivityResult turns a matching scanned text into
 * an activation request. Many taps first check the stored login flag and otherwise show a login
 * prompt.
 */
package com.pelredor.adulteducation.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.acyivity.CaptureZXingActivity;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng1Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng2Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengTaoCanActivity;
import com.pelredor.adulteducation.acyivity.KeChengBannerWebActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaInfoActivity;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.acyivity.MyClassActivity;
import com.pelredor.adulteducation.acyivity.MyShopActivity;
import com.pelredor.adulteducation.acyivity.NewsInfoActivity;
import com.pelredor.adulteducation.acyivity.NewsMoreActivity;
import com.pelredor.adulteducation.acyivity.NewsSelectActivity;
import com.pelredor.adulteducation.adapter.BooklistAdapter;
import com.pelredor.adulteducation.adapter.GuanLilistAdapter;
import com.pelredor.adulteducation.adapter.HomeAdapter;
import com.pelredor.adulteducation.adapter.HomeBAdapter;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.base.BaseFragment;
import com.pelredor.adulteducation.base.XinWenZiXunBean;
import com.pelredor.adulteducation.bean.ActivateTheCardBean;
import com.pelredor.adulteducation.bean.HomeTopBean;
import com.pelredor.adulteducation.bean.KeCheng1Bean;
import com.pelredor.adulteducation.config.API;
import com.pelredor.adulteducation.util.DensityUtil;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.util.Tools;
import com.pelredor.adulteducation.view.BannerImageLoader;
import com.pelredor.adulteducation.view.CircleImageView;
import com.pelredor.adulteducation.view.MyGridView;
import com.pelredor.adulteducation.view.MyListView;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.dsexamination.adapter.GroupBdapter;
import com.pelredor.dsexamination.bean.ReMenBean;
import com.pelredor.dsexamination.view.ScrrollTextView;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {


    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.llbanner)
    LinearLayout llbanner;
    @Bind(R.id.mgv)
    MyGridView myGridView;
    @Bind(R.id.tvsousuo)
    TextView tvsousuo;
    @Bind(R.id.imgerweimasaomiao)
    ImageView imgerweimasaomiao;
    @Bind(R.id.imggengduoxuanze)
    ImageView imggengduoxuanze;
    @Bind(R.id.tvyihuzixun)
    TextView tvyihuzixun;
    @Bind(R.id.tvtoutiaozixun)
    TextView tvtoutiaozixun;
    @Bind(R.id.tvzhibogengduo)
    TextView tvzhibogengduo;
    @Bind(R.id.tvzhibokechengbiaoti1)
    TextView tvzhibokechengbiaoti1;
    @Bind(R.id.tvyuyuerenshu1)
    TextView tvyuyuerenshu1;
    @Bind(R.id.tvlijiyuyue1)
    TextView tvlijiyuyue1;
    @Bind(R.id.imgzhibotouxiang1)
    CircleImageView imgzhibotouxiang1;
    @Bind(R.id.tvzhibokechengshijian1)
    TextView tvzhibokechengshijian1;
    @Bind(R.id.tvzhibokechengbiaoti2)
    TextView tvzhibokechengbiaoti2;
    @Bind(R.id.tvyuyuerenshu2)
    TextView tvyuyuerenshu2;
    @Bind(R.id.tvlijiyuyue2)
    TextView tvlijiyuyue2;
    @Bind(R.id.imgzhibotouxiang2)
    CircleImageView imgzhibotouxiang2;
    @Bind(R.id.tvzhibokechengshijian2)
    TextView tvzhibokechengshijian2;
    @Bind(R.id.tvjingpinkechenggengduo)
    TextView tvjingpinkechenggengduo;
    @Bind(R.id.mlistjingpinkecheng)
    MyListView mlistjingpinkecheng;
    @Bind(R.id.tvzixungengduo)
    TextView tvzixungengduo;
    @Bind(R.id.mylistzuixinzixun)
    MyListView mylistzuixinzixun;
    @Bind(R.id.tvshujigengduo)
    TextView tvshujigengduo;
    @Bind(R.id.mggridviewshuji)
    MyGridView mggridviewshuji;
    @Bind(R.id.tvzhankaiorshouqi)
    TextView tvzhankaiorshouqi;

    /**
     * Created once in initData over reMenBeanslist. The expand toggle reuses this adapter instead
     * of making a new one.
     */
    private HomeAdapter homeAdapter;
    /**
     * Adapter of mlistjingpinkecheng over jingpinkechenglist; it is notified after every parsed
     * course response.
     */
    private HomeBAdapter homebAdapter;
    /**
     * Shared by the click handlers and the dialog callbacks. Each one assigns a new Intent right
     * before using it, so no handler depends on what an earlier one left here.
     */
    private Intent intent;
    /**
     * Adapter of mylistzuixinzixun over Newslist. It is notified after every parsed article
     * response, even when that response emptied the list.
     */
    private GuanLilistAdapter guanLilistAdapter;
    private AlertDialog.Builder builder;
    /**
     * Holds the last home response with code 200. It is null until gethome gets one, and a later
     * non-200 reply keeps the earlier value. The banner listener reads it without a null check;
     * banner images are only set after this field has been assigned.
     */
    private HomeTopBean homeTopBean;
    /**
     * Thumbnail URLs in data2 order, rebuilt on each successful home response. Position k here
     * therefore matches data2 item k, and the banner listener relies on that.
     */
    private List<String> imgs;

    /**
     * Parsed body of the last course response with code 200.
     */
    private KeCheng1Bean keCheng1Bean;
    @Bind(R.id.marqueeText)
    ScrrollTextView marqueeText;

    /**
     * Shared by guanLilistAdapter and marqueeText. Both are given this same list object, so it is
     * cleared and refilled in place and never replaced.
     */
    private ArrayList<XinWenZiXunBean.DataBean> Newslist = new ArrayList<>();
    /**
     * Grid entries. Positions 0 to 7 are the fixed shortcuts that the grid click handler tests by
     * index. Any entries from 8 on are data4 items, appended when the grid is expanded.
     */
    private List<ReMenBean> reMenBeanslist = new ArrayList<>();
    /**
     * Set in initView; lazyLoad returns early unless this is true and the fragment is visible.
     */
    private boolean isPrepared = false;
    /**
     * Shared with homebAdapter and indexed directly by the clicked row, so row i opens course i.
     */
    private ArrayList<KeCheng1Bean.DataBean> jingpinkechenglist = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    /**
     * Sizes the banner area from the screen width and installs the banner tap handler. It reads no
     * response data now, only homeTopBean later, when a tap arrives.
     */
    @Override
    protected void initView() {
        isPrepared = true;
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // The casts assume both views sit in a RelativeLayout; any other parent type throws
        // ClassCastException here. The outer box is full width with a 2:1 ratio, so a 1080 px
        // screen gives 1080 by 540.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llbanner.getLayoutParams();
        layoutParams.width = outMetrics.widthPixels;
        layoutParams.height = (outMetrics.widthPixels) / 2;
        llbanner.setLayoutParams(layoutParams);
        // The banner is 30 dp narrower than the screen, and its height is half of the width less
        // 60 dp. If dip2px gives 90 and 180 px on a 1080 px screen, that is 990 by 450, which fits
        // inside the 540 px box.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        layoutParams1.width = (outMetrics.widthPixels) - DensityUtil.dip2px(getActivity(), 30);
        layoutParams1.height = ((outMetrics.widthPixels) - DensityUtil.dip2px(getActivity(), 60)) / 2;
        banner.setLayoutParams(layoutParams1);

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int i) {
                // The listener's position is treated as 1-based, hence i - 1: a tap on the first
                // image reads data2.get(0). The item type picks the screen. setmeal and course
                // parse value as an Integer id, and a non-numeric value throws
                // NumberFormatException. web passes value as the page address under WZ. Any other
                // type does nothing.
                if ("setmeal".equals(homeTopBean.getData2().get(i - 1).getType())) {
                    startActivity(new Intent(getActivity(), JingPinKeChengTaoCanActivity.class).putExtra("NAME", "精品课程").putExtra("ID", Integer.valueOf(homeTopBean.getData2().get(i - 1).getValue())));
                } else if ("course".equals(homeTopBean.getData2().get(i - 1).getType())) {
                    Intent intent = new Intent(getActivity(), JingPinKeCheng2Activity.class);
                    intent.putExtra("id", Integer.valueOf(homeTopBean.getData2().get(i - 1).getValue()));
                    startActivity(intent);
                } else if ("web".equals(homeTopBean.getData2().get(i - 1).getType())) {
                    startActivity(new Intent(getActivity(), KeChengBannerWebActivity.class).putExtra("WZ", homeTopBean.getData2().get(i - 1).getValue()));
                }
            }
        });

    }

    /**
     * Builds the grid, course list and news list around the shared lists, then enqueues gethome,
     * homeArticle and getExcellentClassroom in that order. Their responses can arrive in any
     * order. Each callback only updates its own list or homeTopBean, and each one hides the wait
     * dialog.
     */
    @Override
    protected void initData() {

        // The loader must be in place before gethome's callback calls setImages and start.
        banner.setImageLoader(new BannerImageLoader());
        // The clear stops a repeated initData from doubling the entries. These eight entries, in
        // this order, are positions 0 to 7 in the grid handler below. Both branches of the
        // tvzhankaiorshouqi toggle rebuild the same eight, so all three copies must stay
        // identical.
        reMenBeanslist.clear();
        reMenBeanslist.add(new ReMenBean("核心课程", R.mipmap.menu_icon1, "wu"));
        reMenBeanslist.add(new ReMenBean("直播课堂", R.mipmap.menu_icon2, "wu"));
        reMenBeanslist.add(new ReMenBean("VIP题库", R.mipmap.menu_icon3, "wu"));
        reMenBeanslist.add(new ReMenBean("在线商城", R.mipmap.menu_icon4, "wu"));
        reMenBeanslist.add(new ReMenBean("学历教育", R.mipmap.menu_icon5, "wu"));
        reMenBeanslist.add(new ReMenBean("新闻资讯", R.mipmap.menu_icon6, "wu"));
        reMenBeanslist.add(new ReMenBean("校园招聘", R.mipmap.menu_icon7, "wu"));
        reMenBeanslist.add(new ReMenBean("我的班级", R.mipmap.menu_icon8, "wu"));

        homeAdapter = new HomeAdapter(getActivity(), reMenBeanslist);
        myGridView.setAdapter(homeAdapter);
        // Each position is tested by its own if, and since i is a single value at most one branch
        // runs. Positions 0 to 2 only send a broadcast with an action string; this fragment
        // registers no receiver for them.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    intent = new Intent();
                    intent.setAction("MY_BC_FOUR");
                    getActivity().sendBroadcast(intent);
                }

                if (i == 1) {
                    intent = new Intent();
                    intent.setAction("MY_BC_SIX");
                    getActivity().sendBroadcast(intent);
                }
                if (i == 2) {
                    intent = new Intent();
                    intent.setAction("MY_BC_ONE");
                    getActivity().sendBroadcast(intent);
                }
                if (i == 3) {
                    // A logged-out user gets the login prompt instead; its button dismisses the
                    // dialog, calls AppExit and opens LoginActivity. The same prompt is repeated
                    // in each gated branch below, and the callback's parameter i shadows the
                    // clicked position.
                    if (!SharedPreferencesUtils.getBooleanDate("login")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                                .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        BaseApplication.getApplication().AppExit();
                                        intent = new Intent(getActivity(), LoginActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                }).create().show();
                    } else {
                        //在线商城
                        intent = new Intent(getActivity(), MyShopActivity.class);
                        // The query comes after the '#', so it is part of the URL fragment that
                        // the page reads, not a query sent to the server. The stored token is
                        // appended as it is, without URL encoding.
                        intent.putExtra("wz", API.SHARE_HTTP + "mall/#/index?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                        startActivity(intent);
                    }

                }
                if (i == 4) {
                    if (!SharedPreferencesUtils.getBooleanDate("login")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                                .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        BaseApplication.getApplication().AppExit();
                                        intent = new Intent(getActivity(), LoginActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                }).create().show();
                    } else {
                        //学历教育
                        intent = new Intent(getActivity(), MyShopActivity.class);
                        // Same pattern as the shop entry, with the edu path. Both of these pages
                        // use the parameter name token, while the recruitment and class pages use
                        // apitoken.
                        intent.putExtra("wz", API.SHARE_HTTP + "edu/#/index?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                        startActivity(intent);
                    }
                }
                // The news list opens without any login check.
                if (i == 5) {
                    startActivity(new Intent(getActivity(), NewsMoreActivity.class));
                }
                if (i == 6) {
                    if (!SharedPreferencesUtils.getBooleanDate("login")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                                .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        BaseApplication.getApplication().AppExit();
                                        intent = new Intent(getActivity(), LoginActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                }).create().show();
                    } else {
                        //校园招聘
                        intent = new Intent(getActivity(), MyClassActivity.class);
                        // Opens in MyClassActivity, like the class page; here the token goes under
                        // the name apitoken.
                        intent.putExtra("wz", API.SHARE_HTTP + "recruitment/#/pages/index/index?" + "apitoken=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                        startActivity(intent);

                    }

                }
                if (i == 7) {
                    if (!SharedPreferencesUtils.getBooleanDate("login")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                                .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        BaseApplication.getApplication().AppExit();
                                        intent = new Intent(getActivity(), LoginActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                }).create().show();
                    } else {
                        //我的班级
                        intent = new Intent(getActivity(), MyClassActivity.class);
                        intent.putExtra("wz", API.SHARE_HTTP + "classs/#/pages/welcomeclass/welcomeclass?" + "apitoken=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                        startActivity(intent);
                    }
                }

                // Entries from 8 on exist only after expanding, one per data4 item, so i - 8 maps
                // back to data4. For example, position 8 opens the URL of data4.get(0). The guard
                // only checks that data4 is present and not empty.
                if (i > 7) {
                    if (!SharedPreferencesUtils.getBooleanDate("login")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                                .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        BaseApplication.getApplication().AppExit();
                                        intent = new Intent(getActivity(), LoginActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                }).create().show();
                    } else {
                        if (homeTopBean != null && homeTopBean.getData4() != null && homeTopBean.getData4().size() > 0) {
                            intent = new Intent(getActivity(), MyClassActivity.class);
                            intent.putExtra("wz", homeTopBean.getData4().get(i - 8).getUrl());
                            startActivity(intent);
                        }
                    }
                }
            }
        });


        // Course rows open without a login check and pass the row's name and id as NAME and ID.
        homebAdapter = new HomeBAdapter(getActivity(), jingpinkechenglist);
        mlistjingpinkecheng.setAdapter(homebAdapter);
        mlistjingpinkecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getActivity(), JingPinKeCheng1Activity.class).putExtra("NAME", jingpinkechenglist.get(i).getName())
                        .putExtra("ID", jingpinkechenglist.get(i).getId()));
            }
        });
        // Cleared before the adapter is made, so a repeated initData starts from an empty news
        // list.
        Newslist.clear();
        guanLilistAdapter = new GuanLilistAdapter(getActivity(), Newslist);
        mylistzuixinzixun.setAdapter(guanLilistAdapter);

        mylistzuixinzixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // News rows require login. The row's url and id go to NewsInfoActivity as WZ and
                // id.
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示")
                            .setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                            .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            }).create().show();
                } else {
                    startActivity(new Intent(getActivity(), NewsInfoActivity.class)
                            .putExtra("WZ", Newslist.get(i).getUrl()).putExtra("id", Newslist.get(i).getId()));
                }

            }
        });

        ArrayList<String> list = new ArrayList<>();
        BooklistAdapter booklistAdapter = new BooklistAdapter(getActivity(), list);
        mggridviewshuji.setAdapter(booklistAdapter);

        //获取首页模块
        gethome();
        //获取文章
        homeArticle();
        //获取精品课程
        getExcellentClassroom();
    }

    /**
     * Returns at once unless initView has run and the fragment is visible.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Shows a one-button notice dialog and keeps its builder in the builder field.
     */
    private void showTwo() {
        builder = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("该功能暂未开放！")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The binder attaches a debounced listener to each of the twelve ids listed here and forwards
     * their clicks to this method. The switch picks the action by view id; an id without a case
     * does nothing.
     */
    @OnClick({R.id.tvzhibogengduo, R.id.tvjingpinkechenggengduo, R.id.tvsousuo, R.id.tvzixungengduo,
            R.id.tvshujigengduo, R.id.tvzhankaiorshouqi, R.id.tvyihuzixun, R.id.tvtoutiaozixun, R.id.imggengduoxuanze
            , R.id.imgerweimasaomiao, R.id.tvlijiyuyue1, R.id.tvlijiyuyue2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends action MY_BC_THERR. tvjingpinkechenggengduo below sends MY_BC_FOUR, the same
            // action as grid position 0.
            case R.id.tvzhibogengduo:
                intent = new Intent();
                intent.setAction("MY_BC_THERR");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.tvjingpinkechenggengduo:
                intent = new Intent();
                intent.setAction("MY_BC_FOUR");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.tvzixungengduo:
                //更多新闻
                startActivity(new Intent(getActivity(), NewsMoreActivity.class));
                break;
            case R.id.tvsousuo:
                //搜索
                startActivity(new Intent(getActivity(), NewsSelectActivity.class));
                break;
            case R.id.tvzhankaiorshouqi:
                // The label text holds the state: when it reads 展开 the grid expands, and any other
                // text collapses it. Expanding appends one entry per data4 item after the eight
                // fixed ones, built from the item's name and thumb. For example, three data4 items
                // make eleven entries at positions 0 to 10. With no homeTopBean the grid stays at
                // eight.
                if ("展开".equals(tvzhankaiorshouqi.getText().toString())) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.shouqiico);
                    tvzhankaiorshouqi.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvzhankaiorshouqi.setText("收起");
                    reMenBeanslist.clear();
                    reMenBeanslist.add(new ReMenBean("核心课程", R.mipmap.menu_icon1, "wu"));
                    reMenBeanslist.add(new ReMenBean("直播课堂", R.mipmap.menu_icon2, "wu"));
                    reMenBeanslist.add(new ReMenBean("VIP题库", R.mipmap.menu_icon3, "wu"));
                    reMenBeanslist.add(new ReMenBean("在线商城", R.mipmap.menu_icon4, "wu"));
                    reMenBeanslist.add(new ReMenBean("学历教育", R.mipmap.menu_icon5, "wu"));
                    reMenBeanslist.add(new ReMenBean("新闻资讯", R.mipmap.menu_icon6, "wu"));
                    reMenBeanslist.add(new ReMenBean("校园招聘", R.mipmap.menu_icon7, "wu"));
                    reMenBeanslist.add(new ReMenBean("我的班级", R.mipmap.menu_icon8, "wu"));
                    if (homeTopBean != null && homeTopBean.getData4() != null && homeTopBean.getData4().size() > 0) {
                        for (int i = 0; i < homeTopBean.getData4().size(); i++) {
                            reMenBeanslist.add(new ReMenBean(homeTopBean.getData4().get(i).getName(), R.mipmap.menu_icon, homeTopBean.getData4().get(i).getThumb()));
                        }
                    }
                    // The adapter holds reMenBeanslist itself, so the edits above show up only after
                    // this notification.
                    homeAdapter.notifyDataSetChanged();
                } else {
                    // Collapsing drops every data4 entry and restores the eight fixed shortcuts,
                    // so positions above 7 no longer exist in the grid.
                    Drawable drawable = getResources().getDrawable(R.mipmap.zhankaiico);
                    tvzhankaiorshouqi.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvzhankaiorshouqi.setText("展开");
                    reMenBeanslist.clear();
                    reMenBeanslist.add(new ReMenBean("核心课程", R.mipmap.menu_icon1, "wu"));
                    reMenBeanslist.add(new ReMenBean("直播课堂", R.mipmap.menu_icon2, "wu"));
                    reMenBeanslist.add(new ReMenBean("VIP题库", R.mipmap.menu_icon3, "wu"));
                    reMenBeanslist.add(new ReMenBean("在线商城", R.mipmap.menu_icon4, "wu"));
                    reMenBeanslist.add(new ReMenBean("学历教育", R.mipmap.menu_icon5, "wu"));
                    reMenBeanslist.add(new ReMenBean("新闻资讯", R.mipmap.menu_icon6, "wu"));
                    reMenBeanslist.add(new ReMenBean("校园招聘", R.mipmap.menu_icon7, "wu"));
                    reMenBeanslist.add(new ReMenBean("我的班级", R.mipmap.menu_icon8, "wu"));
                    homeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tvtoutiaozixun:
                //头条资讯
                if (homeTopBean != null && homeTopBean.getData3() != null && homeTopBean.getData3().size() > 0) {
                    //文章
                    if (homeTopBean.getData3().size() == 2) {
                        if (!SharedPreferencesUtils.getBooleanDate("login")) {
                            new AlertDialog.Builder(getActivity()).setTitle("提示")
                                    .setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！")
                                    .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();
                                            BaseApplication.getApplication().AppExit();
                                            intent = new Intent(getActivity(), LoginActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    }).create().show();
                        } else {
                            // The URL and the id both come from the first data3 item. It only
                            // runs when data3 has exactly two items.
                            startActivity(new Intent(getActivity(), NewsInfoActivity.class)
                                    .putExtra("WZ", homeTopBean.getData3().get(0).getUrl())
                                    .putExtra("id", homeTopBean.getData3().get(0).getId()));
                        }
                    }

                }
                break;
            case R.id.imggengduoxuanze:
                // Builds the popup only when gethome has stored data5 items.
                showWindow();
                break;
            case R.id.imgerweimasaomiao:
                // Starts the scanner only when Tools.cameraIsCanUse reports the camera usable, and
                // otherwise shows the permission dialog. Request code 95 is the one
                // onActivityResult checks.
                if (Tools.cameraIsCanUse()) {
                    Intent openCameraIntent = new Intent(getActivity(), CaptureZXingActivity.class);
                    startActivityForResult(openCameraIntent, 95);
                } else {
                    Tools.showPermissionDialog(getActivity());
                }

                break;
        }
    }

    /**
     * 首页文章
     */
    public void homeArticle() {
        // Requests the home articles with no parameters. The list is cleared before the code
        // check, so any non-200 reply leaves it empty; a 200 reply with items fills both the list
        // and the marquee. msg is toasted after every parsed reply, success included. A null body
        // or bad JSON ends in the catch, which shows the server-busy toast.
        showWaitDialog("初始化中...");
        HashMap<String, String> map = new HashMap<>();
        BaseApplication.apiService.homeArticle(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Newslist.clear();
                    if (200 == code) {
                        XinWenZiXunBean xinWenZiXunBean = new Gson().fromJson(response.body().toString(), XinWenZiXunBean.class);
                        if (xinWenZiXunBean != null && xinWenZiXunBean.getData() != null && xinWenZiXunBean.getData().size() > 0) {
                            Newslist.addAll(xinWenZiXunBean.getData());
                            // The marquee receives the same Newslist object as the adapter, and
                            // scrolling starts only when there are items.
                            marqueeText.setList(Newslist);
                            marqueeText.startScroll();
                        }
                    }
                    guanLilistAdapter.notifyDataSetChanged();
                    showToast(msg + "");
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
     * 获取精品课程
     */
    public void getExcellentClassroom() {
        // Fetches the featured courses. Both branches clear jingpinkechenglist, so only a 200
        // reply with items leaves any rows. Unlike homeArticle, a successful reply shows no toast.
        showWaitDialog("初始化中...");
        HashMap<String, String> map = new HashMap<>();
        BaseApplication.apiService.getExcellentClassroom(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        jingpinkechenglist.clear();
                        keCheng1Bean = new Gson().fromJson(response.body().toString(), KeCheng1Bean.class);
                        if (keCheng1Bean != null && keCheng1Bean.getData() != null && keCheng1Bean.getData().size() > 0) {
                            jingpinkechenglist.addAll(keCheng1Bean.getData());
                        }
                    } else {
                        jingpinkechenglist.clear();
                    }
                    homebAdapter.notifyDataSetChanged();
                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast( "服务器繁忙");
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast( "服务器繁忙");
                hideWaitDialog();
            }
        });
    }

    /**
     * 获取首页模块
     */
    public void gethome() {
        // Sends the stored api token. On code 200 it replaces homeTopBean even if its sections are
        // empty. A non-200 reply shows nothing and keeps any earlier homeTopBean. The banner is
        // only refreshed when data2 has items, so an empty data2 leaves the old images in place.
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.home(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        homeTopBean = new Gson().fromJson(response.body().toString(), HomeTopBean.class);
                        if (homeTopBean != null && homeTopBean.getData2() != null && homeTopBean.getData2().size() > 0) {
                            // imgs is rebuilt so its order matches data2, which the banner
                            // listener indexes with i - 1. start runs after setImages so that it
                            // uses the new list.
                            imgs = new ArrayList<>();
                            for (int i = 0; i < homeTopBean.getData2().size(); i++) {
                                imgs.add(homeTopBean.getData2().get(i).getThumbnail());
                            }
                            banner.setImages(imgs);
                            banner.start();
                        }
                        if (homeTopBean != null && homeTopBean.getData3() != null && homeTopBean.getData3().size() > 0) {
                            // Only sizes 1 and 2 set the headline texts: one item shows in both
                            // views, two show item 0 and item 1. Any larger size leaves the texts
                            // unchanged.
                            switch (homeTopBean.getData3().size()) {
                                case 0:
                                    tvyihuzixun.setText("");
                                    tvtoutiaozixun.setText("");
                                    break;
                                case 1:
                                    tvyihuzixun.setText(homeTopBean.getData3().get(0).getTitle() + "");
                                    tvtoutiaozixun.setText(homeTopBean.getData3().get(0).getTitle() + "");
                                    break;
                                case 2:
                                    tvyihuzixun.setText(homeTopBean.getData3().get(1).getTitle() + "");
                                    tvtoutiaozixun.setText(homeTopBean.getData3().get(0).getTitle() + "");
                                    break;
                            }
                        }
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

    /**
     * Handles only request 95 from the scan button; any other request code just goes to super. A
     * missing intent or missing extras ends here. result_type 1 carries the decoded text in
     * result_string, 2 means decoding failed, and any other value shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 95) {
            if (data == null)
                return;
            //处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // The text must start with the fixed activation prefix and contain '?code=' only
                // once. split takes a regex, hence the escaped '?'. Prefix plus AB12 gives two
                // parts and sends AB12. Java's split drops trailing empty strings, so text ending
                // in '?code=' yields one part; a second '?code=' yields three. Both cases get the
                // error toast.
                if (Tools.containsStr(result, "http://edu.school.example/cac?code=")) {
                    String[] result1 = result.split("\\?code=");
                    if (2 == result1.length && (result1[0] + "?code=").equals("http://edu.school.example/cac?code=")) {
                        activationCard(result1[1]);
                    } else {
                        Toast.makeText(getActivity(), "改二维码信息有误", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "改二维码信息有误", Toast.LENGTH_LONG).show();
                }
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts the scanned code together with the api token. On 200 the whole body is parsed into
     * ActivateTheCardBean and passed as the Serializable extra entity to
     * KeChengJiHuoKaInfoActivity. A 401 is handed to DownUtil.YanZhengToken, and any other code
     * toasts msg. The wait dialog is hidden on every path.
     */
    public void activationCard(String code) {
        showWaitDialog("提交数据中..");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getActivationInfo(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Named code1 because the method parameter is already called code.
                    int code1 = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code1) {
                        ActivateTheCardBean card = new Gson().fromJson(response.body().toString(), ActivateTheCardBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", card);
                        startActivity(new Intent(getActivity(), KeChengJiHuoKaInfoActivity.class).putExtras(bundle));
                    } else if (401 == code1) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg + "");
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

    /**
     * Replaced by a new popup each time showWindow runs.
     */
    private CenterPopWindow window;

    /**
     * A copy of data5 taken when the popup is built. The item handler therefore indexes the same
     * list the adapter shows, even if a later home response replaces homeTopBean.
     */
    private List<HomeTopBean.Data5Bean> groups;

    private void showWindow() {
        // Without data5 items the tap does nothing.
        if (homeTopBean != null && homeTopBean.getData5() != null && homeTopBean.getData5().size() > 0) {
            window = new CenterPopWindow(getActivity(), R.layout.popwind_shouye);
            groups = new ArrayList<>();
            groups.addAll(homeTopBean.getData5());
            GroupBdapter groupBdapter = new GroupBdapter(getActivity(), groups);
            window.setListAdapter(R.id.lvGroup, groupBdapter);
            // Tapping llshow dismisses the popup.
            window.setOnClickListener(R.id.llshow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            window.setItemListener(R.id.lvGroup, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The popup is dismissed before the chosen action runs.
                    window.dismiss();
                    // user and jishu run identical code: open a chat URI with the item's qq value
                    // as uin. Starting it from the application context requires
                    // FLAG_ACTIVITY_NEW_TASK. Any exception, such as no app handling the mqqwpa
                    // scheme, is caught and answered with a toast.
                    if ("user".equals(groups.get(position).getType())) {
                        try {
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + groups.get(position).getQq();
                            BaseApplication.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (Exception e) {
                            ToastUtils.showInfo(BaseApplication.getApplication().getApplicationContext(), "您还没有安装QQ，请先安装软件");
                        }
                    } else if ("jishu".equals(groups.get(position).getType())) {
                        try {
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + groups.get(position).getQq();
                            BaseApplication.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (Exception e) {
                            ToastUtils.showInfo(BaseApplication.getApplication().getApplicationContext(), "您还没有安装QQ，请先安装软件");
                        }
                    } else if ("school".equals(groups.get(position).getType())) {
                        // school reuses the qq value as the page id. Because it comes after the
                        // '#', the id is part of the fragment that the page reads.
                        intent = new Intent(getActivity(), MyClassActivity.class);
                        intent.putExtra("wz", API.SHARE_HTTP + "school#/pages/welcomeclass/welcomeclass?id=" + groups.get(position).getQq() + "&device=android");
                        startActivity(intent);
                    } else if ("phone".equals(groups.get(position).getType())) {
                        // ACTION_DIAL only pre-fills the dialer with tel: plus the qq value, so no
                        // call permission is needed. Types other than these four do nothing.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + groups.get(position).getQq());
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
