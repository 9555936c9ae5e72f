/*
 * Exercises the screens that load a URL from an extra into a Tencent WebView (mall, class and two
 * banner pages), together with the AndroidJs bridge that the page calls for phone service, image
 * saving, closing and payment. The helpers reach the platform WebView inside the SDK view, because
 * that is the view that has a Robolectric shadow holding loaded URLs, history, evaluated
 * JavaScript and the registered bridge. Payment results reach the page through WXPayEntryActivity
 * for WeChat and through the screen's mHandler for Alipay, so each step idles the looper before
 * asserting.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.XiaZaiBean;
import com.pelredor.adulteducation.config.API;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

public class MyShopActivityTest extends StandInTest {

    private static <T extends Activity> T open(Class<T> c, String key, String url) {
        // The extra key differs by screen: wz for the mall and class screens, WZ for the banner
        // pages.
        return open(c, new Intent().putExtra(key, url));
    }

    private static ShadowWebView web(Activity a) {
        // getView's result is cast to the platform WebView, since only that view can be shadowed
        // here.
        return shadowOf((android.webkit.WebView) ((WebView) a.findViewById(R.id.webview)).getView());
    }

    private static MyShopActivity.AndroidJs bridge(Activity a) {
        // The bridge is whatever object the screen registered under the name AndroidJs.
        return (MyShopActivity.AndroidJs) web(a).getJavascriptInterface("AndroidJs");
    }

    private static void back(Activity a) {
        // A full press is sent, down then up, and the looper is idled so that a posted goBack or
        // finish has run before assertions.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(10);
    }

    @Test
    public void eachWebScreenLoadsItsUrlAndBackGoesBackInThePageThenCloses() {
        String token = login("13800000000");
        // The login token is embedded in each URL, so a screen must load exactly the URL it was
        // given.
        String mall = API.SHARE_HTTP + "mall/#/index?token=" + token + "&device=android";
        String classs = API.SHARE_HTTP + "classs/#/pages/welcomeclass/welcomeclass?apitoken=" + token + "&device=android";
        String banner = server.base + "h5/banner";
        assertEquals(mall, web(open(MyShopActivity.class, "wz", mall)).getLastLoadedUrl());
        assertEquals(classs, web(open(MyClassActivity.class, "wz", classs)).getLastLoadedUrl());
        assertEquals(banner, web(open(KeChengBannerWebActivity.class, "WZ", banner)).getLastLoadedUrl());
        TKuBannerWebActivity tku = open(TKuBannerWebActivity.class, "WZ", banner);
        assertEquals(banner, web(tku).getLastLoadedUrl());

        // a link in the page loads in the page (the shadow keeps no history: the page's is given);
        // back returns to the banner page, then closes
        ShadowWebView page = web(tku);
        String info = server.base + "h5/banner/info";
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) tku.findViewById(R.id.webview)).getView();
        // A link on the same site is loaded inside the page itself.
        page.getWebViewClient().shouldOverrideUrlLoading(view, info);
        assertEquals(info, page.getLastLoadedUrl());
        // a link to another site opens outside, without the page's bridge
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/");
        assertEquals(info, page.getLastLoadedUrl());
        // The outside link becomes a started intent whose data is the URL, while the page keeps
        // info as its last URL.
        assertEquals("https://www.example.com/", shadowOf(tku).getNextStartedActivity().getDataString());
        // Two history entries are pushed by hand, so the first back has a page to return to.
        page.pushEntryToHistory(banner);
        page.pushEntryToHistory(info);
        back(tku);
        // The first back calls goBack once and keeps the screen open.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(tku.isFinishing());
        back(tku);
        // No goBack follows the first one, so the page has nothing left to go back to and the
        // second back finishes the screen instead.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(tku.isFinishing());
    }

    @Test
    public void bridgeCallsServiceSavesImagesAndCloses() {
        MyShopActivity shop = open(MyShopActivity.class, "wz", API.SHARE_HTTP + "mall/#/index?token=" + login("13800000000") + "&device=android");
        // The number the page passes is dialled as tel: data with ACTION_DIAL.
        bridge(shop).zaixiankefu("400-800-1234");
        Intent kefu = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, kefu.getAction());
        assertEquals("tel:400-800-1234", kefu.getDataString());

        // progress shows while the download queue has lessons, then the saved picture is told
        BaseApplication.zaiBeanList.add(new XiaZaiBean("", 0, 0, 1, "课"));
        try {
            bridge(shop).downloadImg(server.base + "files/haibao.png");
            await(() -> "图片已保存至本地".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BaseApplication.zaiBeanList.clear();
        }
        // The progress dialog ends at 100% and is dismissed once the picture is saved.
        assertEquals("下载进度：100%", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The picture keeps its URL's file name in the public Pictures folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "haibao.png");
        assertTrue(saved.length() > 0);

        // A path the server does not serve ends in the failure toast.
        bridge(shop).downloadImg(server.base + "api/none.png");
        await(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));

        bridge(shop).closeweb();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void bridgePaysWithWeChatAndAlipayAndTellsThePage() throws Exception {
        MyShopActivity shop = open(MyShopActivity.class, "wz", API.SHARE_HTTP + "mall/#/order?token=" + login("13800000000") + "&device=android");
        ShadowWebView page = web(shop);

        // WeChat: the page's prepay JSON becomes the request (not installed here, nothing paid);
        // WeChat's success reply then reaches the page through WXPAYSHOPPING
        bridge(shop).weixinzhifu("{\"code\":200,\"msg\":\"ok\",\"data\":{\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\",\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1600000000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}}");
        idleFor(10);
        // The shop's WeChat request records 12 in WXPayEntryActivity.intwhat. This tells it apart
        // from the live screen's 9.
        assertEquals(12, WXPayEntryActivity.intwhat);
        PayResp ok = new PayResp();
        ok.errCode = 0;
        // A success response, errCode 0, handed to a new entry activity, is what reaches the page
        // as wxandroidjscg('success').
        Robolectric.setupActivity(WXPayEntryActivity.class).onResp(ok);
        idleFor(10);
        assertEquals("javascript:wxandroidjscg('success')", page.getLastEvaluatedJavascript());

        // Alipay runs off the main thread; the real SDK answers 5000 here
        bridge(shop).aliandroidPay("app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22SC1%22%7D&sign=abc");
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // the SDK's other answers (a test's own call of the result handler)
        Field f = MyShopActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Handler handler = (Handler) f.get(shop);
        // 8000 only tells the user that the payment is being confirmed.
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "8000")).sendToTarget();
        idleFor(10);
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        // 9000 shows success and also calls aliandroidjscg('success') in the page.
        handler.obtainMessage(1, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        idleFor(10);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:aliandroidjscg('success')", page.getLastEvaluatedJavascript());
    }
}
