/*
 * Covers a course detail screen: its header, chapter list and tabs, playing a free lesson, buying
 * a paid one, the teacher link, and a login the server rejects. open waits until an adapter has
 * been set on the chapter list. In stage 1, chapter 0 holds a free lesson and a paid lesson. Once
 * that chapter is expanded, the flat positions are 0 for the chapter, 1 for the free lesson, 2 for
 * the paid lesson and 3 for the second chapter.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.view.JzvdStdSpeed;
import com.pelredor.adulteducation.view.MyIJKMediaSystem;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;

public class JingPinKeCheng2ActivityTest extends StandInTest {

    static JingPinKeCheng2Activity open(int stage) {
        JingPinKeCheng2Activity a = open(JingPinKeCheng2Activity.class, new Intent().putExtra("id", stage));
        ExpandableListView list = a.findViewById(R.id.expend_list);
        await(() -> list.getExpandableListAdapter() != null);
        return a;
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

        // With chapter 0 expanded, its two lessons take flat positions 1 and 2, so position 3 is
        // the second chapter.
        tap(list, 0);
        assertTrue(list.isGroupExpanded(0));
        // Opening the second chapter puts its title and teacher in the header and collapses the
        // first, so only one chapter is open at a time.
        tap(list, 3);
        assertEquals("第二章 精讲", text(a, R.id.tvKeChengName));
        assertEquals("王芳", text(a, R.id.tvLaoShiName));
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));

        // The materials tab shows an image in place of the chapter list.
        click(a.findViewById(R.id.tvziliao));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgZiLiao).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The answers tab becomes selected even though it asks for a login first.
        click(a.findViewById(R.id.tvjieda));
        assertTrue(a.findViewById(R.id.tvjieda).isSelected());
        dialog("请先登录，登录后可以查看更多内容！");
        click(a.findViewById(R.id.tvmulu));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(a.findViewById(R.id.tvziliao).isSelected());

        // Stage 3 is free, and stage 1 reads 已购买 once the logged-in user owns it.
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
        // Flat position 1 is the free lesson: the player replaces the cover image and starts
        // preparing its file with MyIJKMediaSystem.
        tap(list, 1);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imgPlay).getVisibility());
        assertEquals("http://127.0.0.1:18080/files/lesson101.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertTrue(player.mediaInterface instanceof MyIJKMediaSystem);

        // The paid lesson asks the user to buy it; agreeing without a login leads to the login
        // screen and closes this one.
        tap(list, 2);
        click(dialog("购买之后才可以观看该视频，请立即购买！").getButton(DialogInterface.BUTTON_POSITIVE));
        click(dialog("请先登录，登录后可以查看更多内容！").getButton(DialogInterface.BUTTON_POSITIVE));
        started(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    /** Taps the paid lesson, agrees to buy, and pays the way given (0: the default Alipay). */
    private static void buy(JingPinKeCheng2Activity a, ExpandableListView list, int way) {
        tap(list, 2);
        click(dialog("购买之后才可以观看该视频，请立即购买！").getButton(DialogInterface.BUTTON_POSITIVE));
        // The lesson's own price appears in the pay popup.
        assertEquals("￥9.90", popupText(a, R.id.tvPricebo));
        payBy(a, way);
    }

    @Test
    public void buyingALessonStaysUnpaidUntilTheBalanceCovers() {
        login("13800000000");
        JingPinKeCheng2Activity a = open(1);
        ExpandableListView list = a.findViewById(R.id.expend_list);
        tap(list, 0);

        // The same order as for a stage: Alipay fails, WeChat ends with intwhat 1, and balance
        // payment fails until 9.9 is added.
        buy(a, list, 0);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        buy(a, list, R.id.ll_wxpay);
        await(() -> WXPayEntryActivity.intwhat == 1);
        buy(a, list, R.id.ll_yuepay);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        server.giveBalance("13800000000", 9.9);
        buy(a, list, R.id.ll_yuepay);
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the lesson is bought, tapping it loads its file into the player instead of asking
        // to buy.
        tap(list, 2);
        JzvdStdSpeed player = a.findViewById(R.id.videoplayer);
        assertEquals("http://127.0.0.1:18080/files/lesson102.mp4", player.jzDataSource.getCurrentUrl());
    }

    @Test
    public void teacherLinkOpensTheProfileAndItsCourses() {
        JingPinKeCheng2Activity a = open(3);
        click(a.findViewById(R.id.tvlaoshijianjian));
        Intent intent = started(a, TeacherInfoActivity.class);
        // Stage 3's teacher has tid 2, and the profile lists two of that teacher's courses, one
        // paid and one free.
        assertEquals(2, intent.getIntExtra("tid", 0));
        TeacherInfoActivity t = open(TeacherInfoActivity.class, intent);
        android.widget.ListView courses = t.findViewById(R.id.mlist);
        await(() -> courses.getAdapter().getCount() == 2);
        assertEquals("王芳", text(t, R.id.tvName));
        View paid = row(courses, 0);
        View free = row(courses, 1);
        assertEquals("专升本基础阶段", text(paid, R.id.tvName));
        assertEquals("立即开通", text(paid, R.id.tvbuy));
        assertEquals("免费", text(free, R.id.tvjiaoyu));
        // the row of two teachers, recycled for the course of six, shows its first four
        View recycled = courses.getAdapter().getView(1, row(courses, 0), courses);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.tvaddcart4).getVisibility());
        assertEquals("王芳 刘洋", text(recycled, R.id.tvaddcart1) + " " + text(recycled, R.id.tvaddcart4));

        // The free course opens its detail directly, while the paid one needs a login first.
        click(free.findViewById(R.id.tvbuy));
        assertEquals(3, started(t, JingPinKeCheng2Activity.class).getIntExtra("id", 0));
        click(paid.findViewById(R.id.tvbuy));
        dialog("请先登录，登录后可以查看更多内容！");
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreen() {
        // A logged-in flag with a token the server rejects: loading the course clears the flag and
        // starts the login screen from the application context, not from the detail activity.
        SharedPreferencesUtils.setBooleanDate("login", true);
        SharedPreferencesUtils.setStringDate("apitoken", "expired");
        open(JingPinKeCheng2Activity.class, new Intent().putExtra("id", 1));
        await(() -> !SharedPreferencesUtils.getBooleanDate("login"));
        started(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }
}
