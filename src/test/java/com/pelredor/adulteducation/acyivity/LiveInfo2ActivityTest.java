package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LiveInfo2ActivityTest extends StandInTest {

    static LiveInfo2Activity open(int id) {
        LiveInfo2Activity live = Robolectric.buildActivity(LiveInfo2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveInfo2Activity.class).putExtra("ID", id)).setup().get();
        await(() -> text(live, R.id.tvbuy).length() > 0);
        return live;
    }

    static String text(LiveInfo2Activity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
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
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("请先登录，登录后可以查看更多内容！", shadowOf(dialog).getMessage().toString());

        // WeChat's success broadcast (what 9) turns it to 立即进入
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("WXPAYLIVE").putExtra("INTWHAT", 9));
        idleFor(10);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("立即进入", text(live, R.id.tvbuy));

        // a live the user has (a test's own purchase) opens as 立即进入
        server.resetUser("13800000000");
        login("13800000000");
        server.givePurchase("13800000000", "live", 103);
        LiveInfo2Activity bought = open(103);
        assertEquals("立即进入", text(bought, R.id.tvbuy));
        // no replay yet
        click(bought.findViewById(R.id.tvbuy));
        assertEquals("直播尚未开始，请按时进入", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the pay popup, picks a way to pay (0: the default Alipay) and pays. */
    private static void pay(LiveInfo2Activity live, int way) {
        click(live.findViewById(R.id.tvbuy));
        CenterPopWindow pop = ReflectionHelpers.getField(live, "centerPopWindow");
        assertTrue(pop.isShowing());
        assertEquals("￥19.90", ((TextView) pop.getView(R.id.tvPricebo)).getText().toString());
        if (way != 0) {
            click(pop.getView(way));
        }
        click(pop.getView(R.id.tvNowBuy));
        assertFalse(pop.isShowing());
    }

    @Test
    public void buyingStaysUnpaidUntilTheBalanceCoversThenTheReplayPlays() {
        login("13800000000");
        LiveInfo2Activity live = open(101);
        pay(live, 0);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        WXPayEntryActivity.intwhat = 0;
        pay(live, R.id.ll_wxpay);
        await(() -> WXPayEntryActivity.intwhat == 9);
        pay(live, R.id.ll_yuepay);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即预约", text(live, R.id.tvbuy));

        server.giveBalance("13800000000", 20);
        pay(live, R.id.ll_yuepay);
        await(() -> "立即进入".equals(text(live, R.id.tvbuy)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.userByPhone("13800000000").owned.contains("live:101"));
        assertEquals(0.1, server.userByPhone("13800000000").balance, 1e-6);

        click(live.findViewById(R.id.tvbuy));
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("2", play.getStringExtra("type"));
        assertEquals("http://127.0.0.1:18080/files/live101.mp4", play.getStringExtra("playurl"));
    }
}
