/*
 * Covers a course category's stage list, buying a stage or a set meal, and the list of courses a
 * user owns. openStages opens the category with a name and an id and waits for its three stages;
 * pay drives the buy button and the pay popup and then waits for the outcome toast. The payment
 * paths run in a fixed order on one screen. Alipay fails, WeChat sets WXPayEntryActivity.intwhat,
 * and balance payment fails until the server is given enough balance, after which the item reads
 * 已购买.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JingPinKeCheng1ActivityTest extends StandInTest {

    private static JingPinKeCheng1Activity openStages() {
        JingPinKeCheng1Activity a = open(JingPinKeCheng1Activity.class, new Intent().putExtra("NAME", "专升本").putExtra("ID", 1));
        ListView stages = a.findViewById(R.id.mlistjingpinkecheng);
        await(() -> stages.getAdapter().getCount() == 3);
        return a;
    }

    private static View row(Activity a, int list, int i) {
        return row((ListView) a.findViewById(list), i);
    }

    /** Pays through the pay popup (Alipay, or the row given) and waits for the toast. */
    public static void pay(Activity a, int way, String toast) {
        // Clears earlier toasts so that a message left over from a previous attempt cannot end the
        // wait below.
        ShadowToast.reset();
        click(a.findViewById(R.id.tvNowBuy));
        payBy(a, way);
        // A null toast is passed for WeChat, whose outcome is checked on
        // WXPayEntryActivity.intwhat instead.
        if (toast != null) {
            await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void stagePageListsStagesAndSetMealsAndOpensThem() {
        JingPinKeCheng1Activity a = openStages();
        assertEquals("专升本", text(a, R.id.tv_title));
        View paid = row(a, R.id.mlistjingpinkecheng, 0);
        View member = row(a, R.id.mlistjingpinkecheng, 1);
        View free = row(a, R.id.mlistjingpinkecheng, 2);
        // The three rows are a paid stage, a members-only stage and a free stage, each with its
        // own price text and button label.
        assertEquals("￥99.00 立即开通", text(paid, R.id.tvjiaoyu) + " " + text(paid, R.id.tvbuy));
        assertEquals("￥199.00 会员课程", text(member, R.id.tvjiaoyu) + " " + text(member, R.id.tvbuy));
        assertEquals("免费 立即学习", text(free, R.id.tvjiaoyu) + " " + text(free, R.id.tvbuy));
        assertEquals("￥259.00", text(row(a, R.id.mlistjingpinkechengtaocan, 0), R.id.tvjiaoyu));

        // Without a login, buying asks the user to log in, while the free stage opens its detail
        // with id 3.
        click(paid.findViewById(R.id.tvbuy));
        dialog("请先登录，登录后可以查看更多内容！");
        tap((ListView) a.findViewById(R.id.mlistjingpinkecheng), 2);
        assertEquals(3, started(a, JingPinKeCheng2Activity.class).getIntExtra("id", 0));

        login("13800000000");
        // Logged in but not a member, the user is offered membership by the members-only row
        // instead of having it open.
        tap((ListView) a.findViewById(R.id.mlistjingpinkecheng), 1);
        dialog("会员暂未开通，立即开通会员!");
        click(paid.findViewById(R.id.tvbuy));
        JingPinKeChengJieDuanBuyActivity stage = open(JingPinKeChengJieDuanBuyActivity.class, started(a, JingPinKeChengJieDuanBuyActivity.class));
        assertEquals("专升本基础阶段 ￥99.00 主讲老师：李明 王芳", text(stage, R.id.tvName) + " " + text(stage, R.id.tvjiaoyu) + " " + text(stage, R.id.tvlaoshi));
    }

    @Test
    public void buyingAStageOrASetMealStaysUnpaidUntilTheBalanceCovers() {
        login("13800000000");
        JingPinKeCheng1Activity a = openStages();
        click(row(a, R.id.mlistjingpinkecheng, 0).findViewById(R.id.tvbuy));
        JingPinKeChengJieDuanBuyActivity stage = open(JingPinKeChengJieDuanBuyActivity.class, started(a, JingPinKeChengJieDuanBuyActivity.class));
        // Way 0 keeps the popup's default choice.
        pay(stage, 0, "支付失败");
        pay(stage, R.id.ll_wxpay, null);
        // The stage purchase ends with intwhat 2; the set meal below ends with 3.
        await(() -> WXPayEntryActivity.intwhat == 2);
        pay(stage, R.id.ll_yuepay, "余额不足");
        // 99 exactly covers the ￥99.00 price, so the next balance payment succeeds.
        server.giveBalance("13800000000", 99);
        pay(stage, R.id.ll_yuepay, "支付成功");
        assertEquals("已购买", text(stage, R.id.tvNowBuy));

        tap((ListView) a.findViewById(R.id.mlistjingpinkechengtaocan), 0);
        Intent intent = started(a, JingPinKeChengTaoCanActivity.class);
        assertEquals("专升本全程套餐", intent.getStringExtra("NAME"));
        JingPinKeChengTaoCanActivity taocan = open(JingPinKeChengTaoCanActivity.class, intent);
        ListView stages = taocan.findViewById(R.id.mlist);
        await(() -> stages.getAdapter().getCount() == 2);
        assertEquals("专升本全程套餐 ￥259.00", text(taocan, R.id.tv_title) + " " + text(taocan, R.id.tvjiaoyu));
        pay(taocan, R.id.ll_wxpay, null);
        await(() -> WXPayEntryActivity.intwhat == 3);
        pay(taocan, R.id.ll_yuepay, "余额不足");
        // 259 covers the ￥259.00 set meal.
        server.giveBalance("13800000000", 259);
        pay(taocan, R.id.ll_yuepay, "支付成功");
        await(() -> "已购买".equals(text(taocan, R.id.tvNowBuy)));
        // Owning the set meal also shows as bought on the stage list and on the detail of stage 2.
        assertEquals("已购买", text(row(openStages(), R.id.mlistjingpinkechengtaocan, 0), R.id.tvjiaoyu));
        assertEquals("已购买", text(JingPinKeCheng2ActivityTest.open(2), R.id.tvjiage));
    }

    @Test
    public void myCoursesListWhatTheUserOwns() {
        newUser("13755550003");
        MyLiveActivity empty = Robolectric.setupActivity(MyLiveActivity.class);
        login("13800000000");
        // Granting the set meal gives this user its two stages, while the user created above owns
        // nothing.
        server.givePurchase("13800000000", "setmeal", 1);
        MyLiveActivity mine = Robolectric.setupActivity(MyLiveActivity.class);
        ListView list = mine.findViewById(R.id.mlist);
        await(() -> list.getAdapter().getCount() == 2);
        // The user with no purchases gets an empty list and the 暂无课程 notice.
        assertEquals(0, ((ListView) empty.findViewById(R.id.mlist)).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvnull).getVisibility());
        assertEquals("暂无课程", text(empty, R.id.tvnull));
        assertEquals("专升本基础阶段", text(row(mine, R.id.mlist, 0), R.id.tvName));
    }
}
