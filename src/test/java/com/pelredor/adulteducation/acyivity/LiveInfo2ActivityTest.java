/*
 * Drives the live-lesson detail screen through its booking states: a live loaded by its ID extra,
 * the login prompt, a WeChat payment broadcast, a live the user already owns, and the pay popup
 * with its three ways to pay. open and pay are shared steps. Purchases and balance are set on
 * server per phone before a screen is opened, since the screen's button label comes from its load.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LiveInfo2ActivityTest extends StandInTest {

    /**
     * Opens the detail for a live id, then waits until the buy button has any text. Its label is
     * set only after the detail request answers, so assertions made earlier would see an empty
     * button.
     */
    static LiveInfo2Activity open(int id) {
        LiveInfo2Activity live = open(LiveInfo2Activity.class, new Intent().putExtra("ID", id));
        await(() -> text(live, R.id.tvbuy).length() > 0);
        return live;
    }

    @Test
    public void showsTheLiveAndAPaidOneEnters() {
        LiveInfo2Activity live = open(101);
        assertEquals("高数极限精讲", text(live, R.id.tvName));
        assertEquals("直播时间：2024-06-01 19:00-20:30", text(live, R.id.tvtime));
        assertEquals("主讲老师：李老师、王老师", text(live, R.id.tvteacher));
        assertEquals("￥19.90", text(live, R.id.tvPrice));
        assertEquals("立即预约", text(live, R.id.tvbuy));
        // not logged in: booking asks to log in first
        click(live.findViewById(R.id.tvbuy));
        dialog("请先登录，登录后可以查看更多内容！");

        // WeChat's success broadcast (what 9) turns it to 立即进入
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("WXPAYLIVE").putExtra("INTWHAT", 9));
        idleFor(10);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("立即进入", text(live, R.id.tvbuy));

        // a live the user has (a test's own purchase) opens as 立即进入
        login("13800000000");
        // The purchase is given before 103 is opened, because the button label is decided from
        // what the load returns.
        server.givePurchase("13800000000", "live", 103);
        LiveInfo2Activity bought = open(103);
        assertEquals("立即进入", text(bought, R.id.tvbuy));
        // no replay yet
        click(bought.findViewById(R.id.tvbuy));
        // With no replay available, an owned live only toasts and starts no player.
        assertEquals("直播尚未开始，请按时进入", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the pay popup, picks a way to pay (0: the default Alipay) and pays. */
    private static void pay(LiveInfo2Activity live, int way) {
        click(live.findViewById(R.id.tvbuy));
        // The popup repeats the detail's price, 19.90, before a way is picked.
        assertEquals("￥19.90", popupText(live, R.id.tvPricebo));
        payBy(live, way);
    }

    @Test
    public void buyingStaysUnpaidUntilTheBalanceCoversThenTheReplayPlays() {
        // With zero balance each way fails in turn. Alipay ends in 支付失败. WeChat only records 9 in
        // WXPayEntryActivity.intwhat, with no success reply. Balance pay is refused with 余额不足. The
        // button must still read 立即预约 after all three.
        login("13800000000");
        LiveInfo2Activity live = open(101);
        pay(live, 0);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        pay(live, R.id.ll_wxpay);
        await(() -> WXPayEntryActivity.intwhat == 9);
        pay(live, R.id.ll_yuepay);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即预约", text(live, R.id.tvbuy));

        // A balance of 20 covers the price of 19.90, so the same balance payment now goes through
        // and flips the button.
        server.giveBalance("13800000000", 20);
        pay(live, R.id.ll_yuepay);
        await(() -> "立即进入".equals(text(live, R.id.tvbuy)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        click(live.findViewById(R.id.tvbuy));
        // The owned live's replay opens PlayVideoActivity with type "2" and the live's own file as
        // playurl.
        Intent play = started(live, PlayVideoActivity.class);
        assertEquals("2", play.getStringExtra("type"));
        assertEquals("http://127.0.0.1:18080/files/live101.mp4", play.getStringExtra("playurl"));
    }
}
