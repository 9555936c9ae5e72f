package com.pelredor.adulteducation.acyivity;

import static com.pelredor.adulteducation.acyivity.JingPinKeCheng2ActivityTest.dialogMessage;
import static com.pelredor.adulteducation.acyivity.JingPinKeCheng2ActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class JingPinKeCheng1ActivityTest extends StandInTest {

    private static JingPinKeCheng1Activity openStages() {
        JingPinKeCheng1Activity a = Robolectric.buildActivity(JingPinKeCheng1Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                JingPinKeCheng1Activity.class).putExtra("NAME", "专升本").putExtra("ID", 1)).setup().get();
        ListView stages = a.findViewById(R.id.mlistjingpinkecheng);
        await(() -> stages.getAdapter().getCount() == 3);
        return a;
    }

    private static View row(Activity a, int list, int i) {
        ListView view = a.findViewById(list);
        return view.getAdapter().getView(i, null, view);
    }

    private static String t(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pays through the pay popup (Alipay, or the row given) and waits for the toast. */
    private static void pay(Activity a, int way, String toast) {
        ShadowToast.reset();
        click(a.findViewById(R.id.tvNowBuy));
        CenterPopWindow pop = ReflectionHelpers.getField(a, "centerPopWindow");
        if (way != 0) {
            click(pop.getView(way));
        }
        click(pop.getView(R.id.tvNowBuy));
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
        assertEquals("￥99.00 立即开通", t(paid, R.id.tvjiaoyu) + " " + t(paid, R.id.tvbuy));
        assertEquals("￥199.00 会员课程", t(member, R.id.tvjiaoyu) + " " + t(member, R.id.tvbuy));
        assertEquals("免费 立即学习", t(free, R.id.tvjiaoyu) + " " + t(free, R.id.tvbuy));
        assertEquals("￥259.00", t(row(a, R.id.mlistjingpinkechengtaocan, 0), R.id.tvjiaoyu));

        click(paid.findViewById(R.id.tvbuy));
        assertEquals("请先登录，登录后可以查看更多内容！", dialogMessage());
        ((ListView) a.findViewById(R.id.mlistjingpinkecheng)).performItemClick(free, 2, 2);
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));

        login("13800000000");
        ((ListView) a.findViewById(R.id.mlistjingpinkecheng)).performItemClick(member, 1, 1);
        assertEquals("会员暂未开通，立即开通会员!", dialogMessage());
        click(paid.findViewById(R.id.tvbuy));
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(JingPinKeChengJieDuanBuyActivity.class.getName(), buy.getComponent().getClassName());
        JingPinKeChengJieDuanBuyActivity stage = Robolectric.buildActivity(JingPinKeChengJieDuanBuyActivity.class, buy).setup().get();
        assertEquals("专升本基础阶段 ￥99.00 主讲老师：李明 王芳", text(stage, R.id.tvName) + " " + text(stage, R.id.tvjiaoyu) + " " + text(stage, R.id.tvlaoshi));
    }

    @Test
    public void buyingAStageOrASetMealStaysUnpaidUntilTheBalanceCovers() {
        login("13800000000");
        JingPinKeCheng1Activity a = openStages();
        click(row(a, R.id.mlistjingpinkecheng, 0).findViewById(R.id.tvbuy));
        JingPinKeChengJieDuanBuyActivity stage = Robolectric.buildActivity(JingPinKeChengJieDuanBuyActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        pay(stage, 0, "支付失败");
        pay(stage, R.id.ll_wxpay, null);
        await(() -> WXPayEntryActivity.intwhat == 2);
        pay(stage, R.id.ll_yuepay, "余额不足");
        server.giveBalance("13800000000", 99);
        pay(stage, R.id.ll_yuepay, "支付成功");
        assertEquals("已购买", text(stage, R.id.tvNowBuy));

        ((ListView) a.findViewById(R.id.mlistjingpinkechengtaocan)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("专升本全程套餐", intent.getStringExtra("NAME"));
        JingPinKeChengTaoCanActivity taocan = Robolectric.buildActivity(JingPinKeChengTaoCanActivity.class, intent).setup().get();
        ListView stages = taocan.findViewById(R.id.mlist);
        await(() -> stages.getAdapter().getCount() == 2);
        assertEquals("专升本全程套餐 ￥259.00", text(taocan, R.id.tv_title) + " " + text(taocan, R.id.tvjiaoyu));
        pay(taocan, R.id.ll_wxpay, null);
        await(() -> WXPayEntryActivity.intwhat == 3);
        pay(taocan, R.id.ll_yuepay, "余额不足");
        server.giveBalance("13800000000", 259);
        pay(taocan, R.id.ll_yuepay, "支付成功");
        await(() -> "已购买".equals(text(taocan, R.id.tvNowBuy)));
        assertEquals("已购买", t(row(openStages(), R.id.mlistjingpinkechengtaocan, 0), R.id.tvjiaoyu));
        assertEquals("已购买", text(JingPinKeCheng2ActivityTest.open(2), R.id.tvjiage));
    }

    @Test
    public void myCoursesListWhatTheUserOwns() {
        login("13800000000");
        MyLiveActivity empty = Robolectric.setupActivity(MyLiveActivity.class);
        server.givePurchase("13800000000", "setmeal", 1);
        MyLiveActivity mine = Robolectric.setupActivity(MyLiveActivity.class);
        ListView list = mine.findViewById(R.id.mlist);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(0, ((ListView) empty.findViewById(R.id.mlist)).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvnull).getVisibility());
        assertEquals("暂无课程", text(empty, R.id.tvnull));
        assertEquals("专升本基础阶段", t(row(mine, R.id.mlist, 0), R.id.tvName));
    }
}
