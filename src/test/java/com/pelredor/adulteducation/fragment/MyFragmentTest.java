/*
 * Exercises the me tab of MainActivity. It covers the user details and VIP state the tab loads,
 * the login gate on every entry, daily sign-in and where each entry leads. It also covers buying
 * VIP through the pay popup, scanning activation cards and logging out. openMe opens the tab and
 * stores the activity and the fragment's root view in main and me. It is called again whenever a
 * test needs a reload, which replaces both fields. Server state is set up through server before or
 * between openMe calls, and SharedPreferencesUtils is read or set to check or force the stored
 * login, token and vip values.
 */
package com.pelredor.adulteducation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends StandInTest {

    private MainActivity main;
    private View me;

    /** Opens the app's main screen and its me tab, as a tap on 我的 does. */
    private void openMe() {
        // Both fields are replaced on each call, so views read after a reopen belong to the new
        // tab.
        MyFragment tab = openTab(R.id.rb_my, MyFragment.class);
        main = (MainActivity) tab.getActivity();
        me = tab.getView();
    }

    private void tapMe(int id) {
        click(me.findViewById(id));
    }

    @Test
    public void showsTheUserAndMemberStateAndAsksToLogInWhenLoggedOut() {
        newUser("13755551401");
        // A balance of 12.5 shows with two decimals, as 12.50.
        server.giveBalance("13755551401", 12.5);
        openMe();
        await(() -> "学员1401".equals(text(me, R.id.tvName)));
        assertEquals("13755551401", text(me, R.id.tvphone));
        assertEquals("12.50", text(me, R.id.tvyue));
        assertEquals("0", text(me, R.id.tvjifen));
        assertEquals("0", text(me, R.id.tvtimushoucang));
        assertEquals("您是普通用户可升级为VIP会员", text(me, R.id.tvhuiyuanzhuangtainame));
        assertEquals("立即开通", text(me, R.id.tvlijikaitong));
        assertEquals("签到领积分", text(me, R.id.tvqiandao));
        ImageView avatar = me.findViewById(R.id.iv);
        // The avatar counts as loaded once Picasso has set its own drawable; the class is matched
        // by its simple name.
        await(() -> "PicassoDrawable".equals(avatar.getDrawable().getClass().getSimpleName()));

        // After VIP is granted on the server, a reopened tab shows the VIP text and button and
        // stores vip as 1.
        server.grantVip("13755551401");
        openMe();
        await(() -> "您是VIP会员享受更多权益".equals(text(me, R.id.tvhuiyuanzhuangtainame)));
        assertEquals("查看权益", text(me, R.id.tvlijikaitong));
        assertEquals(1, SharedPreferencesUtils.getIntDate("vip"));

        // Logged out, every entry in this array must show the login prompt and start nothing.
        SharedPreferencesUtils.setBooleanDate("login", false);
        openMe();
        int[] entries = {R.id.llwodecuoti, R.id.imgerweimasaomiao, R.id.imggengduoxuanze, R.id.llfenxiaozhongxin,
                R.id.llkechengjihuo, R.id.llwodekecheng, R.id.llwodezhibo, R.id.llwodexiazai, R.id.iv, R.id.tvName,
                R.id.tvphone, R.id.llyue, R.id.lltimushoucang, R.id.tvlijikaitong, R.id.llwodejianli, R.id.lldingdan,
                R.id.lljifen, R.id.llgouwuche, R.id.tvyaoqing, R.id.llyouhuiquan, R.id.imgmessage, R.id.imgset,
                R.id.llliulanjilu, R.id.tvqiandao};
        AlertDialog last = null;
        for (int id : entries) {
            tapMe(id);
            assertNull(shadowOf(main).getNextStartedActivity());
            AlertDialog ask = dialog("请先登录，登录后可以查看更多内容！");
            // Each tap must produce a new dialog, so a prompt left over from the previous tap
            // cannot pass the check.
            assertNotSame(last, ask);
            last = ask;
        }
        // Confirming the last prompt finishes the main screen and opens LoginActivity.
        click(last.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        started(main, LoginActivity.class);
    }

    @Test
    public void signsInOnceADayWithThePopup() {
        newUser("13755551402");
        openMe();
        await(() -> "学员1402".equals(text(me, R.id.tvName)));
        assertEquals("签到领积分", text(me, R.id.tvqiandao));
        tapMe(R.id.tvqiandao);
        // One sign-in gives 5 points and marks the button as signed in today, and the popup closes
        // when its image is tapped.
        await(() -> "5".equals(text(me, R.id.tvjifen)));
        assertEquals("今日已签到", text(me, R.id.tvqiandao));
        click(popup(main, R.id.ivqiandao));
        assertNull(popup(main, R.id.ivqiandao));

        // signed in today (known from the tab's own answer, then after a reload): no popup, no points
        tapMe(R.id.tvqiandao);
        assertNull(popup(main, R.id.ivqiandao));
        openMe();
        await(() -> "今日已签到".equals(text(me, R.id.tvqiandao)));
        tapMe(R.id.tvqiandao);
        assertNull(popup(main, R.id.ivqiandao));
        assertEquals("5", text(me, R.id.tvjifen));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        String token = newUser("13755551403");
        openMe();
        await(() -> "学员1403".equals(text(me, R.id.tvName)));
        // Pairs of entry view and the screen it must start, checked in order.
        Object[][] screens = {{R.id.llwodecuoti, KstjActivity.class}, {R.id.lltimushoucang, KaoTiscActivity.class},
                {R.id.llwodekecheng, MyLiveActivity.class}, {R.id.llwodezhibo, MyLiveListActivity.class},
                {R.id.llwodexiazai, MyDonwlondActivity.class}, {R.id.llkechengjihuo, KeChengJiHuoKaActivity.class},
                {R.id.llyue, MyWalletActivity.class}, {R.id.lljifen, MyIntegralActivity.class},
                {R.id.imgmessage, SystemMessagenActivity.class}, {R.id.imgset, SettingActivity.class}};
        for (Object[] s : screens) {
            tapMe((Integer) s[0]);
            started(main, (Class<?>) s[1]);
        }
        // The avatar, name and phone all open the profile screen, carrying the loaded user as a
        // MyInfoBean.
        for (int id : new int[]{R.id.iv, R.id.tvName, R.id.tvphone}) {
            tapMe(id);
            Intent profile = started(main, MyInfoActivity.class);
            assertEquals("13755551403", ((MyInfoBean) profile.getSerializableExtra("entity")).getData().getPhone());
        }
        // Entries that open web pages: view id, screen, and the URL path that comes before the
        // user's token.
        Object[][] pages = {{R.id.llfenxiaozhongxin, MyShopActivity.class, "distribution/#/index?token="},
                {R.id.llwodejianli, MyClassActivity.class, "resume/#/?token="},
                {R.id.lldingdan, MyShopActivity.class, "mall/#/order?token="},
                {R.id.llgouwuche, MyShopActivity.class, "mall/#/index/shopping?token="},
                {R.id.llyouhuiquan, MyShopActivity.class, "mall/#/coupon?token="},
                {R.id.llliulanjilu, MyShopActivity.class, "mall/#/address?token="}};
        for (Object[] p : pages) {
            tapMe((Integer) p[0]);
            assertEquals(API.SHARE_HTTP + p[2] + token + "&device=android", started(main, (Class<?>) p[1]).getStringExtra("wz"));
        }
        // Online support starts a VIEW intent on the support page rather than an app screen.
        tapMe(R.id.llzaixiankefu);
        Intent kefu = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, kefu.getAction());
        assertEquals(API.SHARE_HTTP + "kefu?type=user", kefu.getDataString());

        // Invite needs WeChat; without it, only a toast shows.
        tapMe(R.id.tvyaoqing);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The privileges popup's 立即开通, then the pay popup. */
    private void payPopup() {
        // The privileges popup's confirm leads to the pay popup, which shows the price of 9.90.
        tapMe(R.id.tvlijikaitong);
        click(popup(main, R.id.tvqueding));
        assertEquals("￥9.90", popupText(main, R.id.tvPricebo));
    }

    @Test
    public void membershipShowsPrivilegesThenPaysUnpaidUntilTheBalanceCovers() {
        newUser("13755551404");
        openMe();
        await(() -> "学员1404".equals(text(me, R.id.tvName)));
        // The privileges popup's cancel goes to the card activation screen instead of paying.
        tapMe(R.id.tvlijikaitong);
        assertEquals(View.VISIBLE, popup(main, R.id.tvquxiao).getVisibility());
        click(popup(main, R.id.tvquxiao));
        started(main, KeChengJiHuoKaActivity.class);

        payPopup();
        // Passing 0 instead of a pay-method view id ends in the pay-failed toast.
        payBy(main, 0);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payPopup();
        payBy(main, R.id.ll_wxpay);
        // The WeChat route is checked through WXPayEntryActivity's static intwhat field rather
        // than a toast.
        await(() -> WXPayEntryActivity.intwhat == 4);
        payPopup();
        // With no balance, the balance route is refused and the tab stays non-VIP.
        payBy(main, R.id.ll_yuepay);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即开通", text(me, R.id.tvlijikaitong));

        // A balance of 20 covers the 9.90 price, so the next balance payment makes the user VIP
        // and stores vip as 1.
        server.giveBalance("13755551404", 20);
        payPopup();
        payBy(main, R.id.ll_yuepay);
        await(() -> "查看权益".equals(text(me, R.id.tvlijikaitong)));
        assertEquals("您是VIP会员享受更多权益", text(me, R.id.tvhuiyuanzhuangtainame));
        assertEquals(1, SharedPreferencesUtils.getIntDate("vip"));
        // For a VIP the popup offers only confirm; cancel is hidden.
        tapMe(R.id.tvlijikaitong);
        assertEquals("确定", popupText(main, R.id.tvqueding));
        assertEquals(View.GONE, popup(main, R.id.tvquxiao).getVisibility());
    }

    /** Opens the scanner and answers as it does. */
    private void scanned(int type, String text) {
        tapMe(R.id.imgerweimasaomiao);
        // Answers with result_type and result_string, the extras the scanner returns.
        shadowOf(main).receiveResult(started(main, CaptureZXingActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", text));
    }

    @Test
    public void scanOpensTheScannerAndLooksUpTheScannedCard() {
        newUser("13755551405");
        server.registerCard("N1405", "VIP会员卡", "开通VIP会员");
        openMe();
        // Each row holds a result type, the scanned text and the expected toast: parse failure,
        // wrong host and unknown code.
        Object[][] scans = {{2, "", "解析二维码失败"}, {1, "http://other.example/cac?code=N1405", "改二维码信息有误"},
                {1, "http://edu.xinghe.example/cac?code=NONE", "激活码无效"}};
        for (Object[] s : scans) {
            scanned((Integer) s[0], (String) s[1]);
            // s is the loop's own variable, so each lambda captures its row's expected toast.
            await(() -> s[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // A code the server knows opens the card info screen with the card as its entity.
        scanned(1, "http://edu.xinghe.example/cac?code=N1405");
        Intent info = started(main, KeChengJiHuoKaInfoActivity.class);
        assertEquals("VIP会员卡", ((ActivateTheCardBean) info.getSerializableExtra("entity")).getData().getName());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensLogin() {
        newUser("13755551406");
        openMe();
        tapMe(R.id.tvtuichu);
        // Declining keeps the stored login and the screen.
        click(dialog("是否要退出当前账号？").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(SharedPreferencesUtils.getBooleanDate("login"));
        assertFalse(main.isFinishing());

        tapMe(R.id.tvtuichu);
        // Confirming clears the login flag, sets the token to "-1", empties the stored account and
        // password, finishes main and opens LoginActivity.
        click(dialog("是否要退出当前账号？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(SharedPreferencesUtils.getBooleanDate("login"));
        assertEquals("-1", SharedPreferencesUtils.getStringDate("apitoken"));
        assertEquals("", SharedPreferencesUtils.getStringDate("zhanghao"));
        assertEquals("", SharedPreferencesUtils.getStringDate("mima"));
        assertTrue(main.isFinishing());
        started(main, LoginActivity.class);
    }
}
