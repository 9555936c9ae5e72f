/*
 * Shows a course's chapter list beside a video player, price label and teacher panel, plays free
 * or owned lessons, and sells locked ones. onCreate binds the views, registers a receiver for
 * orientation and payment broadcasts, scans three external folders for local files, wires the list
 * listeners and calls getStage; that callback later fills keChengXiangQingBean and the adapter.
 * Lesson clicks compare each lesson's md5 with the scanned files to choose between a local and a
 * remote address. A purchase runs through showbuypop, then payCurriculum, then alipay, the wx path
 * or an immediate balance result, and each route ends by setting own to 1 at a stored group and
 * child index. onResume rescans the folders and rebuilds the adapter.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;

import com.alipay.sdk.app.PayTask;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.MyExtendableListViewBAdapter;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.FileBean;
import com.pelredor.adulteducation.bean.KeChengXiangQingBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.FileUtils;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.util.Tools;
import com.pelredor.adulteducation.view.CircleImageView;
import com.pelredor.adulteducation.view.JzvdStdSpeed;
import com.pelredor.adulteducation.view.MyIJKMediaSystem;
import com.pelredor.adulteducation.view.MyListView;
import com.pelredor.adulteducation.view.NestedExpandaleListView;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.PayResult;
import com.pelredor.adulteducation.wxapi.WXBean;
import com.pelredor.adulteducation.wxapi.WxConstants;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//精品课程二级目录
public class JingPinKeCheng2Activity extends AppCompatActivity{
    @Bind(R.id.videoplayer)
    JzvdStdSpeed myJzvdStd;//视频播放
    @Bind(R.id.tvKeChengName)
    TextView tvKeChengName;//课程名称
    @Bind(R.id.tvjiage)
    TextView tvjiage;//课程价格
    @Bind(R.id.tvrenshu)
    TextView tvrenshu;//人数
    @Bind(R.id.imgLaoShiTouXiang)
    CircleImageView imgLaoShiTouXiang;//老师头像
    @Bind(R.id.tvLaoShiName)
    TextView tvLaoShiName;//老师姓名
    @Bind(R.id.tvLAoShiJieShao)
    TextView tvLAoShiJieShao;//老师介绍
    @Bind(R.id.tvmulu)
    TextView tvmulu;//目录
    @Bind(R.id.tvziliao)
    TextView tvziliao;//资料
    @Bind(R.id.tvjieda)
    TextView tvjieda;//节答
    @Bind(R.id.expend_list)
    NestedExpandaleListView expandableListView;//列表
    @Bind(R.id.mlistjieda)
    MyListView mlistjieda;//列表
    @Bind(R.id.imgZiLiao)
    ImageView imgZiLiao;//资料图
    @Bind(R.id.tvnull)
    TextView tvnull;//空
    @Bind(R.id.llshow)
    RelativeLayout rlshow;//隐藏
    @Bind(R.id.imgPlay)
    ImageView imgPlay;//播放图片
    /**
     * Read from the launching intent's id extra in onCreate, defaulting to 0, and sent to the
     * server as the stage parameter.
     */
    private int id = 0;//课程ID
    private DisplayMetrics dm;


    /**
     * Starts at 0. It is replaced by the first teacher's id in getStage, or by a group's teacher
     * id on group click. The teacher buttons pass whatever value it holds at click time.
     */
    private int tid = 0;//老师id
    /**
     * Local files gathered from three folders. It is refilled in onCreate and onResume and matched
     * by md5 against lessons, both to set each lesson's xiazai flag and to choose local playback.
     */
    private List<FileBean> fileBeanList = new ArrayList<>();
    /**
     * Set to true only by onPause, so onResume resumes the player only after it has been paused
     * once. onDestroy resets it to false.
     */
    private boolean aotoplay = false;
    /**
     * Replaced each time data is reloaded. The payment result paths call notifyDataSetChanged on
     * whichever instance is current, so they rely on getStage or onResume having created one.
     */
    private MyExtendableListViewBAdapter myExtendableListViewAdapter;
    //精品课程
    private KeChengXiangQingBean keChengXiangQingBean;//精品课程实体类

    private CenterPopWindow window;
    /**
     * Holds the payment popup so the buy button and the outer layout can both dismiss the same
     * instance.
     */
    private CenterPopWindow centerPopWindow;
    /**
     * Payment method chosen in the popup: 1, 2 or 3, which payCurriculum maps to the choice values
     * ali, wx and yue. showbuypop resets it to 1 each time the popup opens.
     */
    private int ispay=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_pin_ke_cheng2);
        // Binding has to follow setContentView, because the binder fails on any required id
        // missing from the inflated layout.
        ButterKnife.bind(this);

        BaseApplication.addActivity(this);


        //注册广播
        IntentFilter filter = new IntentFilter();
        // MyBroadcastReceiver toggles the player between the in-page layout and landscape full
        // screen when it receives this action. The second action reports a payment result.
        filter.addAction("SCREEN_ORIENTATION_LANDSCAPE");
        filter.addAction("WXPAY");
        mbcr = new MyBroadcastReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // lifetime.
        registerReceiver(mbcr,filter);



        // Captured once while the activity is still in portrait. The player size here, in
        // onBackPressed and in both branches of the receiver is computed from these width and
        // height values.
        dm = getResources().getDisplayMetrics();

        // Static player flags are set before setUp, so the first source is prepared with them
        // already in place.
        JzvdStdSpeed.SAVE_PROGRESS = true;
        JzvdStdSpeed.WIFI_TIP_DIALOG_SHOWED = false;
        // A one-entry source keyed by a quality label is set up so the player holds a data source
        // before any lesson is chosen. The player view is then hidden until a lesson click makes
        // it visible.
        LinkedHashMap map = new LinkedHashMap();
        map.put("高清", "http://app.example/ked/2019jkjj/2019jkjj00.MP4");
        JZDataSource jzDataSource = new JZDataSource(map, "视频课程");
        jzDataSource.looping = true;
        jzDataSource.currentUrlIndex = 0;
        myJzvdStd.setUp(jzDataSource, 0, MyIJKMediaSystem.class);
        Picasso.with(this).load("http://pic.example/jzvd-pic/1bb2ebbe-140d-4e2e-abd2-9e7e564f71ac.png")
                .into(myJzvdStd.thumbImageView);
        // Initial state: rlshow and the imgPlay cover are visible and the player is gone. A lesson
        // click reverses the player and imgPlay visibility.
        rlshow.setVisibility(View.VISIBLE);
        myJzvdStd.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);
        // Both lists share tvnull as their empty view, so whichever list is showing with no rows
        // displays the same view.
        expandableListView.setEmptyView(tvnull);
        mlistjieda.setEmptyView(tvnull);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)myJzvdStd.getLayoutParams();//取控件当前的布局参数
        linearParams.width = dm.widthPixels;
        // The height keeps a 16:9 ratio to the screen width. For example, a width of 1080 px gives
        // 1080*9/16 = 607 px, since integer division drops the .5.
        linearParams.height = dm.widthPixels*9/16;
        myJzvdStd.setLayoutParams(linearParams);
        JzvdStdSpeed.setVideoImageDisplayType(1);

        // Starts in portrait without the full-screen flag. onBackPressed and the receiver restore
        // this same state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The three folder listings are appended in order. A null or empty result from
        // FileUtils.getFileList is skipped rather than added.
        fileBeanList.clear();
        String path1 = Environment.getExternalStorageDirectory().getPath()+"/hukaotongjiamiwenjian";
        String path2 = Environment.getExternalStorageDirectory().getPath()+"/dianshijiaoyu/hukaotongjiamiwenjian";
        String path3 = Environment.getExternalStorageDirectory().getPath()+"/baidunetdisk";
        List<FileBean> list1 = FileUtils.getFileList(path1);
        List<FileBean> list2 = FileUtils.getFileList(path2);
        List<FileBean> list3 = FileUtils.getFileList(path3);
        if (list1!=null&&list1.size()>0) {
            fileBeanList.addAll(list1);
        }
        if (list2!=null&&list2.size()>0) {
            fileBeanList.addAll(list2);
        }
        if (list3!=null&&list3.size()>0){
            fileBeanList.addAll(list3);
        }

        //分组被点击的接口
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Updates the cover, the title and the teacher panel from the clicked group and
            // records that group's teacher id. Returning false leaves the list free to expand or
            // collapse the group as usual.
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Picasso.with(JingPinKeCheng2Activity.this).load(keChengXiangQingBean.getData().get(groupPosition).getThumbnail()).into(imgPlay);
                tvKeChengName.setText(keChengXiangQingBean.getData().get(groupPosition).getName());

                Picasso.with(JingPinKeCheng2Activity.this).load(keChengXiangQingBean.getData().get(groupPosition).getTeacher_thumbnail()).into(imgLaoShiTouXiang);
                tvLaoShiName.setText(keChengXiangQingBean.getData().get(groupPosition).getTeacher_name());
                tvLAoShiJieShao.setText(keChengXiangQingBean.getData().get(groupPosition).getTeacher_describe());
                tid = keChengXiangQingBean.getData().get(groupPosition).getTeacher_id();
                return false;
            }
        });

        //子项被点击的接口
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // A lesson plays when its charge is 0, or when it is charged and own equals 1;
            // otherwise a buy prompt appears. Returning true marks the child click as handled.
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getCharge() == 0) {
                    // Before the source is switched, the current video is paused and its position
                    // saved against its current url, so that video can resume where it stopped.
                    if (myJzvdStd != null) {
                        myJzvdStd.onStatePause();
                        if (myJzvdStd.mediaInterface != null) {
                            myJzvdStd.mediaInterface.pause();
                            long position = myJzvdStd.getCurrentPositionWhenPlaying();
                            JZUtils.saveProgress(JingPinKeCheng2Activity.this, myJzvdStd.jzDataSource.getCurrentUrl(), position);
                        }
                    }
                    tvKeChengName.setText(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getName());
                    // The lesson's remote address is the default. If a scanned file shares the
                    // lesson's md5, it is passed to DownUtil.JieMaShiPin and the address becomes
                    // that file name plus .MP4 under hukaotongjiemiwenjian. The loop does not stop
                    // at a match, so with several matches the last one wins.
                    String play_address = keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getPlay_address();
                    if (fileBeanList.size()>0) {
                        for (int i = 0; i < fileBeanList.size(); i++) {
                            if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getMd5().equals(fileBeanList.get(i).getStrMD5())) {
                                DownUtil.JieMaShiPin(fileBeanList.get(i).getFilename(), fileBeanList.get(i).getFilepath());//解密
                                play_address = Environment.getExternalStorageDirectory().getPath() + "/hukaotongjiemiwenjian/" + fileBeanList.get(i).getFilename() + ".MP4";
                            }
                        }
                    }
                    // A fresh single-entry source is built on every click, with the same looping
                    // and index settings as the initial setup. startVideo then begins playback
                    // immediately.
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("高清", play_address);
                    JZDataSource jzDataSource = new JZDataSource(map,keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getName());
                    jzDataSource.looping = true;
                    jzDataSource.currentUrlIndex = 0;
                    myJzvdStd.setUp(jzDataSource, 0, MyIJKMediaSystem.class);
                    Picasso.with(JingPinKeCheng2Activity.this).load(keChengXiangQingBean.getData().get(groupPosition).getThumbnail()).into(myJzvdStd.thumbImageView);
                    myJzvdStd.setVisibility(View.VISIBLE);
                    myJzvdStd.startVideo();
                    // The cover image is hidden once the player takes its place.
                    imgPlay.setVisibility(View.GONE);
                } else {
                    // A charged lesson whose own equals 1 follows exactly the same pause, address
                    // and playback steps as a free one; any other own value opens the buy prompt.
                    if (1 == keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getOwn()) {

                        if (myJzvdStd != null) {
                            myJzvdStd.onStatePause();
                            if (myJzvdStd.mediaInterface != null) {
                                myJzvdStd.mediaInterface.pause();
                                long position = myJzvdStd.getCurrentPositionWhenPlaying();
                                JZUtils.saveProgress(JingPinKeCheng2Activity.this, myJzvdStd.jzDataSource.getCurrentUrl(), position);
                            }
                        }
                        String play_address = keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getPlay_address();
                        if (fileBeanList.size()>0) {
                            for (int i = 0; i < fileBeanList.size(); i++) {
                                if (keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getMd5().equals(fileBeanList.get(i).getStrMD5())) {
                                    DownUtil.JieMaShiPin(fileBeanList.get(i).getFilename(), fileBeanList.get(i).getFilepath());//解密
                                    play_address = Environment.getExternalStorageDirectory().getPath() + "/hukaotongjiemiwenjian/" + fileBeanList.get(i).getFilename() + ".MP4";
                                }
                            }
                        }
                        tvKeChengName.setText(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getName());
                        LinkedHashMap map = new LinkedHashMap();
                        map.put("高清", play_address);
                        JZDataSource jzDataSource = new JZDataSource(map, keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition).getName());
                        jzDataSource.looping = true;
                        jzDataSource.currentUrlIndex = 0;
                        myJzvdStd.setUp(jzDataSource, 0, MyIJKMediaSystem.class);
                        Picasso.with(JingPinKeCheng2Activity.this).load(keChengXiangQingBean.getData().get(groupPosition).getThumbnail()).into(myJzvdStd.thumbImageView);
                        myJzvdStd.setVisibility(View.VISIBLE);
                        myJzvdStd.startVideo();
                        imgPlay.setVisibility(View.GONE);

                    } else {

                        // Confirming the buy prompt checks the stored login flag first. A
                        // logged-out user gets a login prompt, and only a logged-in user reaches
                        // showbuypop.
                        new AlertDialog.Builder(JingPinKeCheng2Activity.this)
                                .setTitle("提示")
                                .setIcon(R.mipmap.tishi)
                                .setMessage("购买之后才可以观看该视频，请立即购买！")
                                .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (!SharedPreferencesUtils.getBooleanDate("login")) {
                                            new AlertDialog.Builder(JingPinKeCheng2Activity.this)
                                                    .setTitle("提示")
                                                    .setIcon(R.mipmap.logoicon)
                                                    .setMessage("请先登录，登录后可以查看更多内容！")
                                                    .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            BaseApplication.getApplication().AppExit();
                                                            Intent intent = new Intent(JingPinKeCheng2Activity.this, LoginActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    })
                                                    .create().show();
                                            return;
                                        }

                                        // The group and child positions are carried through the
                                        // whole payment flow, so each result handler can set own
                                        // on exactly this lesson.
                                        showbuypop(keChengXiangQingBean.getData().get(groupPosition).getCurriculums().get(childPosition),groupPosition,childPosition);
                                    }
                                })
                                .create().show();
                    }
                }
                return true;
            }
        });

        //group被展开的接口
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // A new adapter over the current bean is made only to read the group count that
                // bounds the collapse loop.
                MyExtendableListViewBAdapter adapter = new MyExtendableListViewBAdapter(JingPinKeCheng2Activity.this, keChengXiangQingBean);
                int count = adapter.getGroupCount();

                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {//关闭其它分组
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });



        // The course id comes from the launching intent. With no extra, stage 0 is requested.
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        // getStage is asynchronous, so the bean and adapter are filled later in its callback, not
        // before onCreate returns.
        getStage(id);


        // The first tab starts selected, matching the list that is visible by default.
        tvmulu.setSelected(true);
        // Called with the same hukaotongjiemiwenjian folder that local playback addresses point
        // into and that onDestroy deletes.
        FileUtils.createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hukaotongjiemiwenjian", "/hukaotongjiemiwenjian.txt");
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showInfo(JingPinKeCheng2Activity.this, "支付成功");
                        // arg1 and arg2 are the group and child positions set in alipay, so only
                        // the purchased lesson gets own set to 1 before the list redraws.
                        keChengXiangQingBean.getData().get(msg.arg1).getCurriculums().get(msg.arg2).setOwn(1);
                        myExtendableListViewAdapter.notifyDataSetChanged();
                    } else {
                        // Status 8000 only shows a pending message. Like every other non-success
                        // status, it leaves own unchanged.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showInfo(JingPinKeCheng2Activity.this, "支付结果确认中");
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            ToastUtils.showInfo(JingPinKeCheng2Activity.this, "支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.tvmulu, R.id.tvziliao, R.id.tvjieda, R.id.rlright, R.id.rlXiaZai,R.id.llLaoShiJianJie,R.id.imgLaoShiTouXiang,R.id.tvlaoshijianjian})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_back://返回
                //退出当前activity
                finish();
                break;
            case R.id.tvmulu://目录
                shouHeadView();
                hideViews();
                tvmulu.setSelected(true);
                expandableListView.setVisibility(View.VISIBLE);
                break;
            case R.id.tvziliao://资料
                shouHeadView();
                hideViews();
                tvziliao.setSelected(true);
                imgZiLiao.setVisibility(View.VISIBLE);
                break;
            case R.id.tvjieda://节答
                shouHeadView();
                hideViews();
                tvjieda.setSelected(true);
                // The tab selection above runs before this login check, so it takes effect whether
                // or not the login dialog appears.
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(JingPinKeCheng2Activity.this)
                            .setTitle("提示")
                            .setIcon(R.mipmap.logoicon)
                            .setMessage("请先登录，登录后可以查看更多内容！")
                            .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(JingPinKeCheng2Activity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    return;
                }

                break;
            case R.id.rlright:
                // Passes a page path, a link, a title, a description and an image resource to
                // Tools.xiaochengxunfenxiang.
                Tools.xiaochengxunfenxiang(JingPinKeCheng2Activity.this,"pages/excellentCourse/excellentCourse","http://app.example/","知行学堂-精品课程","知行学堂，精品课程、学习必备神器！", R.mipmap.xiaochengxufenxiangjingpinkecheng);
                break;
            case R.id.rlXiaZai://下载
                if (keChengXiangQingBean == null) {
                    break;//课程还没有加载
                }
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    // A logged-out user may still open the download page when the course's charge
                    // is 0. For a charged course the login prompt is shown instead.
                    if (0==keChengXiangQingBean.getData1().getCharge()){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", keChengXiangQingBean);
                        startActivity(new Intent(JingPinKeCheng2Activity.this, KeChengXiaZaiActivity.class).putExtras(bundle));
                        return;
                    }
                    new AlertDialog.Builder(JingPinKeCheng2Activity.this)
                            .setTitle("提示")
                            .setIcon(R.mipmap.logoicon)
                            .setMessage("请先登录，登录后可以查看更多内容！")
                            .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    BaseApplication.getApplication().AppExit();
                                    Intent intent = new Intent(JingPinKeCheng2Activity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                    return;
                }
                // A logged-in user always reaches the download page, with the whole bean passed as
                // the serializable entity extra.
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", keChengXiangQingBean);
                startActivity(new Intent(JingPinKeCheng2Activity.this, KeChengXiaZaiActivity.class).putExtras(bundle));
                break;
            case R.id.tvlaoshijianjian:
            // Three ids share one case and open the teacher page with the current tid.
            case R.id.llLaoShiJianJie:
            case R.id.imgLaoShiTouXiang:
                startActivity(new Intent(JingPinKeCheng2Activity.this, TeacherInfoActivity.class).putExtra("tid",tid));
                break;
        }
    }

    /**
     * Clears the selection on all three tabs, so the caller can then select exactly one.
     */
    private void shouHeadView() {
        tvmulu.setSelected(false);
        tvziliao.setSelected(false);
        tvjieda.setSelected(false);
    }

    /**
     * Hides all three panels, so the caller can then show one.
     */
    private void hideViews() {
        expandableListView.setVisibility(View.GONE);
        imgZiLiao.setVisibility(View.GONE);
        mlistjieda.setVisibility(View.GONE);
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (myJzvdStd!=null&&aotoplay) {
            JzvdStdSpeed.goOnPlayOnResume();
        }

        if (keChengXiangQingBean!=null&&keChengXiangQingBean.getData()!=null&&keChengXiangQingBean.getData().size()>0) {
            fileBeanList.clear();
            String path1 = Environment.getExternalStorageDirectory().getPath()+"/hukaotongjiamiwenjian";
            String path2 = Environment.getExternalStorageDirectory().getPath()+"/dianshijiaoyu/hukaotongjiamiwenjian";
            String path3 = Environment.getExternalStorageDirectory().getPath()+"/baidunetdisk";
            List<FileBean> list1 = FileUtils.getFileList(path1);
            List<FileBean> list2 = FileUtils.getFileList(path2);
            List<FileBean> list3 = FileUtils.getFileList(path3);
            if (list1!=null&&list1.size()>0) {
                fileBeanList.addAll(list1);
            }
            if (list2!=null&&list2.size()>0) {
                fileBeanList.addAll(list2);
            }
            if (list3!=null&&list3.size()>0){
                fileBeanList.addAll(list3);
            }


            // Every lesson is reset to 0 first, then set to 1 if any scanned file shares its md5.
            // For example, 3 groups of 10 lessons checked against 20 files make 600 comparisons.
            for (int i = 0; i < keChengXiangQingBean.getData().size(); i++) {
                for (int j = 0; j < keChengXiangQingBean.getData().get(i).getCurriculums().size(); j++) {
                    keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(0);
                    if (fileBeanList.size()>0) {
                        for (int k = 0; k < fileBeanList.size(); k++) {
                            if (keChengXiangQingBean.getData().get(i).getCurriculums().get(j).getMd5().equals(fileBeanList.get(k).getStrMD5())) {

                                keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(1);
                            }
                        }
                    }
                }
            }

            // The adapter is rebuilt over the same bean, and the payment handlers then notify this
            // latest instance.
            myExtendableListViewAdapter = new MyExtendableListViewBAdapter(this, keChengXiangQingBean);
            expandableListView.setAdapter(myExtendableListViewAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myJzvdStd!=null){
            JzvdStdSpeed.goOnPlayOnPause();
            aotoplay = true;
        }
    }


    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen instead of closing: rlshow reappears, the player
        // returns to its 16:9 portrait size, and the full-screen flag is cleared. Only in portrait
        // does back finish the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlshow.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) myJzvdStd.getLayoutParams();//取控件当前的布局参数
            linearParams.width = dm.widthPixels;
            linearParams.height = dm.widthPixels*9/16;
            myJzvdStd.setLayoutParams(linearParams);
            JzvdStdSpeed.setVideoImageDisplayType(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            finish();
        }
    }
    /**
     * Created and registered in onCreate, and unregistered in onDestroy.
     */
    private MyBroadcastReceiver mbcr;
    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, drops the player reference and deletes
        // the hukaotongjiemiwenjian folder that local playback addresses point into, all before
        // the superclass call.
        unregisterReceiver(mbcr);
        if (myJzvdStd!=null) {
            myJzvdStd = null;
            aotoplay = false;
        }
        FileUtils.DeleteFolder(Environment.getExternalStorageDirectory().getPath()+"/hukaotongjiemiwenjian");
        super.onDestroy();
    }


    /**
     * Requests the chapters for a stage with the stored api token. On code 200 the whole body is
     * parsed into the bean, the header is filled from getData1, downloaded lessons are flagged and
     * the adapter is installed. Code 401 goes to DownUtil.YanZhengToken and other codes show msg;
     * a parse error or network failure shows a busy message.
     */
    public void getStage(final int id) {
        final Map<String, String> params = new HashMap<>();
        params.put("stage", id + "");
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getChapterCurriculums(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is read twice: first as a JSONObject for code and msg, then by Gson
                    // into the bean. A null body throws here and ends in the catch.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        keChengXiangQingBean = new Gson().fromJson(response.body().toString(), KeChengXiangQingBean.class);
                        if (keChengXiangQingBean!=null&&keChengXiangQingBean.getData1()!=null) {
                            Picasso.with(JingPinKeCheng2Activity.this).load(keChengXiangQingBean.getData1().getThumbnail()).into(imgPlay);
                            tvKeChengName.setText(keChengXiangQingBean.getData1().getName());
                            // Price text: charge 0 shows the free label. Otherwise own 0 shows
                            // univalence formatted by StringUtils.moneyDouble with pattern #0.00,
                            // and any other own shows the purchased label.
                            if (0==keChengXiangQingBean.getData1().getCharge()) {
                                tvjiage.setText("免费");
                            }else {
                                if (0==keChengXiangQingBean.getData1().getOwn()) {
                                    tvjiage.setText("￥" + StringUtils.moneyDouble(keChengXiangQingBean.getData1().getUnivalence(), "#0.00") + "元");
                                }else {
                                    tvjiage.setText("已购买");
                                }
                            }

                            Picasso.with(JingPinKeCheng2Activity.this).load(keChengXiangQingBean.getData1().getKit()).into(imgZiLiao);
                            tvrenshu.setText("学习人数："+keChengXiangQingBean.getData1().getClick());
                            // Only the first teacher is shown, and tid takes that teacher's id.
                            if (keChengXiangQingBean!=null&&keChengXiangQingBean.getData1()!=null&&keChengXiangQingBean.getData1().getTeachers()!=null&&keChengXiangQingBean.getData1().getTeachers().size()>0){
                                Picasso.with(JingPinKeCheng2Activity.this).load(keChengXiangQingBean.getData1().getTeachers().get(0).getThumbnail()).into(imgLaoShiTouXiang);
                                tvLaoShiName.setText(keChengXiangQingBean.getData1().getTeachers().get(0).getName());
                                tvLAoShiJieShao.setText(keChengXiangQingBean.getData1().getTeachers().get(0).getDescribe());
                                tid = keChengXiangQingBean.getData1().getTeachers().get(0).getId();
                            }
                        }

                        // Same flagging as in onResume, but matched against whatever fileBeanList
                        // holds from the most recent scan.
                        if (keChengXiangQingBean!=null&&keChengXiangQingBean.getData()!=null&&keChengXiangQingBean.getData().size()>0) {
                            for (int i = 0; i < keChengXiangQingBean.getData().size(); i++) {
                                for (int j = 0; j < keChengXiangQingBean.getData().get(i).getCurriculums().size(); j++) {
                                    keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(0);
                                    if (fileBeanList.size()>0) {
                                        for (int k = 0; k < fileBeanList.size(); k++) {
                                            if (keChengXiangQingBean.getData().get(i).getCurriculums().get(j).getMd5().equals(fileBeanList.get(k).getStrMD5())) {

                                                keChengXiangQingBean.getData().get(i).getCurriculums().get(j).setXiazai(1);
                                            }
                                        }
                                    }
                                }
                            }

                            myExtendableListViewAdapter = new MyExtendableListViewBAdapter(JingPinKeCheng2Activity.this, keChengXiangQingBean);
                            expandableListView.setAdapter(myExtendableListViewAdapter);
                        }
                    }else if (401==code){
                        DownUtil.YanZhengToken();//验证登录状态
                    }else {
                        ToastUtils.showInfo(JingPinKeCheng2Activity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showInfo(JingPinKeCheng2Activity.this, "服务器繁忙");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showInfo(JingPinKeCheng2Activity.this, "服务器繁忙");
            }
        });
    }

    /**
     * An inner class, so it can resize views and change the orientation of the enclosing activity
     * directly.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Toggle. If the screen is already landscape, the portrait 16:9 layout is restored.
            // Otherwise rlshow is hidden, the player is sized from the portrait metrics, and the
            // activity switches to landscape full screen.
            if ("SCREEN_ORIENTATION_LANDSCAPE".equals(intent.getAction())) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rlshow.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) myJzvdStd.getLayoutParams();//取控件当前的布局参数
                    linearParams.width = dm.widthPixels;
                    linearParams.height = dm.widthPixels*9/16;
                    myJzvdStd.setLayoutParams(linearParams);
                    JzvdStdSpeed.setVideoImageDisplayType(1);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    rlshow.setVisibility(View.GONE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) myJzvdStd.getLayoutParams();//取控件当前的布局参数
                    // Width and height are swapped from the portrait metrics captured in onCreate.
                    // For example, 1080x1920 gives a player 1920 wide by 1080 tall.
                    linearParams.width = dm.heightPixels;
                    linearParams.height = dm.widthPixels;
                    myJzvdStd.setLayoutParams(linearParams);
                    JzvdStdSpeed.setVideoImageDisplayType(1);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }else if ("WXPAY".equals(intent.getAction())){
                // The success message is shown for every WXPAY broadcast. Only when INTWHAT is 1
                // is the lesson at GID and CID marked owned; a missing GID or CID defaults to 1.
                ToastUtils.showInfo(JingPinKeCheng2Activity.this, "支付成功");
                int intwhat = intent.getIntExtra("INTWHAT", 0);
                int gid = intent.getIntExtra("GID", 1);
                int cid = intent.getIntExtra("CID", 1);
                if (1==intwhat) {
                    keChengXiangQingBean.getData().get(gid).getCurriculums().get(cid).setOwn(1);
                    myExtendableListViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns true only when the file exists. Any exception while checking, such as one from a
     * null path, yields false.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Builds the payment popup for one lesson, with method 1 as the default. Each method row sets
     * ispay and moves the check image onto itself. The buy button sends the current ispay to
     * payCurriculum and then dismisses the popup.
     */
    private void showbuypop(final KeChengXiangQingBean.DataBean.CurriculumsBean curriculumsBean,final int groupid,final int childid) {
                ispay = 1;
                centerPopWindow = new CenterPopWindow(this,R.layout.alertdialog_vippay);
                LinearLayout ll_zfpay = (LinearLayout)centerPopWindow.getView(R.id.ll_zfpay);
                LinearLayout payll = (LinearLayout)centerPopWindow.getView(R.id.payll);
                LinearLayout ll_wxpay = (LinearLayout)centerPopWindow.getView(R.id.ll_wxpay);
                LinearLayout ll_yuepay = (LinearLayout)centerPopWindow.getView(R.id.ll_yuepay);
                final ImageView iv_zfpay = (ImageView)centerPopWindow.getView(R.id.iv_zfpay);
                final ImageView iv_wxpay = (ImageView)centerPopWindow.getView(R.id.iv_wxpay);
                final ImageView iv_yuepay = (ImageView)centerPopWindow.getView(R.id.iv_yuepay);
                TextView tvPricebo = (TextView)centerPopWindow.getView(R.id.tvPricebo);
                final TextView tvNowBuy = (TextView) centerPopWindow.getView(R.id.tvNowBuy);
                // Shows the lesson's univalence formatted with pattern #0.00.
                tvPricebo.setText("￥"+StringUtils.moneyDouble(curriculumsBean.getUnivalence(), "#0.00"));

                ll_zfpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ispay = 1;
                        // Setting resource 0 clears the check image on the two rows that were not
                        // chosen.
                        iv_wxpay.setImageResource(0);
                        iv_yuepay.setImageResource(0);
                        iv_zfpay.setImageResource(R.mipmap.ok);
                    }
                });
                ll_wxpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ispay = 2;
                        iv_wxpay.setImageResource(R.mipmap.ok);
                        iv_zfpay.setImageResource(0);
                        iv_yuepay.setImageResource(0);
                    }
                });
                ll_yuepay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ispay = 3;
                        iv_yuepay.setImageResource(R.mipmap.ok);
                        iv_wxpay.setImageResource(0);
                        iv_zfpay.setImageResource(0);
                    }
                });

                tvNowBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every branch passes the current ispay unchanged, so payCurriculum alone
                        // maps it to a choice value.
                        if (ispay==1) {//支付宝
                            payCurriculum(curriculumsBean.getId(),groupid,childid,ispay);
                        }else if (ispay==3) {//余额
                            payCurriculum(curriculumsBean.getId(),groupid,childid,ispay);
                        }else {//微信
                            payCurriculum(curriculumsBean.getId(),groupid,childid,ispay);
                        }
                        centerPopWindow.dismissPopupWindow();
                    }
                });
                // Tapping payll dismisses the popup without starting a payment.
                payll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        centerPopWindow.dismissPopupWindow();
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the payment screen returns, so it runs on a new thread. The
     * resulting map and the lesson's group and child positions are then posted to mHandler.
     */
    private void alipay(final String s, final int groupid, final int childid) {
        final String orderInfo = s;  //公用订单信息 支付宝


        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(JingPinKeCheng2Activity.this);
                Map<String, String> payResult = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult;
                msg.arg1 = groupid;
                msg.arg2 = childid;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that links the result posted by alipay to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 课程支付
     */
    public void payCurriculum(int id,final int groupid,final int childid,final int paytype){
        final Map<String, String> params = new HashMap<>();
        params.put("type", "curriculum");
        params.put("value", id+"");
        switch (paytype){
            case 1:params.put("choice", "ali");
                break;
            case 2:params.put("choice", "wx");
                break;
            case 3:params.put("choice", "yue");
                break;
        }
        params.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.payCourseware(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        // data is read as a string for every type, though only the type 1 case
                        // uses it.
                        String s = jsonObject.getString("data");
                        switch (paytype){
                            case 1://支付宝
                                alipay(s,groupid,childid);
                                break;
                            case 2://微信
                                WXBean wxBean = new Gson().fromJson(response.body().toString(), WXBean.class);
                                // Forwards the parsed bean, the lesson's group and child
                                // positions, and the value 1 to WxConstants.wxpay.
                                WxConstants.wxpay(wxBean,groupid,childid,1);
                                break;
                            case 3://余额
                                ToastUtils.showInfo(JingPinKeCheng2Activity.this, "支付成功");
                                // The balance choice is taken as settled as soon as the server
                                // returns 200, so the stored positions are marked owned without
                                // waiting for a broadcast or handler message.
                                keChengXiangQingBean.getData().get(groupid).getCurriculums().get(childid).setOwn(1);
                                myExtendableListViewAdapter.notifyDataSetChanged();
                                break;
                        }
                    }else if (401==code){
                        DownUtil.YanZhengToken();//验证登录状态
                    }else {
                        ToastUtils.showInfo(JingPinKeCheng2Activity.this, msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showInfo(JingPinKeCheng2Activity.this, "服务器繁忙");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showInfo(JingPinKeCheng2Activity.this, "服务器繁忙");
            }
        });
    }

    private void showDailog() {
        // Builds and shows a notice dialog whose only button closes it without any further action.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("改本地视频文件已失效，请记得重新下载最新的本地视频文件！未下载最新视频文件将以在线视频播放！");
        dialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }


}
