/*
 * Exercises the course tab of MainActivity: its banner, its category and course grids, the stage
 * list and the set-meal list, and what tapping them starts or pays. openCourses opens the tab and
 * waits for the first course's three stages, keeping the screen and the fragment in main and tab,
 * and view, list, stage and cell read the tab's views by id. Stages come in three kinds, paid,
 * member and free. The tests follow each kind through login, the membership popup, the pay popup
 * and the pay reply, checking the vip flag and what the tab shows afterwards.
 */
package com.pelredor.adulteducation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng1ActivityTest;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng2Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengJieDuanBuyActivity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengTaoCanActivity;
import com.pelredor.adulteducation.acyivity.KeChengBannerWebActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaActivity;
import com.pelredor.adulteducation.bean.JingPinKeCheng1Bean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class XXFragmentTest extends StandInTest {

    private MainActivity main;
    /**
     * The course fragment; view looks its views up on each call, so reads always follow the
     * fragment's current view.
     */
    private XXFragment tab;

    /** MainActivity on its course tab, once the first course's stages show. */
    private void openCourses() {
        tab = openTab(R.id.rb_kecheng, XXFragment.class);
        main = (MainActivity) tab.getActivity();
        // The stage list fills once the tab's requests answer, and three rows means the first
        // course's stages are in.
        await(() -> list(R.id.mlistjingpinkecheng).getCount() == 3);
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private AdapterView<?> list(int id) {
        return (AdapterView<?>) view(id);
    }

    /** The shown text of a row of the stage list. */
    private String stage(int i, int id) {
        return text(row(list(R.id.mlistjingpinkecheng), i), id);
    }

    private String cell(int grid, int i) {
        return text(row(list(grid), i), R.id.tvname);
    }

    /** From the membership popup: 立即开通 closes it and opens the pay popup. */
    private void payPopup() {
        // 立即开通 in the membership popup must close that popup before the pay popup shows the ￥9.90
        // membership price.
        click(popup(main, R.id.tvqueding));
        assertNull(popup(main, R.id.tvqueding));
        assertEquals("￥9.90", popupText(main, R.id.tvPricebo));
    }

    /** From the membership popup: pays the way given and waits for the answer's toast. */
    private void pay(int way, String toast) {
        // The toast is reset first so that a toast with the same text, left from an earlier
        // payment, cannot end the wait early.
        ShadowToast.reset();
        payPopup();
        payBy(main, way);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabShowsBannerCategoriesCoursesStagesAndReloads() {
        openCourses();
        assertEquals(3, ((ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(3, list(R.id.gridv).getCount());
        assertEquals("学历提升", cell(R.id.gridv, 0));
        assertEquals("高等数学 大学英语", cell(R.id.gridv1, 0) + " " + cell(R.id.gridv1, 1));
        assertEquals("高数基础精讲 高数会员专享 高数公开课", stage(0, R.id.tvName) + " " + stage(1, R.id.tvName) + " " + stage(2, R.id.tvName));
        assertEquals(1, list(R.id.mlistjingpinkechengtaocan).getCount());

        // past the banner the strips stay on top
        assertEquals(View.GONE, view(R.id.showxuanxiangka).getVisibility());
        // Scrolling just past half the screen width shows the pinned strips, and scrolling back to
        // the top hides them again.
        view(R.id.slview).scrollTo(0, main.getResources().getDisplayMetrics().widthPixels / 2 + 1);
        assertEquals(View.VISIBLE, view(R.id.showxuanxiangka).getVisibility());
        view(R.id.slview).scrollTo(0, 0);
        assertEquals(View.GONE, view(R.id.showxuanxiangka).getVisibility());

        // gridv1x is the pinned copy of the course strip; a tap there reloads the stage list just
        // as the strip does, here to 大学英语's single stage and no set meal.
        tap(list(R.id.gridv1x), 1);
        await(() -> list(R.id.mlistjingpinkecheng).getCount() == 1);
        assertEquals("英语基础精讲", stage(0, R.id.tvName));
        assertEquals(0, list(R.id.mlistjingpinkechengtaocan).getCount());

        // a category without courses empties the course strip and both lists
        tap(list(R.id.gridv), 2);
        await(() -> list(R.id.gridv1).getCount() == 0);
        assertEquals(0, list(R.id.mlistjingpinkecheng).getCount());
        // tvShow becomes visible while the stage list is empty.
        assertEquals(View.VISIBLE, view(R.id.tvShow).getVisibility());

        // The pinned category copy reloads too: category 1 gives two courses, 会计基础 first, shown in
        // the pinned course copy as well.
        tap(list(R.id.gridvx), 1);
        await(() -> list(R.id.gridv1).getCount() == 2);
        assertEquals("会计基础", cell(R.id.gridv1x, 0));
    }

    @Test
    public void stageRowsButtonsSetMealAndBannerOpenTheirPages() {
        openCourses();
        View paid = row(list(R.id.mlistjingpinkecheng), 0);
        View free = row(list(R.id.mlistjingpinkecheng), 2);
        // The buy button names the kind of stage: 立即开通 for a paid stage, 会员课程 for a member stage
        // and 立即学习 for a free one.
        assertEquals("立即开通 会员课程 立即学习", stage(0, R.id.tvbuy) + " " + stage(1, R.id.tvbuy) + " " + stage(2, R.id.tvbuy));
        // A free stage opens its course screen with id 6, both from its button and from a row tap,
        // without login.
        click(free.findViewById(R.id.tvbuy));
        assertEquals(6, started(main, JingPinKeCheng2Activity.class).getIntExtra("id", 0));
        tap(list(R.id.mlistjingpinkecheng), 2);
        started(main, JingPinKeCheng2Activity.class);
        tap(list(R.id.mlistjingpinkechengtaocan), 0);
        Intent setmeal = started(main, JingPinKeChengTaoCanActivity.class);
        assertEquals("高数全程套餐 2", setmeal.getStringExtra("NAME") + " " + setmeal.getIntExtra("ID", 0));

        // logged out, paid and member stages ask to log in
        click(paid.findViewById(R.id.tvbuy));
        dialog("请先登录，登录后可以查看更多内容！");
        // Dialogs are reset so that the next dialog lookup finds the one raised by the row tap,
        // not the one from the button.
        ShadowAlertDialog.reset();
        tap(list(R.id.mlistjingpinkecheng), 1);
        dialog("请先登录，登录后可以查看更多内容！");
        assertNull(shadowOf(main).getNextStartedActivity());

        login("13800000000");
        // Logged in, a paid stage's button starts the buy screen, with the stage itself passed as
        // the serializable entity.
        click(paid.findViewById(R.id.tvbuy));
        Intent buy = started(main, JingPinKeChengJieDuanBuyActivity.class);
        assertEquals("高数基础精讲", ((JingPinKeCheng1Bean.DataBean) buy.getSerializableExtra("entity")).getName());
        // a non-member's member stage: the membership popup, then the pay popup
        click(row(list(R.id.mlistjingpinkecheng), 1).findViewById(R.id.tvbuy));
        click(dialog("会员暂未开通，立即开通会员!").getButton(DialogInterface.BUTTON_POSITIVE));
        payPopup();
        // The pay popup on its own starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // banner slides open a set meal, a stage or a page by their type
        ViewPager pager = (ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0);
        // Moving to page 1 without smooth scrolling and then idling lets the pager lay out page 1
        // and both its neighbours, so its children cover all three slides.
        pager.setCurrentItem(1, false);
        idleFor(10);
        Map<String, String> opened = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Results are keyed by the started screen's simple name, so the order in which the
            // pager holds its children does not matter; each entry reads ID, id and WZ, with 0 or
            // null where the screen gets none.
            opened.put(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""),
                    intent.getIntExtra("ID", 0) + " " + intent.getIntExtra("id", 0) + " " + intent.getStringExtra("WZ"));
        }
        assertEquals("2 0 null", opened.get(JingPinKeChengTaoCanActivity.class.getSimpleName()));
        assertEquals("0 4 null", opened.get(JingPinKeCheng2Activity.class.getSimpleName()));
        assertEquals("0 0 http://127.0.0.1:18080/h5/live", opened.get(KeChengBannerWebActivity.class.getSimpleName()));
    }

    @Test
    public void activationCodeOpensTheActivationScreenAfterLogin() {
        openCourses();
        // The activation-code link asks for login first and starts nothing until the user is
        // logged in.
        click(view(R.id.tvJiHuoMa));
        dialog("请先登录，登录后可以查看更多内容！");
        assertNull(shadowOf(main).getNextStartedActivity());
        login("13800000000");
        click(view(R.id.tvJiHuoMa));
        started(main, KeChengJiHuoKaActivity.class);
        // A non-member's member-stage row shows the membership popup, whose cancel button also
        // leads to the activation-card screen.
        tap(list(R.id.mlistjingpinkecheng), 1);
        click(popup(main, R.id.tvquxiao));
        started(main, KeChengJiHuoKaActivity.class);
    }

    @Test
    public void buyingMembershipStaysUnpaidUntilTheBalanceCovers() {
        login("13800000000");
        openCourses();
        tap(list(R.id.mlistjingpinkecheng), 1);
        // Paying through ll_zfpay ends in 支付失败, and paying from the balance ends in 余额不足, so vip
        // stays 0.
        pay(R.id.ll_zfpay, "支付失败");
        tap(list(R.id.mlistjingpinkecheng), 1);
        pay(R.id.ll_yuepay, "余额不足");
        assertEquals(0, SharedPreferencesUtils.getIntDate("vip"));
        // still not a member: the stage offers membership again
        tap(list(R.id.mlistjingpinkecheng), 1);
        assertNull(shadowOf(main).getNextStartedActivity());

        // A balance of 9.9 covers the ￥9.90 price exactly, so the third try succeeds and vip
        // becomes 1; the member stage then opens its course screen with id 5.
        server.giveBalance("13800000000", 9.9);
        pay(R.id.ll_yuepay, "开通会员成功");
        assertEquals(1, SharedPreferencesUtils.getIntDate("vip"));
        tap(list(R.id.mlistjingpinkecheng), 1);
        assertEquals(5, started(main, JingPinKeCheng2Activity.class).getIntExtra("id", 0));
    }

    @Test
    public void weChatMembershipSuccessRecordsVip() {
        login("13800000000");
        openCourses();
        tap(list(R.id.mlistjingpinkecheng), 1);
        payPopup();
        payBy(main, R.id.ll_wxpay);
        // Paying for membership from this tab stores what 6, where the question-bank tab stores 5.
        await(() -> WXPayEntryActivity.intwhat == 6);
        WXPayEntryActivity reply = Robolectric.setupActivity(WXPayEntryActivity.class);
        // A new PayResp keeps the default errCode of 0, which counts as a success.
        reply.onResp(new PayResp());
        idleFor(10);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharedPreferencesUtils.getIntDate("vip"));
        click(row(list(R.id.mlistjingpinkecheng), 1).findViewById(R.id.tvbuy));
        assertEquals(5, started(main, JingPinKeCheng2Activity.class).getIntExtra("id", 0));
    }

    @Test
    public void aStageOrSetMealBoughtAnyWayShowsBoughtOnItsScreenAndTheTab() {
        login("13800000000");
        openCourses();
        click(row(list(R.id.mlistjingpinkecheng), 0).findViewById(R.id.tvbuy));
        JingPinKeChengJieDuanBuyActivity stage = open(JingPinKeChengJieDuanBuyActivity.class, started(main, JingPinKeChengJieDuanBuyActivity.class));
        // Paying the stage's ￥49.00 from a balance that does not cover it leaves both the buy
        // screen and the tab row unbought.
        JingPinKeCheng1ActivityTest.pay(stage, R.id.ll_yuepay, "余额不足");
        assertEquals("立即购买", text(stage, R.id.tvNowBuy));
        assertEquals("￥49.00 立即开通", stage(0, R.id.tvjiaoyu) + " " + stage(0, R.id.tvbuy));
        // Once the balance covers 49, the same balance payment succeeds; the screen shows 已购买 at
        // once, while the tab row catches up later, hence the wait.
        server.giveBalance("13800000000", 49);
        JingPinKeCheng1ActivityTest.pay(stage, R.id.ll_yuepay, "支付成功");
        assertEquals("已购买", text(stage, R.id.tvNowBuy));
        await(() -> "已购买".equals(stage(0, R.id.tvjiaoyu)));

        // the set meal by WeChat, once the server has its payment
        tap(list(R.id.mlistjingpinkechengtaocan), 0);
        JingPinKeChengTaoCanActivity setmeal = open(JingPinKeChengTaoCanActivity.class, started(main, JingPinKeChengTaoCanActivity.class));
        await(() -> "立即购买".equals(text(setmeal, R.id.tvNowBuy)));
        JingPinKeCheng1ActivityTest.pay(setmeal, R.id.ll_wxpay, null);
        // A set meal paid by WeChat stores what 3.
        await(() -> WXPayEntryActivity.intwhat == 3);
        // The purchase is recorded on the server before the reply, so the refresh the reply sets
        // off finds the set meal bought on both the screen and the tab row.
        server.givePurchase("13800000000", "setmeal", 2);
        Robolectric.setupActivity(WXPayEntryActivity.class).onResp(new PayResp());
        await(() -> "已购买".equals(text(setmeal, R.id.tvNowBuy)));
        await(() -> "已购买".equals(text(row(list(R.id.mlistjingpinkechengtaocan), 0), R.id.tvjiaoyu)));
    }
}
