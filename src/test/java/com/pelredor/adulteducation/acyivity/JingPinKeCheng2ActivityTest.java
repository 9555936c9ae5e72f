package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.view.JzvdStdSpeed;
import com.pelredor.adulteducation.view.MyIJKMediaSystem;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jzvd.Jzvd;

public class JingPinKeCheng2ActivityTest extends StandInTest {

    static JingPinKeCheng2Activity open(int stage) {
        JingPinKeCheng2Activity a = Robolectric.buildActivity(JingPinKeCheng2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), JingPinKeCheng2Activity.class).putExtra("id", stage)).setup().get();
        ExpandableListView list = a.findViewById(R.id.expend_list);
        await(() -> list.getExpandableListAdapter() != null);
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row at a flat position of the chapter list (a chapter or an open chapter's lesson). */
    static void tap(ExpandableListView list, int flat) {
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, list.getAdapter().getItemId(flat));
        ShadowLooper.idleMainLooper();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void pressDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheCourseItsChaptersAndTabs() {
        JingPinKeCheng2Activity a = open(1);
        assertEquals("专升本基础阶段", text(a, R.id.tvKeChengName));
        assertEquals("￥99.00元", text(a, R.id.tvjiage));
        assertEquals("学习人数：128", text(a, R.id.tvrenshu));
        assertEquals("李明", text(a, R.id.tvLaoShiName));
        ExpandableListView list = a.findViewById(R.id.expend_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        tap(list, 0);
        assertTrue(list.isGroupExpanded(0));
        tap(list, 3);
        assertEquals("第二章 精讲", text(a, R.id.tvKeChengName));
        assertEquals("王芳", text(a, R.id.tvLaoShiName));
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));

        click(a.findViewById(R.id.tvziliao));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgZiLiao).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        click(a.findViewById(R.id.tvjieda));
        assertTrue(a.findViewById(R.id.tvjieda).isSelected());
        assertEquals("请先登录，登录后可以查看更多内容！", dialogMessage());
        click(a.findViewById(R.id.tvmulu));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(a.findViewById(R.id.tvziliao).isSelected());

        assertEquals("免费", text(open(3), R.id.tvjiage));
        login("13800000000");
        server.givePurchase("13800000000", "stage", 1);
        assertEquals("已购买", text(open(1), R.id.tvjiage));
    }

    @Test
    public void freeLessonPlaysAndPaidOneAsksToBuy() {
        JingPinKeCheng2Activity a = open(1);
        ExpandableListView list = a.findViewById(R.id.expend_list);
        JzvdStdSpeed player = a.findViewById(R.id.videoplayer);
        tap(list, 0);
        tap(list, 1);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imgPlay).getVisibility());
        assertEquals("http://127.0.0.1:18080/files/lesson101.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertTrue(player.mediaInterface instanceof MyIJKMediaSystem);

        tap(list, 2);
        assertEquals("购买之后才可以观看该视频，请立即购买！", dialogMessage());
        pressDialog();
        assertEquals("请先登录，登录后可以查看更多内容！", dialogMessage());
        pressDialog();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static CenterPopWindow buy(JingPinKeCheng2Activity a, ExpandableListView list, int pay) {
        tap(list, 2);
        pressDialog();
        CenterPopWindow pop = ReflectionHelpers.getField(a, "centerPopWindow");
        assertTrue(pop.isShowing());
        assertEquals("￥9.90", ((TextView) pop.getView(R.id.tvPricebo)).getText().toString());
        if (pay != 0) {
            click(pop.getView(pay));
        }
        click(pop.getView(R.id.tvNowBuy));
        assertFalse(pop.isShowing());
        return pop;
    }

    @Test
    public void buyingALessonStaysUnpaidUntilTheBalanceCovers() {
        login("13800000000");
        JingPinKeCheng2Activity a = open(1);
        ExpandableListView list = a.findViewById(R.id.expend_list);
        tap(list, 0);

        buy(a, list, 0);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        buy(a, list, R.id.ll_wxpay);
        await(() -> com.pelredor.adulteducation.wxapi.WXPayEntryActivity.intwhat == 1);
        buy(a, list, R.id.ll_yuepay);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.userByPhone("13800000000").owned.isEmpty());

        server.giveBalance("13800000000", 9.9);
        buy(a, list, R.id.ll_yuepay);
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(list, 2);
        JzvdStdSpeed player = a.findViewById(R.id.videoplayer);
        assertEquals("http://127.0.0.1:18080/files/lesson102.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(0, server.userByPhone("13800000000").balance, 0.001);
    }

    @Test
    public void teacherLinkOpensTheProfileAndItsCourses() {
        JingPinKeCheng2Activity a = open(3);
        click(a.findViewById(R.id.tvlaoshijianjian));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("tid", 0));
        TeacherInfoActivity t = Robolectric.buildActivity(TeacherInfoActivity.class, intent).setup().get();
        android.widget.ListView courses = t.findViewById(R.id.mlist);
        await(() -> courses.getAdapter().getCount() == 2);
        assertEquals("王芳", text(t, R.id.tvName));
        View paid = courses.getAdapter().getView(0, null, courses);
        View free = courses.getAdapter().getView(1, null, courses);
        assertEquals("专升本基础阶段", ((TextView) paid.findViewById(R.id.tvName)).getText().toString());
        assertEquals("立即开通", ((TextView) paid.findViewById(R.id.tvbuy)).getText().toString());
        assertEquals("免费", ((TextView) free.findViewById(R.id.tvjiaoyu)).getText().toString());

        click(free.findViewById(R.id.tvbuy));
        assertEquals(3, shadowOf(t).getNextStartedActivity().getIntExtra("id", 0));
        click(paid.findViewById(R.id.tvbuy));
        assertEquals("请先登录，登录后可以查看更多内容！", dialogMessage());
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreen() {
        SharedPreferencesUtils.setBooleanDate("login", true);
        SharedPreferencesUtils.setStringDate("apitoken", "expired");
        Robolectric.buildActivity(JingPinKeCheng2Activity.class,
                new Intent().putExtra("id", 1)).setup();
        await(() -> !SharedPreferencesUtils.getBooleanDate("login"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
