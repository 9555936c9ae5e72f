/*
 * Shows a question-bank home screen: a banner, a row of categories, a row of subjects under the
 * chosen category, and a grid of module entries for the chosen subject. getTopicTaxonomy loads
 * categories and banner items. It selects the first category and subject, and getSubjectType then
 * fills the module grid. Tapping a category or subject marks it selected, refills the rows and
 * calls getSubjectType again, which records subjectid and subjectname for the module and exam
 * launches. A membership purchase goes onViewClicked, then showbuypop, then paySetmeal, and ends
 * in the Alipay handler, a WXPAYHUIYUAN2 broadcast, or a direct balance result. Each path writes
 * vip = 1 to SharedPreferences.
 */
package com.pelredor.adulteducation.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.pelredor.adulteducation.acyivity.AdailyListPageActivity;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng2Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengTaoCanActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaActivity;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.acyivity.SecretQuestionListActivity;
import com.pelredor.adulteducation.acyivity.SimulationExamActivity;
import com.pelredor.adulteducation.acyivity.TKuBannerWebActivity;
import com.pelredor.adulteducation.acyivity.VideorImageActivityO;
import com.pelredor.adulteducation.acyivity.WrongTopicActivity;
import com.pelredor.adulteducation.adapter.TiKuTypeAAdapter;
import com.pelredor.adulteducation.adapter.TiKuTypeAdapter;
import com.pelredor.adulteducation.adapter.TiKuTypeBAdapter;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.base.BaseFragment;
import com.pelredor.adulteducation.bean.TiKuBean;
import com.pelredor.adulteducation.bean.TiKuTypeBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.view.BannerImageLoader;
import com.pelredor.adulteducation.view.MyGridView;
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
import retrofit2.Response;

/**
 * The views are injected by XWFragment$$ViewBinder and are null after onDestroyView, so network
 * callbacks that arrive later touch views that may already be unbound.
 */
public class XWFragment extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.gridv)
    GridView gridView;
    @Bind(R.id.gridv1)
    GridView gridView1;
    @Bind(R.id.imghuiyuantequan)
    ImageView imghuiyuantequan;
    @Bind(R.id.imgxiaoshiniudao)
    ImageView imgxiaoshiniudao;
    @Bind(R.id.mygridview)
    MyGridView mygridview;
    @Bind(R.id.sl)
    ScrollView sl;
    @Bind(R.id.hs)
    HorizontalScrollView hs;
    @Bind(R.id.hs1)
    HorizontalScrollView hs1;
    /**
     * Popup from the member-privilege image. It is rebuilt on every tap, and the listeners inside
     * it dismiss this field's current instance.
     */
    private CenterPopWindow window;


    /**
     * Set in initView but never read in the code shown.
     */
    private boolean isPrepared = false;

    /**
     * Icon resource ids in a fixed order, handed to TiKuTypeAdapter together with the module list.
     */
    private List<Integer> integerList = new ArrayList<>();
    /**
     * Module list shown by mygridview. The same list object is held by tiKuTypeAdapter, so it is
     * always cleared and refilled in place and never replaced. Each change is followed by
     * notifyDataSetChanged.
     */
    private List<TiKuTypeBean.DataBean> dataBeanArrayList = new ArrayList<>();
    private TiKuTypeAdapter tiKuTypeAdapter;
    /**
     * Subjects of the selected category, shown in gridView1. It is cleared and refilled whenever
     * the category changes.
     */
    private List<TiKuBean.DataBean.SubjectsBean> subjectsBeanList = new ArrayList<>();
    private MyBroadcastReceiver mbcr;
    private TiKuBean tiKuBean;
    private TiKuTypeBean tiKuTypeBean;
    /**
     * Id and name of the subject last passed to getSubjectType. They are copied into the extras of
     * the exam and question-bank screens, and stay 0 and empty until the first subject loads.
     */
    private int subjectid = 0;
    private String subjectname = "";
    private CenterPopWindow centerPopWindow;
    /**
     * Payment method chosen in the buy popup: 1 for ali, 2 for wx, 3 for yue. It is reset to 1
     * each time showbuypop opens.
     */
    private int ispay = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_xw;
    }

    /**
     * Sizes the banner to the screen and listens for payment broadcasts. It also fills the icon
     * list before initData builds the module adapter from it.
     */
    @Override
    protected void initView() {
        isPrepared = true;

        // The banner is made full screen width with half that height. For example, a 1080 px wide
        // screen gives a 1080 × 540 banner.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        linearParams.width = dm.widthPixels;
        linearParams.height = dm.widthPixels / 2;
        banner.setLayoutParams(linearParams);

        // Listens for WXPAYHUIYUAN2 broadcasts for as long as the fragment exists. The matching
        // unregister is in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPAYHUIYUAN2");
        mbcr = new MyBroadcastReceiver();
        getActivity().registerReceiver(mbcr, filter);

        // Clearing first keeps the list at six entries if initView runs again on the same
        // instance.
        integerList.clear();
        integerList.add(R.mipmap.new_danyuanceshiico);
        integerList.add(R.mipmap.new_meirizhentiico);
        integerList.add(R.mipmap.new_kaoqianmitiico);
        integerList.add(R.mipmap.new_cuotipaihangico);
        integerList.add(R.mipmap.new_tupiantikuico);
        integerList.add(R.mipmap.new_shipintikuico);
    }


    /**
     * Unregisters the receiver added in initView and drops any Alipay result message still queued
     * on mHandler before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mbcr);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sets up the banner and the module grid's click handling, then starts the first load with
     * getTopicTaxonomy.
     */
    @Override
    protected void initData() {
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        // The tapped item is looked up in tiKuBean.getData1() at position - 1. Its type picks the
        // screen: setmeal opens the package list with the value as an int ID, course opens the
        // course page with an int id, and web opens the web page with the value as WZ. Any other
        // type does nothing.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                List<TiKuBean.Data1Bean> data1Bean = tiKuBean.getData1();
                // Reads tiKuBean with no null check. It is assigned only after a 200 response that
                // includes banner items, which is the only case in which banner.start() runs.
                if ("setmeal".equals(data1Bean.get(position - 1).getType())) {
                    startActivity(new Intent(getActivity(), JingPinKeChengTaoCanActivity.class)
                            .putExtra("NAME", "精品课程")
                            .putExtra("ID", Integer.valueOf(tiKuBean.getData1().get(position - 1).getValue()))
                    );
                } else if ("course".equals(tiKuBean.getData1().get(position - 1).getType())) {
                    Intent intent = new Intent(getActivity(), JingPinKeCheng2Activity.class);
                    intent.putExtra("id", Integer.valueOf(tiKuBean.getData1().get(position - 1).getValue()));
                    startActivity(intent);
                } else if ("web".equals(tiKuBean.getData1().get(position - 1).getType())) {
                    startActivity(new Intent(getActivity(), TKuBannerWebActivity.class)
                            .putExtra("WZ", tiKuBean.getData1().get(position - 1).getValue())
                    );
                }
            }
        });

        // The adapter gets the live dataBeanArrayList. getSubjectType later fills that same list
        // and calls notifyDataSetChanged on this adapter.
        dataBeanArrayList.clear();
        tiKuTypeAdapter = new TiKuTypeAdapter(getActivity(), dataBeanArrayList, integerList);
        mygridview.setAdapter(tiKuTypeAdapter);
        // Handles a tap by the module name of the tapped item. "每日真题" is checked before the total,
        // so it opens even when its total is 0. For any other name, a total of 0 shows a
        // wait-for-content dialog and opens nothing.
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("每日真题".equals(dataBeanArrayList.get(position).getName())) {
                    int groupposition = 0;
                    int childposition = 0;
                    // Scans the categories for those with state 1. The index of the last such
                    // category becomes GPOS, and within each one the last subject with state 1
                    // becomes CPOS. For example, if category 2 is selected and subject 3 in it is
                    // selected, the result is GPOS = 2 and CPOS = 3. Both stay 0 when nothing is
                    // marked or tiKuBean has not loaded.
                    if (tiKuBean != null && tiKuBean.getData() != null && tiKuBean.getData().size() > 0) {
                        for (int i = 0; i < tiKuBean.getData().size(); i++) {
                            if (1 == tiKuBean.getData().get(i).getState()) {
                                groupposition = i;
                                if (tiKuBean.getData().get(i) != null && tiKuBean.getData().get(i).getSubjects() != null && tiKuBean.getData().get(i).getSubjects().size() > 0) {
                                    for (int j = 0; j < tiKuBean.getData().get(i).getSubjects().size(); j++) {
                                        if (1 == tiKuBean.getData().get(i).getSubjects().get(j).getState()) {
                                            childposition = j;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Intent intent = new Intent(getActivity(), AdailyListPageActivity.class);
                    intent.putExtra("GPOS", groupposition);
                    intent.putExtra("CPOS", childposition);
                    startActivity(intent);
                } else {
                    // A total of 0 stops the launch for every module except the daily one handled
                    // above.
                    if (0 == dataBeanArrayList.get(position).getTotal()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("提示").setIcon(R.mipmap.logoico).setMessage("该模块正在上传题目信息中！敬请期待！").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if ("历年真题".equals(dataBeanArrayList.get(position).getName())) {
                        // Only "历年真题" requires a login here. The other modules open without
                        // checking the login flag.
                        if (!SharedPreferencesUtils.getBooleanDate("login")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提示").setIcon(R.mipmap.logoico).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // Calls BaseApplication's AppExit before LoginActivity is
                                    // started from this fragment's activity.
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            });
                            builder.create().show();
                        } else {
                            // type 1 here and type 2 for the mock exam in onViewClicked send
                            // SimulationExamActivity to different modes for the same subject.
                            startActivity(new Intent(getActivity(), SimulationExamActivity.class)
                                    .putExtra("name", "历年真题")
                                    .putExtra("subjectid", subjectid)
                                    .putExtra("type", 1)
                                    .putExtra("subjectname", subjectname)
                            );
                        }
                    } else if ("考前密题".equals(dataBeanArrayList.get(position).getName())) {
                        startActivity(new Intent(getActivity(), SecretQuestionListActivity.class)
                                .putExtra("name", "考前密题")
                                .putExtra("subjectid", subjectid)
                                .putExtra("type", 3)
                                .putExtra("subjectname", subjectname)
                        );
                    } else if ("错题排行".equals(dataBeanArrayList.get(position).getName())) {
                        startActivity(new Intent(getActivity(), WrongTopicActivity.class)
                                .putExtra("name", "错题排行")
                                .putExtra("subjectid", subjectid)
                        );
                    } else if ("图片题库".equals(dataBeanArrayList.get(position).getName())) {
                        startActivity(new Intent(getActivity(), VideorImageActivityO.class)
                                .putExtra("name", "图片题库")
                                .putExtra("subjectid", subjectid)
                                .putExtra("type", 1)
                        );
                    } else if ("视频题库".equals(dataBeanArrayList.get(position).getName())) {
                        startActivity(new Intent(getActivity(), VideorImageActivityO.class)
                                .putExtra("name", "视频题库")
                                .putExtra("subjectid", subjectid)
                                .putExtra("type", 2)
                        );
                    }

                }
            }
        });
        // The module grid stays empty until getSubjectType answers for the first subject picked by
        // this request.
        getTopicTaxonomy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Works with the listeners that XWFragment$$ViewBinder attaches to both image views.
     */
    @OnClick({R.id.imghuiyuantequan, R.id.imgxiaoshiniudao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imghuiyuantequan:
                // Builds a new popup on every tap, so listeners from an earlier popup are not
                // reused.
                window = new CenterPopWindow(getActivity(), R.layout.alertdialog_vipjs);

                window.setBackgroundDrawable(new PaintDrawable());
                // For a logged-in user whose stored vip value is nonzero, the confirm button is
                // relabelled and the cancel button is hidden.
                if (0 != SharedPreferencesUtils.getIntDate("vip") || 1 == SharedPreferencesUtils.getIntDate("vip")) {
                    if (SharedPreferencesUtils.getBooleanDate("login")) {
                        window.setText(R.id.tvqueding, "确定");
                        window.getView(R.id.tvquxiao).setVisibility(View.GONE);
                    }
                }
                // The confirm button shows the login prompt when logged out. Otherwise it closes
                // the popup and, only when vip is 0 and the user is logged in, opens the purchase
                // popup.
                window.getView(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SharedPreferencesUtils.getBooleanDate("login")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            });
                            builder.create().show();
                            return;
                        }
                        window.dismissPopupWindow();
                        if (0 == SharedPreferencesUtils.getIntDate("vip") && SharedPreferencesUtils.getBooleanDate("login")) {
                            showbuypop();
                        }
                    }
                });
                // The cancel button also requires a login, then opens KeChengJiHuoKaActivity and
                // closes the popup.
                window.getView(R.id.tvquxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SharedPreferencesUtils.getBooleanDate("login")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            });
                            builder.create().show();
                            return;
                        }
                        Intent intent = new Intent(getActivity(), KeChengJiHuoKaActivity.class);
                        startActivity(intent);
                        window.dismissPopupWindow();
                    }
                });

                // Taps on the llt and ll views of the popup layout just close it.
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
                break;
            // The mock-exam entry requires a login and uses the subject last loaded by
            // getSubjectType.
            case R.id.imgxiaoshiniudao:
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            BaseApplication.getApplication().AppExit();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                    builder.create().show();
                    return;
                }
                startActivity(new Intent(getActivity(), SimulationExamActivity.class)
                        .putExtra("name", "考前模拟")
                        .putExtra("subjectid", subjectid)
                        .putExtra("type", 2)
                        .putExtra("subjectname", subjectname)
                );
                break;
        }
    }

    /**
     * Inner class, so it can reach the fragment's activity and resources. Registered in initView
     * and unregistered in onDestroy.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("WXPAYHUIYUAN2".equals(action)) {
                ToastUtils.showInfo(getActivity(), "支付成功");
                // GID and CID are read with a default of 1 but not used further. Only INTWHAT
                // decides whether membership is granted.
                int intWhat = intent.getIntExtra("INTWHAT", 0);
                int goodsId = intent.getIntExtra("GID", 1);
                int classifyId = intent.getIntExtra("CID", 1);
                // 5 is the same value passed as the last argument of WxConstants.wxpay in
                // paySetmeal. Only a broadcast with INTWHAT 5 sets vip to 1, while the success
                // toast shows for any WXPAYHUIYUAN2 broadcast.
                if (5 == intWhat) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.huiyuanhuangguanico);
                    SharedPreferencesUtils.setIntDate("vip", 1);

                }
            }
        }
    }


    /**
     * Loads categories, subjects and banner items with no parameters. On code 200 it selects the
     * first category and first subject, then chains into getSubjectType. Any other code shows the
     * server msg. A parse error or network failure shows the busy toast.
     */
    public void getTopicTaxonomy() {
        showWaitDialog("初始化中...");
        Map<String, String> params = new HashMap<>();
        BaseApplication.apiService.getTopicTaxonomy(params).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                try {
                    // Parses the body once as JSONObject to read code and msg. Only then is it
                    // parsed again with Gson into TiKuBean. A null body throws here and ends in
                    // the catch.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        tiKuBean = new Gson().fromJson(response.body().toString(), TiKuBean.class);
                        if (tiKuBean != null && tiKuBean.getData() != null && tiKuBean.getData().size() > 0) {
                            // Marks the first category as selected before building the row, so the
                            // adapter can show it as chosen.
                            tiKuBean.getData().get(0).setState(1);
                            setGridView(tiKuBean.getData());
                            subjectsBeanList.clear();
                            if (tiKuBean.getData().get(0).getSubjects() != null && tiKuBean.getData().get(0).getSubjects().size() > 0) {
                                tiKuBean.getData().get(0).getSubjects().get(0).setState(1);
                                subjectsBeanList.addAll(tiKuBean.getData().get(0).getSubjects());
                                setGridView1(subjectsBeanList);
                                // The first subject of the first category is marked selected and
                                // drives the first module load.
                                getSubjectType(subjectsBeanList.get(0).getId(), subjectsBeanList.get(0).getName());
                            } else {
                                subjectsBeanList.clear();
                                setGridView1(subjectsBeanList);
                            }
                        }
                        // Banner images come from each data1 item's thumbnail in order. That keeps
                        // banner position - 1 in step with getData1() in the click handler.
                        if (tiKuBean != null && tiKuBean.getData1() != null && tiKuBean.getData1().size() > 0) {
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < tiKuBean.getData1().size(); i++) {
                                list.add(tiKuBean.getData1().get(i).getThumbnail());
                            }
                            //设置图片集合
                            banner.setImages(list);
                            //banner设置方法全部调用完毕时最后调用
                            banner.start();
                        }
                    } else {
                        // Prefixing with an empty string turns a null msg into the text "null"
                        // rather than passing null on.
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


    /**
     * Lays out the category row as a single GridView row inside hs and wires selection so that
     * exactly one category has state 1.
     */
    private void setGridView(final List<TiKuBean.DataBean> dataBeanList) {
        int size = dataBeanList.size();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Each column is a third of the screen minus 10 px, and the grid is as wide as all columns
        // together. For example, 1080 px and 4 categories give 350 px columns and a 1400 px grid,
        // which hs can scroll.
        int itemWidth = (screenWidth / 3) - 10;
        int allWidth = itemWidth * size;

        // One column per item, no stretching, so the row never wraps and its width matches
        // allWidth exactly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        final TiKuTypeAAdapter myGridViewAdapter = new TiKuTypeAAdapter(getActivity(), dataBeanList);
        gridView.setAdapter(myGridViewAdapter);
        // Sets state 1 on the tapped category and 0 on all others, refreshes the row, then
        // rebuilds the subject row from that category.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (i == position) {
                        dataBeanList.get(i).setState(1);

                    } else {
                        dataBeanList.get(i).setState(0);
                    }
                }
                myGridViewAdapter.notifyDataSetChanged();
                subjectsBeanList.clear();
                // Every subject in the new category is reset to state 0 and the first is marked 1.
                // A category's earlier selection is therefore not kept when it is chosen again.
                if (dataBeanList != null && dataBeanList.size() > 0 && dataBeanList.get(position).getSubjects() != null && dataBeanList.get(position).getSubjects().size() > 0) {
                    subjectsBeanList.addAll(dataBeanList.get(position).getSubjects());
                    for (int y = 0; y < subjectsBeanList.size(); y++) {
                        subjectsBeanList.get(y).setState(0);
                    }
                    subjectsBeanList.get(0).setState(1);
                    setGridView1(subjectsBeanList);
                    // Also updates subjectid and subjectname for the module launches.
                    getSubjectType(dataBeanList.get(position).getSubjects().get(0).getId(), dataBeanList.get(position).getSubjects().get(0).getName());
                } else {
                    subjectsBeanList.clear();
                    setGridView1(subjectsBeanList);
                    // A category with no subjects empties the module grid here, because
                    // getSubjectType is not called.
                    dataBeanArrayList.clear();
                    tiKuTypeAdapter.notifyDataSetChanged();
                }
                // 让选中项的前一项滚动到最左侧
                int X = (position - 1) * ((getActivity().getResources().getDisplayMetrics().widthPixels / 3) - 10);
                // Scrolls so the item before the tapped one lands at the left edge. With 350 px
                // columns, position 3 scrolls to 700. Position 0 gives -350, which is clamped to
                // 0.
                if (X < 0) {
                    X = 0;
                }
                hs.smoothScrollTo(X, 0);
            }
        });
    }

    /**
     * Same layout and single-selection rule as setGridView, applied to the subject row inside hs1.
     * It is rebuilt with a new adapter each time the subject list changes.
     */
    private void setGridView1(final List<TiKuBean.DataBean.SubjectsBean> subjectsBeanList1) {
        int size = subjectsBeanList1.size();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int itemWidth = (screenWidth / 3) - 10;
        int allWidth = itemWidth * size;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView1.setLayoutParams(params);
        gridView1.setColumnWidth(itemWidth);
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size);
        final TiKuTypeBAdapter myGridViewAdapter = new TiKuTypeBAdapter(getActivity(), subjectsBeanList1);
        gridView1.setAdapter(myGridViewAdapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < subjectsBeanList1.size(); i++) {
                    if (i == position) {
                        subjectsBeanList1.get(i).setState(1);
                    } else {
                        subjectsBeanList1.get(i).setState(0);
                    }
                }
                myGridViewAdapter.notifyDataSetChanged();
                // Each subject tap reloads the module grid for that subject.
                getSubjectType(subjectsBeanList1.get(position).getId(), subjectsBeanList1.get(position).getName());
                // Same scroll as the category row. Position 0 is clamped to 0, and position n
                // moves to (n - 1) columns.
                int X = (position - 1) * ((getActivity().getResources().getDisplayMetrics().widthPixels / 3) - 10);
                if (X < 0) {
                    X = 0;
                }
                hs1.smoothScrollTo(X, 0);
            }
        });

    }


    //获取题库类型如、单元测试/每日真题......
    public void getSubjectType(int subjectid1, String subjectname1) {
        // Stored before the request is sent, so the module launches use the new subject even if
        // the request fails.
        subjectname = subjectname1;
        subjectid = subjectid1;
        Map<String, String> params = new HashMap<>();
        // api_token is read from SharedPreferences on every call, so logging in or out takes
        // effect on the next load.
        params.put("subject_id", subjectid1 + "");
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getSubjectType(params).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The list is cleared before the code check, so any non-200 reply or empty
                    // data leaves the module grid empty.
                    dataBeanArrayList.clear();
                    if (200 == code) {
                        tiKuTypeBean = new Gson().fromJson(response.body().toString(), TiKuTypeBean.class);
                        if (tiKuTypeBean != null && tiKuTypeBean.getData() != null && tiKuTypeBean.getData().size() > 0) {
                            dataBeanArrayList.addAll(tiKuTypeBean.getData());
                        } else {
                            dataBeanArrayList.clear();
                        }
                    } else {
                        dataBeanArrayList.clear();
                        showToast("" + msg);
                    }
                    // The adapter is notified on every parsed reply, including errors, so the grid
                    // always matches the list.
                    tiKuTypeAdapter.notifyDataSetChanged();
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
     * Receives Alipay results on the main thread from the thread started in alipay. Only
     * SDK_PAY_FLAG messages are acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the map returned by PayTask.payV2, wrapped in PayResult to read
                // resultStatus.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Only a "9000" status grants membership locally. "8000" and any other
                        // status leave the stored vip value unchanged.
                        SharedPreferencesUtils.setIntDate("vip", 1);

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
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
     * 显示购买弹窗
     */
    private void showbuypop() {
        // Each opening starts with method 1, matching the popup's default check mark.
        ispay = 1;
        centerPopWindow = new CenterPopWindow(getActivity(), R.layout.alertdialog_vippay);
        LinearLayout ll_zfpay = (LinearLayout) centerPopWindow.getView(R.id.ll_zfpay);
        LinearLayout llpay = (LinearLayout) centerPopWindow.getView(R.id.payll);
        LinearLayout ll_wxpay = (LinearLayout) centerPopWindow.getView(R.id.ll_wxpay);
        LinearLayout ll_yuepay = (LinearLayout) centerPopWindow.getView(R.id.ll_yuepay);
        ImageView iv_zfpay = (ImageView) centerPopWindow.getView(R.id.iv_zfpay);
        ImageView iv_wxpay = (ImageView) centerPopWindow.getView(R.id.iv_wxpay);
        ImageView iv_yuepay = (ImageView) centerPopWindow.getView(R.id.iv_yuepay);

        TextView tvPrice = (TextView) centerPopWindow.getView(R.id.tvPricebo);
        TextView tvNowBuy = (TextView) centerPopWindow.getView(R.id.tvNowBuy);

        // Shows the stored vipprice, falling back to 9.9 formatted by StringUtils.moneyDouble with
        // the pattern #0.00.
        tvPrice.setText("\uffe5" + SharedPreferencesUtils.getStringDate("vipprice", StringUtils.moneyDouble(9.9, "#0.00")));
        // Each method row sets ispay and moves the ok mark to its own image. Resource id 0 clears
        // the other two images.
        ll_zfpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ispay = 1;
                iv_wxpay.setImageResource(0);
                iv_zfpay.setImageResource(R.mipmap.ok);
                iv_yuepay.setImageResource(0);
            }
        });
        ll_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ispay = 2;
                iv_wxpay.setImageResource(R.mipmap.ok);
                iv_zfpay.setImageResource(0);
                iv_yuepay.setImageResource(0);
            }
        });

        ll_yuepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ispay = 3;
                iv_wxpay.setImageResource(0);
                iv_zfpay.setImageResource(0);
                iv_yuepay.setImageResource(R.mipmap.ok);
            }
        });
        // Every branch calls paySetmeal with the current ispay, so the choice made in the rows is
        // what is sent. The popup closes right away, without waiting for the server reply.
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

        // A tap on payll only closes the popup.
        llpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerPopWindow.dismissPopupWindow();
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void alipay(final String orderInfo) {
        // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on a new
        // thread. Its result map is posted to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The second argument asks PayTask to show its loading UI. orderInfo is the data
                // string returned by buyMember.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果通过 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * what code that identifies Alipay results in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    //支付接口type=1 支付宝   2微信 3 余额支付
    public void paySetmeal(final int type) {
        // Sends the buyMember request with the chosen type and the stored api_token. On code 200
        // the reply's type decides the next step, code 401 goes to DownUtil.YanZhengToken, and any
        // other code shows msg. The wait dialog is hidden on every outcome.
        showWaitDialog("初始化中...");
        Map<String, String> params = new HashMap<>();
        // A type other than 1, 2 or 3 sends no type parameter.
        switch (type) {
            case 1:
                params.put("type", "ali");
                break;
            case 2:
                params.put("type", "wx");
                break;
            case 3:
                params.put("type", "yue");
                break;
        }
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.buyMember(params).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        switch (type) {
                            case 1:
                                // For Alipay, data is the order string handed straight to PayTask.
                                String data = jsonObject.getString("data");
                                alipay(data);
                                break;
                            case 2:
                                WXBean wxBean = new Gson().fromJson(response.body().toString(), WXBean.class);
                                // For WeChat, the whole body is parsed into WXBean. The last
                                // argument 5 matches the INTWHAT value that MyBroadcastReceiver
                                // treats as a membership purchase.
                                WxConstants.wxpay(wxBean, 1, 1, 5);
                                break;
                            case 3:
                                showToast(msg);
                                // Balance payment is settled by the server reply alone, so vip is
                                // set at once with no later confirmation.
                                SharedPreferencesUtils.setIntDate("vip", 1);
                                break;
                        }

                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg);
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
