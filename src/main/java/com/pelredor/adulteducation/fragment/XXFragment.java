/*
 * Shows a home screen with a banner carousel, two rows of horizontally scrolling tabs and two
 * course lists, and sells a VIP membership. Loading is a chain of Retrofit calls:
 * getCurricularTaxonomy selects the first taxonomy and calls getCourse, which selects its first
 * entry and calls getStage, which fills the lists behind both adapters. Tapping a tab restarts the
 * chain from that level, with leibie and jieduanid holding the current selections. Paid content is
 * gated on the shared preference keys login and vip, and vip is set to 1 after a successful
 * payment reported through mHandler, a broadcast or the balance response.
 */
package com.pelredor.adulteducation.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng2Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengJieDuanBuyActivity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengTaoCanActivity;
import com.pelredor.adulteducation.acyivity.KeChengBannerWebActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaActivity;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.adapter.HomeCAdapter;
import com.pelredor.adulteducation.adapter.JingPinKeCheng1Adapter;
import com.pelredor.adulteducation.adapter.KeChengTypeAdapter;
import com.pelredor.adulteducation.adapter.KeChengTypeBAdapter;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.base.BaseFragment;
import com.pelredor.adulteducation.bean.JingPinKeCheng1Bean;
import com.pelredor.adulteducation.bean.KeCheng1Bean;
import com.pelredor.adulteducation.bean.KeChengTypeBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.view.BannerImageLoader;
import com.pelredor.adulteducation.view.MyListView;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.PayResult;
import com.pelredor.adulteducation.wxapi.WXBean;
import com.pelredor.adulteducation.wxapi.WxConstants;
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

public class XXFragment extends BaseFragment {

    @Bind(R.id.banner)
    Banner banner;


    /**
     * Set true in initView and checked by lazyLoad together with the base class's isVisible.
     */
    private boolean isPrepared = false;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvShow)
    TextView tvShow;
    @Bind(R.id.mlistjingpinkecheng)
    MyListView mlistjingpinkecheng;
    @Bind(R.id.mlistjingpinkechengtaocan)
    MyListView mlistjingpinkechengtaocan;
    @Bind(R.id.gridv)
    GridView gridView;
    @Bind(R.id.gridv1)
    GridView gridView1;
    @Bind(R.id.hs)
    HorizontalScrollView hs;
    @Bind(R.id.hs1)
    HorizontalScrollView hs1;
    @Bind(R.id.slview)
    ScrollView slview;
    @Bind(R.id.gridvx)
    GridView gridViewx;
    @Bind(R.id.gridv1x)
    GridView gridView1x;
    @Bind(R.id.hsx)
    HorizontalScrollView hsx;
    @Bind(R.id.hs1x)
    HorizontalScrollView hs1x;
    @Bind(R.id.showxuanxiangka)
    LinearLayout showxuanxiangka;
    /**
     * Half the screen width, which equals the banner height set in initView. The scroll listener
     * uses it as the threshold for showing showxuanxiangka.
     */
    private int kuandu = 0;
    /**
     * Entries of the second tab row (gridView1 and gridView1x), refilled by getCourse. The entry
     * at index 0 is marked selected with state 1.
     */
    private ArrayList<KeCheng1Bean.DataBean> jingpinkechenglistgriw = new ArrayList<>();
    private KeCheng1Bean keCheng1Bean;
    /**
     * Rows shown by homeCAdapter. The adapter holds this same list object, so it is cleared and
     * refilled in place and never replaced.
     */
    private ArrayList<JingPinKeCheng1Bean.Data1Bean> data1Beans = new ArrayList<>();
    /**
     * Last taxonomy response. Its data feeds the first tab row, and its data1 feeds both the
     * banner images and the banner click targets, so those two uses stay index-aligned.
     */
    private KeChengTypeBean keChengTypeBean;

    private HomeCAdapter homeCAdapter;
    /**
     * Stays 1 until getCurricularTaxonomy succeeds. After that it holds the id of the first-row
     * tab marked state 1 and is the argument to getCourse.
     */
    private int leibie = 1;     //获取课程  id 存储
    /**
     * Stays 1 until getCourse returns entries. It is the course id sent by getStage, including the
     * reloads triggered by the broadcast receiver.
     */
    private int jieduanid = 1;  //获取课程阶段  id 存储

    private JingPinKeCheng1Adapter jingPinKeCheng1Adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_xx;
    }

    /**
     * Receives item actions posted by JingPinKeCheng1Adapter, which is given this handler in
     * initData. msg.arg1 is an index into jingpinkechenglist and msg.what selects the action among
     * 95, 96 and 97.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (95 == msg.what) {
                // When the login flag is false, the user sees a dialog whose only button dismisses
                // it, calls AppExit and then starts LoginActivity.
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示")
                            .setIcon(R.mipmap.logoicon)
                            .setMessage("请先登录，登录后可以查看更多内容！")
                            .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            }).create().show();
                } else {
                    // Passes the whole item at arg1 under the key entity. The item type must
                    // therefore stay Serializable for putSerializable to accept it.
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("entity", jingpinkechenglist.get(msg.arg1));
                    startActivity(new Intent(getActivity(), JingPinKeChengJieDuanBuyActivity.class).putExtras(mBundle));
                }
            }
            // Opens the detail screen with no login or VIP check, passing only the item id.
            if (96 == msg.what) {
                Intent intent = new Intent(getActivity(), JingPinKeCheng2Activity.class);
                intent.putExtra("id", jingpinkechenglist.get(msg.arg1).getId());
                startActivity(intent);
            }
            // Gated action: it needs login and then a non-zero vip preference. A user without VIP
            // gets a prompt whose button opens the alertdialog_vipjs popup.
            if (97 == msg.what) {
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示")
                            .setIcon(R.mipmap.logoicon)
                            .setMessage("请先登录，登录后可以查看更多内容！")
                            .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            }).create().show();
                } else {
                    if (SharedPreferencesUtils.getIntDate("vip") != 0) {
                        Intent intent = new Intent(getActivity(), JingPinKeCheng2Activity.class);
                        intent.putExtra("id", jingpinkechenglist.get(msg.arg1).getId());
                        startActivity(intent);
                    } else {
                        new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setIcon(R.mipmap.logoicon)
                                .setMessage("会员暂未开通，立即开通会员!")
                                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Replaces the window field each time, so the listeners
                                        // below always dismiss the most recently created popup.
                                        window = new CenterPopWindow(getActivity(), R.layout.alertdialog_vipjs);
                                        window.setBackgroundDrawable(new PaintDrawable());
                                        window.getView(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                window.dismissPopupWindow();
                                                // Rechecks both flags at tap time, since vip or
                                                // login may have changed while the popup was open.
                                                // Only a logged-in user without VIP reaches
                                                // showbuypop.
                                                if (SharedPreferencesUtils.getIntDate("vip") == 0 && SharedPreferencesUtils.getBooleanDate("login")) {
                                                    showbuypop();
                                                }
                                            }
                                        });
                                        window.getView(R.id.tvquxiao).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Unlike the list-click version in initData, this
                                                // button checks login again before opening
                                                // KeChengJiHuoKaActivity. When it shows the login
                                                // dialog, it leaves the popup open.
                                                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                                                    new AlertDialog.Builder(getActivity()).setTitle("提示")
                                                            .setIcon(R.mipmap.logoicon)
                                                            .setMessage("请先登录，登录后可以查看更多内容！")
                                                            .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                    BaseApplication.getApplication().AppExit();
                                                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                                    getActivity().startActivity(intent);
                                                                }
                                                            }).create().show();
                                                } else {
                                                    Intent intent = new Intent(getActivity(), KeChengJiHuoKaActivity.class);
                                                    startActivity(intent);
                                                    window.dismissPopupWindow();
                                                }
                                            }
                                        });
                                        // Both llt and ll only close the popup.
                                        window.getView(R.id.llt).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                window.dismissPopupWindow();
                                            }
                                        });
                                        window.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                window.dismissPopupWindow();
                                            }
                                        });


                                    }
                                }).create().show();
                    }
                }
            }
        }
    };

    private JingPinKeCheng1Bean jingPinKeCheng1Bean;
    /**
     * Backing list of JingPinKeCheng1Adapter. Handler messages and item clicks index into it by
     * position, so it has to match what the adapter shows; getStage notifies the adapter after
     * every response for that reason.
     */
    private ArrayList<JingPinKeCheng1Bean.DataBean> jingpinkechenglist = new ArrayList<>();


    //广播

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //判断广播类型
            if ("WXPAYHUIYUAN3".equals(intent.getAction())) {
                ToastUtils.showInfo(getActivity(), "支付成功");
                // Only INTWHAT 6 marks the user as VIP locally, and the same literal 6 is the last
                // argument paySetmeal passes to WxConstants.wxpay. A missing extra defaults to 0
                // and changes nothing beyond the toast.
                int intwhat = intent.getIntExtra("INTWHAT", 0);
                int gid = intent.getIntExtra("GID", 1);
                int Cid = intent.getIntExtra("CID", 1);
                if (6 == intwhat) {
                    SharedPreferencesUtils.setIntDate("vip", 1);
                }

            }
            // INTWHAT 2 or 3 reloads both course lists for the course currently in jieduanid.
            // Other values are ignored.
            if ("WXPAY".equals(intent.getAction())) {
                int intwhat = intent.getIntExtra("INTWHAT", 0);
                if (2 == intwhat) {
                    getStage(jieduanid);

                }
                if (3 == intwhat) {
                    getStage(jieduanid);
                }
            }
        }

    }

    private MyBroadcastReceiver mbcr;

    /**
     * API 23 is required because View.setOnScrollChangeListener, used below on slview, was added
     * at that level.
     */
    @RequiresApi(api = 23)
    @Override
    protected void initView() {
        isPrepared = true;
        // The banner is sized full width by half width: a 1080 px screen gives 1080 x 540. kuandu
        // takes the same 540, so the scroll threshold matches the banner height.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        kuandu = dm.widthPixels / 2;
        // The cast assumes the banner's parent in fragment_xx is a LinearLayout. Any other parent
        // type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.widthPixels / 2;
        banner.setLayoutParams(layoutParams);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置，当banner模式中有指示器时
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());

        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);

        // Banner positions are treated as starting at 1, so position 1 reads data1 index 0. The
        // item's type picks the screen: setmeal and course parse value as an integer id, web
        // passes value unchanged as WZ, and any other type does nothing. Integer.valueOf throws
        // NumberFormatException if value is not numeric.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                List<KeChengTypeBean.Data1Bean> data1 = keChengTypeBean.getData1();
                if ("setmeal".equals(data1.get(position - 1).getType())) {
                    startActivity(new Intent(getActivity(), JingPinKeChengTaoCanActivity.class).putExtra("NAME", "精品课程").putExtra("ID", Integer.valueOf(keChengTypeBean.getData1().get(position - 1).getValue())));
                } else if ("course".equals(keChengTypeBean.getData1().get(position - 1).getType())) {
                    Intent intent = new Intent(getActivity(), JingPinKeCheng2Activity.class);
                    intent.putExtra("id", Integer.valueOf(keChengTypeBean.getData1().get(position - 1).getValue()));
                    startActivity(intent);

                } else if ("web".equals(keChengTypeBean.getData1().get(position - 1).getType())) {
                    startActivity(new Intent(getActivity(), KeChengBannerWebActivity.class).putExtra("WZ", keChengTypeBean.getData1().get(position - 1).getValue()));
                }
            }
        });
        // tvShow is displayed in place of the course list whenever its adapter is empty.
        mlistjingpinkecheng.setEmptyView(tvShow);

        // Listens for both payment actions handled by MyBroadcastReceiver. onDestroy unregisters
        // mbcr through the same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPAYHUIYUAN3");
        filter.addAction("WXPAY");
        mbcr = new MyBroadcastReceiver();
        getActivity().registerReceiver(mbcr, filter);

        // Shows showxuanxiangka once the page has scrolled past the banner, for example at scrollY
        // 541 with kuandu 540. It hides the layout again at any scrollY of 540 or less.
        slview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > kuandu) {
                    showxuanxiangka.setVisibility(View.VISIBLE);
                } else {
                    showxuanxiangka.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and drops messages already queued on both handlers, so those
        // messages are not handled after destruction.
        getActivity().unregisterReceiver(mbcr);
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Both adapters wrap the fragment's own lists. The network callbacks therefore only mutate
        // those lists and call notifyDataSetChanged.
        homeCAdapter = new HomeCAdapter(getActivity(), data1Beans);
        mlistjingpinkechengtaocan.setAdapter(homeCAdapter);
        mlistjingpinkechengtaocan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the package screen with the clicked row's name and id.
                startActivity(new Intent(getActivity(), JingPinKeChengTaoCanActivity.class).putExtra("NAME", data1Beans.get(position).getName()).putExtra("ID", data1Beans.get(position).getId()));
            }
        });

        jingPinKeCheng1Adapter = new JingPinKeCheng1Adapter(handler, getActivity(), jingpinkechenglist);
        mlistjingpinkecheng.setAdapter(jingPinKeCheng1Adapter);
        mlistjingpinkecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items with vip 0 open for anyone. For other items, login and then the user's vip
                // preference choose between the login dialog, the VIP popup and the detail screen.
                if (jingpinkechenglist.get(position).getVip() == 0) {
                    Intent intent = new Intent(getActivity(), JingPinKeCheng2Activity.class);
                    intent.putExtra("id", jingpinkechenglist.get(position).getId());
                    startActivity(intent);
                } else {
                    if (!SharedPreferencesUtils.getBooleanDate("login")) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setIcon(R.mipmap.logoicon)
                                .setMessage("请先登录，登录后可以查看更多内容！")
                                .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        BaseApplication.getApplication().AppExit();
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                }).create().show();
                    } else {
                        if (SharedPreferencesUtils.getIntDate("vip") == 0) {
                            window = new CenterPopWindow(getActivity(), R.layout.alertdialog_vipjs);
                            window.setBackgroundDrawable(new PaintDrawable());
                            window.getView(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    window.dismissPopupWindow();
                                    if (SharedPreferencesUtils.getIntDate("vip") == 0 && SharedPreferencesUtils.getBooleanDate("login")) {
                                        showbuypop();
                                    }
                                }
                            });
                            // Here tvquxiao is made visible and opens KeChengJiHuoKaActivity
                            // without a further login check, because this branch is only reached
                            // when logged in.
                            window.getView(R.id.tvquxiao).setVisibility(View.VISIBLE);
                            window.getView(R.id.tvquxiao).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    Intent intent = new Intent(getActivity(), KeChengJiHuoKaActivity.class);
                                    startActivity(intent);
                                    window.dismissPopupWindow();
                                }
                            });
                            window.getView(R.id.llt).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    window.dismissPopupWindow();
                                }
                            });
                            window.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    window.dismissPopupWindow();
                                }
                            });

                        } else {
                            Intent intent = new Intent(getActivity(), JingPinKeCheng2Activity.class);
                            intent.putExtra("id", jingpinkechenglist.get(position).getId());
                            startActivity(intent);
                        }

                    }
                }

            }
        });

        // Starts the load chain. The wait dialog shown there is hidden again by the callbacks in
        // the chain.
        getCurricularTaxonomy();

    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    protected void lazyLoad() {
        //未初始化完毕或者不是所在界面则返回
        if (!isPrepared || !isVisible) {
            // isVisible comes from the base class. Whether or not the early return fires, nothing
            // is loaded here, because data requests start from initData.
            return;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the generated XXFragment$$ViewBinder, this sets every bound view field to null.
        ButterKnife.unbind(this);


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Payment-choice popup built by showbuypop. Its listeners dismiss whichever popup this field
     * references.
     */
    private CenterPopWindow centerPopWindow;

    /**
     * VIP prompt popup shared by the handler's 97 path and the course list item click. Each of
     * those paths replaces it.
     */
    private CenterPopWindow window;

    /**
     * Opens KeChengJiHuoKaActivity only when logged in. The switch has a single case because
     * tvJiHuoMa is the only id routed here.
     */
    @OnClick(R.id.tvJiHuoMa)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvJiHuoMa:
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示")
                            .setIcon(R.mipmap.logoicon)
                            .setMessage("请先登录，登录后可以查看更多内容！")
                            .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            }).create().show();
                } else {
                    startActivity(new Intent(getActivity(), KeChengJiHuoKaActivity.class));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Loads the second tab row for a taxonomy id. On success it selects the first entry and
     * continues to getStage with that entry's id. An empty or missing data array clears both
     * course lists and builds an empty row, while code 400 or any other non-200 code leaves
     * everything unchanged.
     */
    public void getCourse(int curricular_taxonomy) {
        Map<String, String> map = new HashMap<>();
        map.put("curricular_taxonomy", curricular_taxonomy + "");
        BaseApplication.apiService.getCourse(map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            // The body is parsed twice: JSONObject reads only code and msg, then
                            // Gson maps the whole body into the bean. A null body, or one without
                            // code or msg, throws and ends in the busy toast.
                            JSONObject js = new JSONObject(response.body().toString());
                            int code = js.getInt("code");
                            String msg = js.getString("msg");
                            switch (code) {
                                case 200:
                                    jingpinkechenglistgriw.clear();
                                    keCheng1Bean = new Gson().fromJson(response.body().toString(), KeCheng1Bean.class);
                                    if (keCheng1Bean != null && keCheng1Bean.getData() != null && keCheng1Bean.getData().size() > 0) {
                                        // Marks index 0 selected before the row is built, so the
                                        // first tab shows as active and jieduanid agrees with it.
                                        keCheng1Bean.getData().get(0).setState(1);
                                        jingpinkechenglistgriw.addAll(keCheng1Bean.getData());
                                        jieduanid = keCheng1Bean.getData().get(0).getId();
                                        setGridView1(jingpinkechenglistgriw);

                                        getStage(jieduanid);
                                    } else {
                                        jingpinkechenglistgriw.clear();
                                        setGridView1(jingpinkechenglistgriw);
                                        data1Beans.clear();
                                        jingpinkechenglist.clear();
                                        homeCAdapter.notifyDataSetChanged();
                                        jingPinKeCheng1Adapter.notifyDataSetChanged();
                                    }

                                    break;
                                case 400:
                                    break;
                            }

                            // Hides the dialog even though getStage may still be pending. getStage
                            // hides it again when it completes.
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
     * First link of the load chain and the only one that shows the wait dialog. On code 200 it
     * selects the first taxonomy, builds the first tab row and calls getCourse, and separately
     * loads the data1 thumbnails into the banner. Any other code shows the server's msg.
     */
    public void getCurricularTaxonomy() {
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        BaseApplication.apiService.getCurricularTaxonomy(map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            JSONObject js = new JSONObject(response.body().toString());
                            int code = js.getInt("code");
                            String msg = js.getString("msg");
                            switch (code) {
                                case 200:
                                    keChengTypeBean = new Gson().fromJson(response.body().toString(), KeChengTypeBean.class);

                                    if (keChengTypeBean != null && keChengTypeBean.getData() != null && keChengTypeBean.getData().size() > 0) {
                                        keChengTypeBean.getData().get(0).setState(1);
                                        leibie = keChengTypeBean.getData().get(0).getId();
                                        setGridView(keChengTypeBean.getData());
                                        getCourse(leibie);
                                    }

                                    // Thumbnail order follows data1 order, which the banner click
                                    // listener relies on when it maps a position back to data1.
                                    if (keChengTypeBean != null && keChengTypeBean.getData1() != null && keChengTypeBean.getData1().size() > 0) {
                                        List<String> images = new ArrayList<>();
                                        for (int i = 0; i < keChengTypeBean.getData1().size(); i++) {
                                            images.add(keChengTypeBean.getData1().get(i).getThumbnail());
                                        }
                                        banner.setImages(images);
                                        // start is called only when images exist, so the banner
                                        // stays idle when data1 is empty.
                                        banner.start();
                                    }

                                    break;
                                default:
                                    showToast(msg + "");
                                    break;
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
     * Builds the first tab row twice, in gridView and gridViewx, from the same list and the same
     * LayoutParams, with one column per entry so the row scrolls inside its HorizontalScrollView.
     * On a 1080 px screen the item width is 1080 / 3 - 10 = 350, so five entries give a 1750 px
     * grid. An empty list gives zero width and zero columns.
     */
    private void setGridView(final List<KeChengTypeBean.DataBean> dataList) {
        int size = dataList.size();
        int itemWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 3 - 10; // 设置列表项宽
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * itemWidth, LinearLayout.LayoutParams.FILL_PARENT); // 设置GirdView布局参数
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数
        // Each grid gets its own adapter over the shared dataList, so a click has to notify both
        // adapters to keep the two rows in step.
        final KeChengTypeAdapter keChengTypeAdapter = new KeChengTypeAdapter(getActivity(), dataList);
        gridView.setAdapter(keChengTypeAdapter);

        gridViewx.setLayoutParams(params);
        gridViewx.setColumnWidth(itemWidth); // 设置列表项宽
        gridViewx.setStretchMode(GridView.NO_STRETCH);
        gridViewx.setNumColumns(size); // 设置列数量=列表集合数
        final KeChengTypeAdapter keChengTypeAdapterx = new KeChengTypeAdapter(getActivity(), dataList);
        gridViewx.setAdapter(keChengTypeAdapterx);

        // Marks only the clicked entry with state 1, records its id in leibie, and refreshes both
        // rows. It then scrolls both so the previous tab stays at the left edge: position 3
        // scrolls to 350 * 2 = 700, position 1 gives 0, and position 0 clamps from -350 to 0.
        // Finally getCourse reloads the second row.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setState(1);
                        leibie = dataList.get(i).getId();
                    } else {
                        dataList.get(i).setState(0);
                    }
                }
                keChengTypeAdapter.notifyDataSetChanged();
                keChengTypeAdapterx.notifyDataSetChanged();
                int itemWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 3 - 10; // 设置列表项宽
                hs.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                hsx.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                getCourse(leibie);
            }
        });


        // Mirror of the gridView listener, so tapping either copy of the row has the same effect
        // on both.
        gridViewx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setState(1);
                        leibie = dataList.get(i).getId();
                    } else {
                        dataList.get(i).setState(0);
                    }
                }
                keChengTypeAdapterx.notifyDataSetChanged();
                keChengTypeAdapter.notifyDataSetChanged();
                int itemWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 3 - 10; // 设置列表项宽
                hs.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                hsx.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                getCourse(leibie);
            }
        });

    }

    /**
     * Builds the second row the same way as setGridView, using KeChengTypeBAdapter. A click stores
     * the entry's id in jieduanid and calls getStage instead of getCourse. Every getCourse
     * response rebuilds the row with fresh adapters and listeners.
     */
    private void setGridView1(final List<KeCheng1Bean.DataBean> dataList) {
        int size = dataList.size();
        int itemWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 3 - 10; // 设置列表项宽
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * itemWidth, LinearLayout.LayoutParams.FILL_PARENT); // 设置GirdView布局参数
        gridView1.setLayoutParams(params);
        gridView1.setColumnWidth(itemWidth); // 设置列表项宽
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size); // 设置列数量=列表集合数
        final KeChengTypeBAdapter keChengTypeBAdapter = new KeChengTypeBAdapter(getActivity(), dataList);
        gridView1.setAdapter(keChengTypeBAdapter);

        gridView1x.setLayoutParams(params);
        gridView1x.setColumnWidth(itemWidth); // 设置列表项宽
        gridView1x.setStretchMode(GridView.NO_STRETCH);
        gridView1x.setNumColumns(size); // 设置列数量=列表集合数
        final KeChengTypeBAdapter keChengTypeBAdapterx = new KeChengTypeBAdapter(getActivity(), dataList);
        gridView1x.setAdapter(keChengTypeBAdapterx);
        // Selection state lives on the shared dataList items, so after notification both adapters
        // redraw the same choice.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setState(1);
                        jieduanid = dataList.get(i).getId();
                    } else {
                        dataList.get(i).setState(0);
                    }
                }
                keChengTypeBAdapter.notifyDataSetChanged();
                keChengTypeBAdapterx.notifyDataSetChanged();
                int itemWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 3 - 10; // 设置列表项宽
                hs1.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                hs1x.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                getStage(jieduanid);
            }
        });

        gridView1x.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setState(1);
                        jieduanid = dataList.get(i).getId();
                    } else {
                        dataList.get(i).setState(0);
                    }
                }
                keChengTypeBAdapterx.notifyDataSetChanged();
                keChengTypeBAdapter.notifyDataSetChanged();
                int itemWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 3 - 10; // 设置列表项宽
                hs1x.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                hs1.smoothScrollTo(itemWidth * (position - 1) < 0 ? 0 : itemWidth * (position - 1), 0);
                getStage(jieduanid);
            }
        });
    }

    /**
     * Loads the two course lists for a course id and sends the stored apitoken with it. On 200
     * both lists are cleared and refilled from data and data1, and each stays empty when its array
     * is missing or empty. On 401 it calls DownUtil.YanZhengToken and keeps the lists; any other
     * code clears both. In every case both adapters are then notified and the wait dialog is
     * hidden.
     */
    public void getStage(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("course", id + "");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getStage(map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {

                            JSONObject js = new JSONObject(response.body().toString());
                            int code = js.getInt("code");
                            String msg = js.getString("msg");
                            switch (code) {
                                case 200:

                                    jingpinkechenglist.clear();
                                    jingPinKeCheng1Bean = new Gson().fromJson(response.body().toString(), JingPinKeCheng1Bean.class);

                                    if (jingPinKeCheng1Bean != null && jingPinKeCheng1Bean.getData() != null && jingPinKeCheng1Bean.getData().size() > 0) {
                                        jingpinkechenglist.addAll(jingPinKeCheng1Bean.getData());
                                    }

                                    data1Beans.clear();
                                    if (jingPinKeCheng1Bean != null && jingPinKeCheng1Bean.getData1() != null && jingPinKeCheng1Bean.getData1().size() > 0) {
                                        data1Beans.addAll(jingPinKeCheng1Bean.getData1());
                                    }
                                    break;
                                case 401:

                                    DownUtil.YanZhengToken();
                                    break;
                                default:
                                    data1Beans.clear();
                                    jingpinkechenglist.clear();
                                    break;
                            }
                            homeCAdapter.notifyDataSetChanged();
                            jingPinKeCheng1Adapter.notifyDataSetChanged();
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
     * Brings the payment result from the thread started in alipay back to this handler. msg.obj
     * carries the Map returned by payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                        // Only status 9000 sets vip to 1 locally. The pending and failure statuses
                        // leave it unchanged.
                        SharedPreferencesUtils.setIntDate("vip", 1);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Payment method chosen in showbuypop: 1 for ll_zfpay, 2 for ll_wxpay, 3 for ll_yuepay.
     * paySetmeal maps these to ali, wx and yue.
     */
    private int ispay = 1;

    /**
     * Shows the membership purchase popup. ispay is reset to 1 each time, so the first option is
     * the default until another row is tapped. Each option row sets ispay and moves the ok icon to
     * its own ImageView, clearing the other two with resource 0.
     */
    private void showbuypop() {
        ispay = 1;
        centerPopWindow = new CenterPopWindow(getActivity(), R.layout.alertdialog_vippay);
        LinearLayout llZfpay = (LinearLayout) centerPopWindow.getView(R.id.ll_zfpay);
        LinearLayout payLayout = (LinearLayout) centerPopWindow.getView(R.id.payll);
        LinearLayout llWxpay = (LinearLayout) centerPopWindow.getView(R.id.ll_wxpay);
        LinearLayout llYuepay = (LinearLayout) centerPopWindow.getView(R.id.ll_yuepay);
        final ImageView ivZfpay = (ImageView) centerPopWindow.getView(R.id.iv_zfpay);
        final ImageView ivWxpay = (ImageView) centerPopWindow.getView(R.id.iv_wxpay);
        final ImageView iv_yuepay = (ImageView) centerPopWindow.getView(R.id.iv_yuepay);
        TextView tvPrice = (TextView) centerPopWindow.getView(R.id.tvPricebo);
        TextView tvNowBuy = (TextView) centerPopWindow.getView(R.id.tvNowBuy);
        tvPrice.setText("￥" + SharedPreferencesUtils.getStringDate("vipprice", StringUtils.moneyDouble(9.9, "#0.00")));
        llZfpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ispay = 1;
                ivWxpay.setImageResource(0);
                iv_yuepay.setImageResource(0);
                ivZfpay.setImageResource(R.mipmap.ok);
            }
        });
        llWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ispay = 2;
                ivWxpay.setImageResource(R.mipmap.ok);
                ivZfpay.setImageResource(0);
                iv_yuepay.setImageResource(0);
            }
        });

        llYuepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ispay = 3;
                iv_yuepay.setImageResource(R.mipmap.ok);
                ivWxpay.setImageResource(0);
                ivZfpay.setImageResource(0);
            }
        });
        // All three branches make the same call, so the request always uses the method selected at
        // the moment of the tap. The popup is dismissed at once, before the request finishes.
        tvNowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ispay == 1) {
                    paySetmeal(ispay);
                } else if (ispay == 3) {
                    paySetmeal(ispay);
                } else {

                    paySetmeal(ispay);
                }
                centerPopWindow.dismissPopupWindow();
            }
        });

        // Tapping payll closes the popup without buying.
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerPopWindow.dismissPopupWindow();
            }
        });

    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread. The result is handed
     * to mHandler instead of being shown from the worker thread.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Message code that mHandler checks to recognise a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Requests a membership order for the chosen method; a type outside 1 to 3 sends no type key.
     * On 200, type 1 hands the data string to alipay, type 2 maps the whole body into WXBean for
     * WxConstants.wxpay, and type 3 succeeds at once and sets vip to 1 locally. Code 401 calls
     * DownUtil.YanZhengToken, and other codes show the server's msg.
     */
    public void paySetmeal(final int type) {
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case 1:
                map.put("type", "ali");
                break;
            case 2:
                map.put("type", "wx");
                break;
            case 3:
                map.put("type", "yue");
                break;

        }
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.buyMember(map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            JSONObject js = new JSONObject(response.body().toString());
                            int code = js.getInt("code");
                            String msg = js.getString("msg");

                            switch (code) {
                                case 200:
                                    switch (type) {
                                        case 1:

                                            String data = js.getString("data");
                                            alipay(data);
                                            break;
                                        case 2:
                                            WXBean wxBean = new Gson().fromJson(response.body().toString(), WXBean.class);
                                            WxConstants.wxpay(wxBean, 1, 1, 6);
                                            break;
                                        case 3:
                                            showToast(msg);
                                            SharedPreferencesUtils.setIntDate("vip", 1);
                                            break;
                                    }
                                    break;
                                case 401:
                                    DownUtil.YanZhengToken();
                                    break;
                                default:

                                    showToast(msg);
                                    break;
                            }

                            // Hides the dialog as soon as the order request returns. For type 1
                            // the payment outcome arrives later through mHandler.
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
