/*
 * Hosts a shop page in a Tencent WebView and connects it to native payment, customer service and
 * image saving. initData configures the WebView, exposes AndroidJs to page script, routes every
 * navigation, and registers a payment broadcast receiver and an Aria download listener; onDestroy
 * releases both. Alipay requests from the page run PayTask on a worker thread, and the result
 * comes back through mHandler on the main thread, which reports success to the page through
 * aliandroidjscg. WeChat success arrives as a WXPAYSHOPPING broadcast and is reported through
 * wxandroidjscg. The Aria listener turns download progress and outcomes into a wait dialog and
 * toasts.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.wxapi.PayResult;
import com.pelredor.adulteducation.wxapi.WXBean;
import com.pelredor.adulteducation.wxapi.WxConstants;
import com.pelredor.dsexamination.util.DonwloadSaveImg;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class MyShopActivity extends BaseActivity {
    /**
     * The generated view binder fills this during ButterKnife.bind in initView. initData,
     * onKeyDown and both payment callbacks dereference it, so they depend on that binding having
     * happened first.
     */
    @Bind(R.id.webview)
    WebView mWeb;
    /**
     * What-code for Alipay result messages: alipay() sets it on each message and mHandler matches
     * it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int MSG_SET_TAGS = 1001;
    private MyBroadcastReceiver mbcr;
    /**
     * Held in a final field so that onDestroy removes from Aria the same instance that initData
     * added.
     */
    private final MySchedulerListener schedulerListener = new MySchedulerListener();
    //在主线程处理支付宝支付的结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler uses the Looper of the thread that created the activity, which
        // is the main thread. Toasts and evaluateJavascript are therefore called from the UI
        // thread. msg.obj is the Map returned by PayTask.payV2.
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult;
            String resultStatus;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showInfo(MyShopActivity.this, "支付成功");

                        // Tells the page the payment succeeded by calling its aliandroidjscg
                        // function with 'success'. The callback ignores whatever value the script
                        // returns.
                        mWeb.evaluateJavascript("javascript:aliandroidjscg('" + "success" + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status 8000 shows a pending-confirmation toast without notifying the
                        // page. Any other status, including null, falls through to the failure
                        // toast.
                        ToastUtils.showInfo(MyShopActivity.this, "支付结果确认中");
                    } else {
                        ToastUtils.showInfo(MyShopActivity.this, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must contain R.id.webview, because bind fills mWeb through
        // MyShopActivity$$ViewBinder and findRequiredView fails when that view is missing.
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // Receives WXPAYSHOPPING broadcasts so that WeChat pay results reach MyBroadcastReceiver.
        // This registration pairs with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPAYSHOPPING");
        mbcr = new MyBroadcastReceiver();
        this.registerReceiver(mbcr, filter);
        // startUrl comes from the 'wz' extra. It is the first page loaded, and its host is the one
        // a navigation must match to stay inside this WebView.
        String startUrl = getIntent().getStringExtra("wz");
        WebSettings webSettings = mWeb.getSettings();
        //支持js  设置
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setSupportMultipleWindows(false);
        //支持自动加载图片
        webSettings.setBlockNetworkImage(false);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        // Page script reaches the @JavascriptInterface methods of AndroidJs through the global
        // name AndroidJs.
        mWeb.addJavascriptInterface(new AndroidJs(this), "AndroidJs");

        mWeb.loadUrl(startUrl);
        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();//证书无效时不继续加载
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            // Always returns true, so the WebView never follows a link by itself. Each URL is
            // either handed to another app through an Intent or reloaded explicitly with loadUrl.
            // The branches are tried in order and the first match wins.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Plain Alipay and WeChat pay schemes are opened with ACTION_VIEW. If no app
                // handles them, startActivity throws and the toast asks the user to install the
                // payment app.
                if (url.startsWith("alipays://platformapi/startApp?") || url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("您还没有安装支付软件，请先安装软件");
                    }
                } else if (url.contains("platformapi/startapp")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("您还没有安装支付软件，请先安装软件");
                    }
                } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("您还没有安装支付软件，请先安装软件");
                    }

                } else if (url.contains("download")) {
                    //下载链接交给系统处理
                    Uri uri = Uri.parse(url);
                    // Because this test comes before the host check, any URL containing
                    // 'download', even one on the start host, goes to the system instead of
                    // staying in the WebView.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(startUrl).getHost())) {
                    webView.loadUrl(url);
                } else {
                    //其他网站交给系统浏览器打开，不带AndroidJs
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
        Aria.download(getApplication())
                .addSchedulerListener(schedulerListener); //注册图片下载监听
    }

    //处理前端返回上个记录
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history. On the first page the key falls
        // through to super, which closes the activity.
        if ((mWeb.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            mWeb.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Methods here are invoked by page script rather than by Java code in this class, and each one
     * forwards to activity or utility code.
     */
    public class AndroidJs {
        private Context mContext;

        public AndroidJs(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void closeweb() {
            MyShopActivity.this.finish();
        }

        @JavascriptInterface
        public void weixinzhifu(String json) {
            Gson gson = new Gson();
            WXBean wxBean = gson.fromJson(json.toString(), WXBean.class);
            // Nothing here reports back to the page. In this class, WeChat success reaches the
            // page only when MyBroadcastReceiver gets INTWHAT 12, the same number passed as the
            // last argument.
            WxConstants.wxpay(wxBean, 1, 1, 12);//微信支付
        }

        @JavascriptInterface
        public void aliandroidPay(String s) {
            // s is passed unchanged to payV2 as the Alipay order string.
            alipay(s);
        }

        @JavascriptInterface
        public void zaixiankefu(String phone) {
            DownUtil.kefu(MyShopActivity.this, phone);
        }

        @JavascriptInterface
        public void downloadImg(String imgUrl) {
            DonwloadSaveImg.donwloadImg(MyShopActivity.this, imgUrl);
        }

    }

    /**
     * payV2 blocks while the user completes payment, so it runs on a new thread. The result map is
     * passed to mHandler as an SDK_PAY_FLAG message rather than handled here, because this worker
     * thread must not touch the WebView or show toasts.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyShopActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData. This needs initData to have run,
        // otherwise mbcr is null.
        this.unregisterReceiver(mbcr);
        // Removing the listener stops Aria from calling into this finished activity.
        Aria.download(getApplication()).removeSchedulerListener(schedulerListener);
    }

    /**
     * Handles Aria download events for the application. Every stop, cancel, fail or complete event
     * hides the wait dialog and then shows a toast with the outcome.
     */
    private class MySchedulerListener extends Aria.DownloadSchedulerListener {
        @Override
        public void onTaskStop(DownloadTask task) {
            hideWaitDialog();
            Toast.makeText(MyShopActivity.this, "图片保存停止", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskCancel(DownloadTask task) {
            hideWaitDialog();
            Toast.makeText(MyShopActivity.this, "图片保存取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskFail(DownloadTask task) {
            hideWaitDialog();
            Toast.makeText(MyShopActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onTaskComplete(DownloadTask task) {
            hideWaitDialog();
            Toast.makeText(MyShopActivity.this, "图片已保存至本地", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTaskStart(DownloadTask task) {

        }

        @Override
        public void onTaskRunning(DownloadTask task) {
            // Progress is shown only while BaseApplication.zaiBeanList is non-empty, and otherwise
            // any open wait dialog is hidden. For example, a task at 37 percent shows '下载进度：37%'.
            if (BaseApplication.zaiBeanList.size()!=0){
                showWaitDialog("下载进度：" + task.getPercent() + "%");
            }else {
                hideWaitDialog();
            }
        }
    }
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("WXPAYSHOPPING".equals(intent.getAction())) {
                // A missing extra defaults to 0 and, like every value other than 12, is ignored.
                // On 12 the page's wxandroidjscg function is called with 'success'.
                int res = intent.getIntExtra("INTWHAT", 0);
                switch (res) {
                    case 12:

                        mWeb.evaluateJavascript("javascript:wxandroidjscg('" + "success" + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        break;
                }
            }
        }
    }
}
