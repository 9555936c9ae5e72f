package com.pelredor.adulteducation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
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
import com.pelredor.adulteducation.bean.ActivateTheCardBean;
import com.pelredor.adulteducation.bean.MyInfoBean;
import com.pelredor.adulteducation.config.API;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class MyFragmentTest extends StandInTest {

    private MainActivity main;
    private View me;

    /** Opens the app's main screen and its me tab, as a tap on 我的 does. */
    private void openMe() {
        main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.rb_my));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                me = f.getView();
            }
        }
    }

    private TextView tv(int id) {
        return me.findViewById(id);
    }

    private String text(int id) {
        return tv(id).getText().toString();
    }

    private Intent opened(int id) {
        click(me.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The window the latest popup added. */
    private View popup() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    private static void answer(int button) {
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button));
    }

    private String newUser(String phone) {
        server.addUser(phone, "123456", "学员" + phone.substring(7));
        return login(phone);
    }

    @Test
    public void showsTheUserAndMemberStateAndAsksToLogInWhenLoggedOut() {
        newUser("13755551401");
        server.giveBalance("13755551401", 12.5);
        openMe();
        await(() -> "学员1401".equals(text(R.id.tvName)));
        assertEquals("13755551401", text(R.id.tvphone));
        assertEquals("12.50", text(R.id.tvyue));
        assertEquals("0", text(R.id.tvjifen));
        assertEquals("0", text(R.id.tvtimushoucang));
        assertEquals("您是普通用户可升级为VIP会员", text(R.id.tvhuiyuanzhuangtainame));
        assertEquals("立即开通", text(R.id.tvlijikaitong));
        assertEquals("签到领积分", text(R.id.tvqiandao));
        ImageView avatar = me.findViewById(R.id.iv);
        await(() -> "PicassoDrawable".equals(avatar.getDrawable().getClass().getSimpleName()));

        server.grantVip("13755551401");
        openMe();
        await(() -> "您是VIP会员享受更多权益".equals(text(R.id.tvhuiyuanzhuangtainame)));
        assertEquals("查看权益", text(R.id.tvlijikaitong));
        assertEquals(1, SharedPreferencesUtils.getIntDate("vip"));

        SharedPreferencesUtils.setBooleanDate("login", false);
        openMe();
        int[] entries = {R.id.llwodecuoti, R.id.imgerweimasaomiao, R.id.imggengduoxuanze, R.id.llfenxiaozhongxin,
                R.id.llkechengjihuo, R.id.llwodekecheng, R.id.llwodezhibo, R.id.llwodexiazai, R.id.iv, R.id.tvName,
                R.id.tvphone, R.id.llyue, R.id.lltimushoucang, R.id.tvlijikaitong, R.id.llwodejianli, R.id.lldingdan,
                R.id.lljifen, R.id.llgouwuche, R.id.tvyaoqing, R.id.llyouhuiquan, R.id.imgmessage, R.id.imgset,
                R.id.llliulanjilu, R.id.tvqiandao};
        AlertDialog last = null;
        for (int id : entries) {
            assertNull(opened(id));
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(last, ask);
            assertEquals("请先登录，登录后可以查看更多内容！", shadowOf(ask).getMessage().toString());
            last = ask;
        }
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signsInOnceADayWithThePopup() {
        newUser("13755551402");
        openMe();
        await(() -> "学员1402".equals(text(R.id.tvName)));
        assertEquals("签到领积分", text(R.id.tvqiandao));
        click(tv(R.id.tvqiandao));
        await(() -> "5".equals(text(R.id.tvjifen)));
        assertEquals("今日已签到", text(R.id.tvqiandao));
        View pop = popup();
        click(pop.findViewById(R.id.ivqiandao));
        assertFalse(pop.isAttachedToWindow());

        click(tv(R.id.tvqiandao));
        idleFor(300);
        assertSame(main.getWindow().getDecorView(), popup());
        openMe();
        await(() -> "今日已签到".equals(text(R.id.tvqiandao)));
        click(tv(R.id.tvqiandao));
        idleFor(300);
        assertEquals("5", text(R.id.tvjifen));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        String token = newUser("13755551403");
        openMe();
        await(() -> "学员1403".equals(text(R.id.tvName)));
        Object[][] screens = {{R.id.llwodecuoti, KstjActivity.class}, {R.id.lltimushoucang, KaoTiscActivity.class},
                {R.id.llwodekecheng, MyLiveActivity.class}, {R.id.llwodezhibo, MyLiveListActivity.class},
                {R.id.llwodexiazai, MyDonwlondActivity.class}, {R.id.llkechengjihuo, KeChengJiHuoKaActivity.class},
                {R.id.llyue, MyWalletActivity.class}, {R.id.lljifen, MyIntegralActivity.class},
                {R.id.imgmessage, SystemMessagenActivity.class}, {R.id.imgset, SettingActivity.class}};
        for (Object[] s : screens) {
            assertEquals(((Class<?>) s[1]).getName(), opened((Integer) s[0]).getComponent().getClassName());
        }
        for (int id : new int[]{R.id.iv, R.id.tvName, R.id.tvphone}) {
            Intent profile = opened(id);
            assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("13755551403", ((MyInfoBean) profile.getSerializableExtra("entity")).getData().getPhone());
        }
        Object[][] pages = {{R.id.llfenxiaozhongxin, MyShopActivity.class, "distribution/#/index?token="},
                {R.id.llwodejianli, MyClassActivity.class, "resume/#/?token="},
                {R.id.lldingdan, MyShopActivity.class, "mall/#/order?token="},
                {R.id.llgouwuche, MyShopActivity.class, "mall/#/index/shopping?token="},
                {R.id.llyouhuiquan, MyShopActivity.class, "mall/#/coupon?token="},
                {R.id.llliulanjilu, MyShopActivity.class, "mall/#/address?token="}};
        for (Object[] p : pages) {
            Intent page = opened((Integer) p[0]);
            assertEquals(((Class<?>) p[1]).getName(), page.getComponent().getClassName());
            assertEquals(API.SHARE_HTTP + p[2] + token + "&device=android", page.getStringExtra("wz"));
        }
        Intent kefu = opened(R.id.llzaixiankefu);
        assertEquals(Intent.ACTION_VIEW, kefu.getAction());
        assertEquals(API.SHARE_HTTP + "kefu?type=user", kefu.getDataString());

        assertNull(opened(R.id.tvyaoqing));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membershipShowsPrivilegesThenPaysUnpaidUntilTheBalanceCovers() {
        newUser("13755551404");
        openMe();
        await(() -> "学员1404".equals(text(R.id.tvName)));
        click(tv(R.id.tvlijikaitong));
        View privileges = popup();
        assertEquals(View.VISIBLE, privileges.findViewById(R.id.tvquxiao).getVisibility());
        assertEquals(KeChengJiHuoKaActivity.class.getName(), opened(privileges, R.id.tvquxiao));

        String[] ways = {"支付失败", null, "余额不足"};
        int[] rows = {R.id.ll_zfpay, R.id.ll_wxpay, R.id.ll_yuepay};
        for (int i = 0; i < rows.length; i++) {
            ShadowToast.reset();
            View pay = payPopup();
            assertEquals("￥9.90", ((TextView) pay.findViewById(R.id.tvPricebo)).getText().toString());
            click(pay.findViewById(rows[i]));
            click(pay.findViewById(R.id.tvNowBuy));
            final String expected = ways[i];
            if (expected != null) {
                await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            } else {
                idleFor(500);
            }
            assertEquals("立即开通", text(R.id.tvlijikaitong));
            assertEquals(0, server.userByPhone("13755551404").isVip);
        }

        server.giveBalance("13755551404", 20);
        View pay = payPopup();
        click(pay.findViewById(R.id.ll_yuepay));
        click(pay.findViewById(R.id.tvNowBuy));
        await(() -> "查看权益".equals(text(R.id.tvlijikaitong)));
        assertEquals("您是VIP会员享受更多权益", text(R.id.tvhuiyuanzhuangtainame));
        assertEquals(1, SharedPreferencesUtils.getIntDate("vip"));
        click(tv(R.id.tvlijikaitong));
        assertEquals("确定", ((TextView) popup().findViewById(R.id.tvqueding)).getText().toString());
        assertEquals(View.GONE, popup().findViewById(R.id.tvquxiao).getVisibility());
    }

    private String opened(View popup, int id) {
        click(popup.findViewById(id));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private View payPopup() {
        click(tv(R.id.tvlijikaitong));
        click(popup().findViewById(R.id.tvqueding));
        return popup();
    }

    @Test
    public void scanOpensTheScannerAndLooksUpTheScannedCard() {
        newUser("13755551405");
        server.registerCard("N1405", "VIP会员卡", "开通VIP会员");
        openMe();
        assertEquals(CaptureZXingActivity.class.getName(), opened(R.id.imgerweimasaomiao).getComponent().getClassName());

        Object[][] scans = {{2, "", "解析二维码失败"}, {1, "http://other.example/cac?code=N1405", "改二维码信息有误"},
                {1, "http://edu.xinghe.example/cac?code=NONE", "激活码无效"}};
        for (Object[] s : scans) {
            scanned((Integer) s[0], (String) s[1]);
            await(() -> s[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        scanned(1, "http://edu.xinghe.example/cac?code=N1405");
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(KeChengJiHuoKaInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("VIP会员卡", ((ActivateTheCardBean) info.getSerializableExtra("entity")).getData().getName());
    }

    /** Opens the scanner and answers as it does. */
    private void scanned(int type, String text) {
        shadowOf(main).receiveResult(opened(R.id.imgerweimasaomiao), Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", text));
        idleFor(10);
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensLogin() {
        newUser("13755551406");
        openMe();
        click(tv(R.id.tvtuichu));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(SharedPreferencesUtils.getBooleanDate("login"));
        assertFalse(main.isFinishing());

        click(tv(R.id.tvtuichu));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(SharedPreferencesUtils.getBooleanDate("login"));
        assertEquals("-1", SharedPreferencesUtils.getStringDate("apitoken"));
        assertEquals("", SharedPreferencesUtils.getStringDate("zhanghao"));
        assertEquals("", SharedPreferencesUtils.getStringDate("mima"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
