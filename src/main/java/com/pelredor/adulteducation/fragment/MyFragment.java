/*
 * Shows the signed-in user's profile data, VIP state and sign-in state from the server, and routes
 * every tapped item to another screen, a web page, a dialog or a server call. onResume calls
 * myInfo whenever the stored login flag is true, and the response fills the views and stores the
 * vip value that the upgrade dialog later reads. Buying VIP runs showbuypop, then paySetmeal, then
 * one of three outcomes: alipay with its Handler result, a wx payment whose result arrives as a
 * broadcast, or an immediate balance payment. All three outcomes end by switching the views to VIP
 * and writing vip as 1. A scanned code returns through onActivityResult and, when its text
 * matches, goes to activationCard.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.acyivity.CaptureZXingActivity;
import com.pelredor.adulteducation.acyivity.KaoTiscActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaInfoActivity;
import com.pelredor.adulteducation.acyivity.KstjActivity;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.acyivity.MyClassActivity;
import com.pelredor.adulteducation.acyivity.MyDonwlondActivity;
import com.pelredor.adulteducation.acyivity.MyInfoActivity;
import com.pelredor.adulteducation.acyivity.MyIntegralActivity;
import com.pelredor.adulteducation.acyivity.MyLiveActivity;
import com.pelredor.adulteducation.acyivity.MyLiveListActivity;
import com.pelredor.adulteducation.acyivity.MyShopActivity;
import com.pelredor.adulteducation.acyivity.MyWalletActivity;
import com.pelredor.adulteducation.acyivity.SettingActivity;
import com.pelredor.adulteducation.acyivity.SystemMessagenActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.base.BaseFragment;
import com.pelredor.adulteducation.bean.ActivateTheCardBean;
import com.pelredor.adulteducation.bean.MyInfoBean;
import com.pelredor.adulteducation.config.API;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.util.Tools;
import com.pelredor.adulteducation.view.CircleImageView;
import com.pelredor.adulteducation.view.PointOutDilog;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.PayResult;
import com.pelredor.adulteducation.wxapi.WXBean;
import com.pelredor.adulteducation.wxapi.WxConstants;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {


    /**
     * The view binder fills these fields when the layout is bound, and ButterKnife.unbind in
     * onDestroyView sets them back to null.
     */
    @Bind(R.id.iv)
    CircleImageView iv;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvphone)
    TextView tvphone;
    @Bind(R.id.tvqiandao)
    TextView tvqiandao;
    @Bind(R.id.tvyue)
    TextView tvyue;
    @Bind(R.id.tvjifen)
    TextView tvjifen;
    @Bind(R.id.tvtimushoucang)
    TextView tvtimushoucang;
    @Bind(R.id.tvhuiyuanzhuangtainame)
    TextView tvhuiyuanzhuangtainame;
    @Bind(R.id.tvlijikaitong)
    TextView tvlijikaitong;

    /**
     * Shared Intent reused by many click cases and by the login-prompt callbacks. Each use assigns
     * a new Intent before starting it, so no extras carry over between cases.
     */
    private Intent intent;
    /**
     * Last profile parsed in myInfo. It is null until the first 200 response, and the profile and
     * sign-in cases of onViewClicked read it.
     */
    private MyInfoBean myInfoBean;


    /*是否展示*/
    private boolean isPrepared = false;

    /**
     * Only marks the fragment prepared, which lazyLoad checks. The views themselves are bound by
     * the binder.
     */
    @Override


    /**
     * 初始化view
     */
    protected void initView() {

        /*是否可见*/
        isPrepared = true;

    }

    /**
     * Supplies the layout whose ids the view binder looks up. Every bound id must exist in this
     * layout.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my;
    }

    /**
     * Starts both badges on the non-VIP icon until myInfo or a payment replaces it, then registers
     * the receiver for the WXPAYHUIYUAN action on the host activity. onDestroy unregisters this
     * same instance, so initData must have run before onDestroy.
     */
    @Override
    protected void initData() {

        // A single Drawable instance is placed on both views, drawn at its intrinsic size at the
        // left of each text.
        Drawable drawable = getResources().getDrawable(R.mipmap.huiyuannoico);
        tvhuiyuanzhuangtainame.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPAYHUIYUAN");
        mbcr = new MyBroadcastReceiver();
        getActivity().registerReceiver(mbcr, filter);
    }

    /**
     * Unregisters the receiver and removes any pending payment-result message, so handleMessage
     * never runs against views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mbcr);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    /**
     * Receives the broadcast that ends a wx payment. Only an INTWHAT extra of 4 changes the VIP
     * views; when the extra is missing it reads as 0 and the views stay unchanged.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The success toast is shown for every WXPAYHUIYUAN broadcast, before the INTWHAT
            // check is made.
            if ("WXPAYHUIYUAN".equals(intent.getAction())) {
                ToastUtils.showInfo(getActivity(), "支付成功");
                int intWhat = intent.getIntExtra("INTWHAT", 0);
                int goodsId = intent.getIntExtra("GID", 1);
                int classifyId = intent.getIntExtra("CID", 1);
                // Makes the same four view updates as the Handler and balance paths, and writes
                // vip as 1. A later tap on tvlijikaitong then shows the member variant of the
                // dialog without waiting for myInfo.
                if (4 == intWhat) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.huiyuanhuangguanico);
                    tvhuiyuanzhuangtainame.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvhuiyuanzhuangtainame.setText("您是VIP会员享受更多权益");
                    tvlijikaitong.setVisibility(View.VISIBLE);
                    tvlijikaitong.setText("查看权益");
                    tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    SharedPreferencesUtils.setIntDate("vip", 1);
                }
            }
        }
    }

    /**
     * Created and registered in initData, and unregistered in onDestroy through this reference.
     */
    private MyBroadcastReceiver mbcr;

    /**
     * Returns early until initView has set isPrepared. The profile itself is fetched in onResume.
     */
    @Override
    protected void lazyLoad() {

        if (!isPrepared) {
            return;
        }
    }

    /**
     * Refetches the profile every time the fragment resumes, for example after returning from the
     * profile or wallet screens. It only does so when the stored login flag is true, so logged-out
     * users keep the initial icons.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharedPreferencesUtils.getBooleanDate("login")) {
            myInfo();
        }
    }

    /**
     * Unbinding here makes the fields null together with the destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Assigned only in showTwo.
     */
    private AlertDialog.Builder builder;

    /**
     * Holds whichever CenterPopWindow tvlijikaitong or signIn created last. Its listeners read
     * this field when clicked, so they dismiss the popup currently stored here.
     */
    private CenterPopWindow window;
    private CenterPopWindow centerPopWindow;
    /**
     * Payment choice in the purchase popup. paySetmeal maps 1 to ali, 2 to wx and 3 to yue, and
     * showbuypop resets the value to 1 each time the popup opens.
     */
    private int ispay = 1;
    /**
     * Value of Message.what that marks the result posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built on the main thread with that thread's looper, so messages posted from the payment
     * thread reach handleMessage on the UI thread, where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returns in alipay, which is the only sender of
                    // SDK_PAY_FLAG, so this unchecked cast matches what is sent.
                    @SuppressWarnings("unchecked")

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                     * 。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus selects the branch below.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                        // Same VIP update as the broadcast receiver and the balance case of
                        // paySetmeal, including writing vip as 1 for the tvlijikaitong dialog.
                        Drawable drawable = getResources().getDrawable(R.mipmap.huiyuanhuangguanico);
                        tvhuiyuanzhuangtainame.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tvhuiyuanzhuangtainame.setText("您是VIP会员享受更多权益");
                        tvlijikaitong.setVisibility(View.VISIBLE);
                        tvlijikaitong.setText("查看权益");
                        tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        SharedPreferencesUtils.setIntDate("vip", 1);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * One handler serves every bound click, dispatched on the view id. Most cases first check the
     * stored login flag. When it is false they show a login prompt and return without doing the
     * action. Only llzaixiankefu and tvtuichu skip that check. Adding an id requires listing it
     * here, adding a case below, and having a binder block for it.
     */
    @OnClick({R.id.llzaixiankefu, R.id.llyue, R.id.lljifen, R.id.lltimushoucang, R.id.tvyaoqing, R.id.tvlijikaitong,
            R.id.imgerweimasaomiao, R.id.imgset, R.id.imgmessage, R.id.imggengduoxuanze, R.id.llgouwuche, R.id.llwodejianli,
            R.id.llwodekecheng, R.id.llkechengjihuo, R.id.lldingdan, R.id.llyouhuiquan, R.id.llwodezhibo, R.id.tvqiandao,
            R.id.llfenxiaozhongxin, R.id.llliulanjilu, R.id.tvtuichu, R.id.iv, R.id.tvName, R.id.tvphone, R.id.llwodexiazai,R.id.llwodecuoti})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llwodecuoti://我的错题
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    // The prompt's only button dismisses the dialog, calls AppExit, and then
                    // starts LoginActivity from the fragment's activity, overwriting the intent
                    // field. The same prompt repeats in every guarded case below.
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    // Returning rather than breaking is what skips this case's action for
                    // logged-out users. Every guarded case below follows the same pattern.
                    return;
                }
                startActivity(new Intent(getActivity(), KstjActivity.class));
                break;
            case R.id.imgerweimasaomiao:
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                //首先判断摄像头是否可以使用
                if (Tools.cameraIsCanUse()) {
                    Intent intent = new Intent(getActivity(), CaptureZXingActivity.class);
                    // Request code 95 is the value onActivityResult checks before reading the scan
                    // result, so both places must change together.
                    startActivityForResult(intent, 95);
                } else {
                    // When the camera check fails, only the permission dialog is shown and no scan
                    // starts.
                    Tools.showPermissionDialog(getActivity());
                }
                break;
            case R.id.imggengduoxuanze:
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                break;
            case R.id.llfenxiaozhongxin://分销中心
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyShopActivity.class);
                // The page URL is built from API.SHARE_HTTP, a path, the stored api token and a
                // device tag, and MyShopActivity receives it in the wz extra. The token is read at
                // tap time, so after logout rewrites apitoken the next tap carries the new value.
                intent.putExtra("wz", API.SHARE_HTTP + "distribution/#/index?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                startActivity(intent);
                break;
            case R.id.llkechengjihuo://激活码
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                startActivity(new Intent(getActivity(), KeChengJiHuoKaActivity.class));
                break;
            case R.id.llwodekecheng://我的课程
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyLiveActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.llwodezhibo://我的直播
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyLiveListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.llwodexiazai://我的下载
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyDonwlondActivity.class);
                getActivity().startActivity(intent);
                break;
            // iv, tvName and tvphone fall through to one case, so any of the three opens the
            // profile screen.
            case R.id.iv:  //个人详情
            case R.id.tvName:
            case R.id.tvphone:
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyInfoActivity.class);
                Bundle bundle = new Bundle();
                // myInfoBean is passed as it stands. Before the first successful myInfo it is
                // still null.
                bundle.putSerializable("entity", myInfoBean);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.llyue: //余额
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyWalletActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.llzaixiankefu:  //在线客服
                // Not guarded by the login check: DownUtil.kefu is called with the user argument
                // whether or not anyone is signed in.
                DownUtil.kefu(getActivity(), "user");
                break;
            case R.id.lltimushoucang: //题目收藏
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                startActivity(new Intent(getActivity(), KaoTiscActivity.class));
                break;
            // The dialog variant depends on the stored vip value from the last myInfo or payment.
            // A value of 0 shows the upgrade variant, and any other value shows the member
            // variant.
            case R.id.tvlijikaitong: // 立即开通
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                // Non-members: the confirm button closes this popup and opens the purchase popup,
                // and the second button opens the activation-card screen instead.
                if (SharedPreferencesUtils.getIntDate("vip") == 0) {
                    window = new CenterPopWindow(getActivity(), R.layout.alertdialog_vipjs);
                    window.setBackgroundDrawable(new PaintDrawable());
                    window.getView(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                            // Dismissing first means only the purchase popup remains on screen
                            // when showbuypop opens it.
                            showbuypop();
                        }
                    });
                    window.getView(R.id.tvquxiao).setVisibility(View.VISIBLE);
                    window.getView(R.id.tvquxiao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), KeChengJiHuoKaActivity.class);
                            startActivity(intent);
                            window.dismissPopupWindow();
                        }
                    });
                    // Taps on llt or on ll close the popup without any action.
                    window.getView(R.id.llt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                        }
                    });
                    window.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                        }
                    });
                } else {
                    // Members get the same layout with the confirm text replaced and the second
                    // button hidden, so every control in it only closes the popup.
                    window = new CenterPopWindow(getActivity(), R.layout.alertdialog_vipjs);
                    window.setBackgroundDrawable(new PaintDrawable());
                    window.getView(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                        }
                    });
                    window.setText(R.id.tvqueding, "确定");
                    window.getView(R.id.tvquxiao).setVisibility(View.GONE);
                    window.getView(R.id.tvquxiao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                        }
                    });
                    window.getView(R.id.llt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                        }
                    });
                    window.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                        }
                    });
                }
                break;
            case R.id.llwodejianli:// 我的简历
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyClassActivity.class);
                // MyClassActivity receives a page URL built the same way as the shop links, with
                // the resume path.
                intent.putExtra("wz", API.SHARE_HTTP + "resume/#/?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                startActivity(intent);
                break;
            case R.id.lldingdan: // 订单
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                // Orders, cart, coupons and the llliulanjilu page all reuse MyShopActivity. Only
                // the path inside the wz URL differs between them.
                intent = new Intent(getActivity(), MyShopActivity.class);
                intent.putExtra("wz", API.SHARE_HTTP + "mall/#/order?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                startActivity(intent);
                break;
            case R.id.lljifen:  //积分
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyIntegralActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.llgouwuche: //购物车
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyShopActivity.class);
                intent.putExtra("wz", API.SHARE_HTTP + "mall/#/index/shopping?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                startActivity(intent);
                break;
            case R.id.tvyaoqing://邀请
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                // Opens the share popup with a link that appends the stored invite code to
                // API.SHARE_HTTP, plus a title, text and icon.
                Tools.showpopshare(getActivity(), API.SHARE_HTTP + "shareApp?invite_code=" + SharedPreferencesUtils.getStringDate("invitecode", "szrdm"), "推荐星河学堂给好友,邀请好友得奖励", "星河学堂", R.mipmap.logoico);
                break;
            case R.id.llyouhuiquan: //优惠券
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyShopActivity.class);
                intent.putExtra("wz", API.SHARE_HTTP + "mall/#/coupon?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                startActivity(intent);
                break;
            case R.id.imgmessage:  //消息
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), SystemMessagenActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.imgset:  //设置
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.llliulanjilu://浏览记录
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                intent = new Intent(getActivity(), MyShopActivity.class);
                intent.putExtra("wz", API.SHARE_HTTP + "mall/#/address?token=" + SharedPreferencesUtils.getStringDate("apitoken") + "&device=android");
                startActivity(intent);
                break;
            case R.id.tvqiandao:  //签到
                if (!SharedPreferencesUtils.getBooleanDate("login")) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setIcon(R.mipmap.logoicon).setMessage("请先登录，登录后可以查看更多内容！").setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }).create().show();
                    return;
                }
                // Signs in only when a profile has loaded and it reports is_sing as 0. With no
                // profile yet, or when already signed in, the tap does nothing.
                if (null != myInfoBean) {
                    if (null != myInfoBean.getData()) {
                        if (myInfoBean.getData().getIs_sing() == 0) {
                            signIn();
                        }
                    }
                }

                break;
            case R.id.tvtuichu:    //退出登陆
                // Asks for confirmation before logging out. The first listener performs the
                // logout, and the second only closes the dialog.
                PointOutDilog.dialog(getActivity(), "提示", "是否要退出当前账号？", "再想想", "退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clears the login flag, the alias flag, the token and the saved
                        // credentials before AppExit, so onResume and every guarded case see a
                        // logged-out state. apitoken is set to -1 rather than removed.
                        SharedPreferencesUtils.setBooleanDate("login", false);
                        SharedPreferencesUtils.setBooleanDate("alias", false);
                        SharedPreferencesUtils.setStringDate("apitoken", "-1");
                        SharedPreferencesUtils.setStringDate("zhanghao", "");
                        SharedPreferencesUtils.setStringDate("mima", "");
                        BaseApplication.getApplication().AppExit();
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;

            default:
                break;

        }
    }

    /**
     * 我的信息
     */
    public void myInfo() {
        // Sends the stored api token. The body is read as a raw String and parsed twice: once as a
        // JSONObject for code and msg, and once by Gson into MyInfoBean.
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.myInfo(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                JSONObject json;
                try {
                    // A null body, or a body without code or msg, throws here and is caught below,
                    // where the busy toast is shown.
                    json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");

                    // A 200 code fills the views, 401 hands off to DownUtil.YanZhengToken, and any
                    // other code shows the server's msg.
                    if (200 == code) {
                        myInfoBean = new Gson().fromJson(response.body().toString(), MyInfoBean.class);
                        if (null != myInfoBean && null != myInfoBean.getData()) {
                            //                    判断是否是会员
                            Picasso.with(getActivity()).load(myInfoBean.getData().getThumbnail()).into(iv);
                            tvName.setText(myInfoBean.getData().getUsername());
                            tvphone.setText(myInfoBean.getData().getPhone());
                            // The balance is formatted by StringUtils.moneyDouble with the #0.00
                            // pattern. Points and the collection count are shown as plain numbers.
                            tvyue.setText(StringUtils.moneyDouble(myInfoBean.getData().getBalance(), "#0.00"));
                            tvjifen.setText(myInfoBean.getData().getIntegral() + "");
                            tvtimushoucang.setText(myInfoBean.getData().getCollection_topic() + "");
                            // An is_vip of 0 resets both badges to the non-VIP icon and upgrade
                            // text. Any other value shows the member icon and text, so this
                            // refresh also corrects a VIP state that was set only locally.
                            if (myInfoBean.getData().getIs_vip() == 0) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.huiyuannoico);
                                tvhuiyuanzhuangtainame.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                tvhuiyuanzhuangtainame.setText("您是普通用户可升级为VIP会员");
                                tvlijikaitong.setVisibility(View.VISIBLE);
                                tvlijikaitong.setText("立即开通");
                                tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            } else {
                                Drawable drawable = getResources().getDrawable(R.mipmap.huiyuanhuangguanico);
                                tvhuiyuanzhuangtainame.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                tvhuiyuanzhuangtainame.setText("您是VIP会员享受更多权益");
                                tvlijikaitong.setVisibility(View.VISIBLE);
                                tvlijikaitong.setText("查看权益");
                                tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }
                            // An is_sing of 0 offers signing in, and any other value shows the
                            // already-signed text. This is the same test the tvqiandao case uses
                            // before calling signIn.
                            if (myInfoBean.getData().getIs_sing() == 0) {
                                tvqiandao.setText("签到领积分");
                            } else {
                                tvqiandao.setText("今日已签到");
                            }
                            // Stores is_vip so that tvlijikaitong can choose its dialog without a
                            // request. This replaces the 1 written locally after a payment.
                            SharedPreferencesUtils.setIntDate("vip", myInfoBean.getData().getIs_vip());
                        }
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during parsing or while updating views ends here with the
                    // generic busy toast.
                    showToast("服务器繁忙");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only shows a toast. The views keep whatever they showed
                // before.
                showToast("服务器繁忙,请求失败");
            }
        });
    }

    /**
     * 签到
     */
    public void signIn() {
        // Posts the token to the sign-in endpoint. On 200 it marks the cached profile as signed,
        // refreshes the whole profile through myInfo if still logged in, and builds the sign-in
        // popup.
        Map<String, String> map = new HashMap<>();
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.signIn(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                JSONObject json;
                try {
                    json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");

                    if (200 == code) {
                        // The label changes at once, before the profile refresh returns.
                        tvqiandao.setText("今日已签到");
                        // Setting is_sing on the cached profile makes the tvqiandao check fail on
                        // a second tap before myInfo replaces myInfoBean.
                        myInfoBean.getData().setIs_sing(1);
                        if (SharedPreferencesUtils.getBooleanDate("login")) {
                            myInfo();
                        }
                        // The sign-in popup is stored in window, and tapping either ivqiandao or
                        // llshow dismisses it.
                        window = new CenterPopWindow(getActivity(), R.layout.item_pop_qiandao);
                        window.setOnClickListener(R.id.ivqiandao, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                window.dismissPopupWindow();
                            }
                        });
                        window.setOnClickListener(R.id.llshow, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                window.dismissPopupWindow();
                            }
                        });
                    } else if (401 == code) {
                        // As in myInfo, a 401 hands off to DownUtil.YanZhengToken and nothing else
                        // changes.
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙,请求失败");
            }
        });
    }

    /**
     * Handles only request 95 from the scan. A result_type of 1 carries text in result_string, 2
     * shows a failure toast, and other values are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 95) {
            // A null Intent or missing extras ends the handling without any message.
            if (data == null) {
                return;
            }
            //处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String resultString = bundle.getString("result_string");
                // The text must contain the expected prefix that ends in ?code=. It is then split
                // on the literal ?code=, with the question mark escaped because split takes a
                // regular expression.
                if (Tools.containsStr(resultString, "http://edu.xinghe.example/cac?code=")) {
                    String[] ss = resultString.split("\\?code=");
                    // Exactly two parts are required. A second ?code= or an empty tail fails,
                    // because split drops trailing empty strings. For example, the prefix followed
                    // by ABC splits into the prefix base and ABC.
                    if (2 == ss.length) {
                        // The first part plus ?code= must equal the prefix itself, which rejects
                        // text that only contains the prefix further in. For the example above,
                        // ABC is what goes to activationCard.
                        if ((ss[0] + "?code=").equals("http://edu.xinghe.example/cac?code=")) {
                            activationCard(ss[1]);
                        } else {
                            Toast.makeText(getActivity(), "改二维码信息有误", Toast.LENGTH_LONG).show();
                        }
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
     * 购买vip
     */
    private void showbuypop() {
        // Resets the choice to 1 each time, so ispay starts on the first option regardless of the
        // previous purchase attempt.
        ispay = 1;
        centerPopWindow = new CenterPopWindow(getActivity(), R.layout.alertdialog_vippay);

        final LinearLayout llZfpay = (LinearLayout) centerPopWindow.getView(R.id.ll_zfpay);
        final LinearLayout payll = (LinearLayout) centerPopWindow.getView(R.id.payll);
        final LinearLayout llWxpay = (LinearLayout) centerPopWindow.getView(R.id.ll_wxpay);
        final LinearLayout llYuepay = (LinearLayout) centerPopWindow.getView(R.id.ll_yuepay);
        final ImageView ivZfpay = (ImageView) centerPopWindow.getView(R.id.iv_zfpay);
        final ImageView ivWxpay = (ImageView) centerPopWindow.getView(R.id.iv_wxpay);
        final ImageView iv_yuepay = (ImageView) centerPopWindow.getView(R.id.iv_yuepay);
        TextView tvPrice = (TextView) centerPopWindow.getView(R.id.tvPricebo);
        TextView tvBuy = (TextView) centerPopWindow.getView(R.id.tvNowBuy);

        // The price text is the stored vipprice value, with 9.90 formatted by moneyDouble passed
        // as the second argument to getStringDate.
        tvPrice.setText("￥" + SharedPreferencesUtils.getStringDate("vipprice", StringUtils.moneyDouble(9.90, "#0.00")));

        // Each option sets ispay and shows the ok mark only on its own icon. setImageResource(0)
        // clears the other two icons.
        llZfpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispay = 1;
                ivWxpay.setImageResource(0);
                iv_yuepay.setImageResource(0);
                ivZfpay.setImageResource(R.mipmap.ok);
            }
        });
        llWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispay = 2;
                ivWxpay.setImageResource(R.mipmap.ok);
                ivZfpay.setImageResource(0);
                iv_yuepay.setImageResource(0);
            }
        });
        llYuepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispay = 3;
                iv_yuepay.setImageResource(R.mipmap.ok);
                ivWxpay.setImageResource(0);
                ivZfpay.setImageResource(0);
            }
        });
        // Passes the current ispay to paySetmeal and closes the popup immediately, without waiting
        // for the order request to finish.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Tapping payll closes the popup without paying.
        payll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerPopWindow.dismissPopupWindow();
            }
        });
    }


    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void alipay(final String orderInfo) {
        // payV2 blocks until the payment flow returns, so it runs on a new thread. The result map
        // is posted to mHandler with what set to SDK_PAY_FLAG and is handled on the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                android.os.Message msg = new android.os.Message();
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
     * 支付
     */
    public void paySetmeal(final int type) {
        // Shows the wait dialog, maps type 1, 2 and 3 to ali, wx and yue, and requests an order
        // from buyMember. Any other type sends the token without a type entry.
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
        // Every path through the callback hides the wait dialog: success, an error code, a parse
        // exception and a network failure.
        BaseApplication.apiService.buyMember(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                JSONObject json;
                try {
                    json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (200 == code) {
                        switch (type) {
                            case 1:
                                // For ali, data is an order string passed straight to alipay. The
                                // VIP views change only later, in handleMessage.
                                String orderInfo = json.getString("data");
                                alipay(orderInfo);
                                break;
                            case 2:
                                // For wx, the whole body is mapped to WXBean and WxConstants.wxpay
                                // starts the payment. The views change only when the WXPAYHUIYUAN
                                // broadcast arrives.
                                WXBean wxBean = new Gson().fromJson(response.body().toString(), WXBean.class);
                                WxConstants.wxpay(wxBean, 1, 1, 4);
                                break;
                            case 3:
                                //余额
                                showToast(msg + "");
                                // For balance, a 200 response means the purchase is complete, so
                                // the VIP views and the stored flag are updated right away.
                                Drawable drawable = getResources().getDrawable(R.mipmap.huiyuanhuangguanico);
                                tvhuiyuanzhuangtainame.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                tvhuiyuanzhuangtainame.setText("您是VIP会员享受更多权益");
                                tvlijikaitong.setVisibility(View.VISIBLE);
                                tvlijikaitong.setText("查看权益");
                                tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                SharedPreferencesUtils.setIntDate("vip", 1);
                                break;
                        }
                    } else if (401 == code) {
                        // An expired token goes to DownUtil.YanZhengToken, and no VIP state
                        // changes.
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
     * 激活卡信息
     */
    public void activationCard(String code) {
        // Sends the scanned code together with the token to getActivationInfo. Inside the
        // callback, the local code is the response status and no longer the scanned value.
        showWaitDialog("提交数据中..");
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getActivationInfo(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body().toString());
                    int code = json.getInt("code");
                    String msg = json.getString("msg");

                    if (200 == code) {
                        // On 200 the whole body maps to ActivateTheCardBean, which goes to
                        // KeChengJiHuoKaInfoActivity under the entity key.
                        ActivateTheCardBean activateTheCardBean = new Gson().fromJson(response.body().toString(), ActivateTheCardBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", activateTheCardBean);
                        startActivity(new Intent(getActivity(), KeChengJiHuoKaInfoActivity.class).putExtras(bundle));
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg + "");
                    }
                    // The wait dialog is hidden after every outcome, including the exception and
                    // failure paths below.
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

    private void showTwo() {
        // Builds a fixed notice dialog whose single button only dismisses it, keeps the builder in
        // the builder field, then shows the dialog.
        builder = new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("该功能暂未开放！").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
