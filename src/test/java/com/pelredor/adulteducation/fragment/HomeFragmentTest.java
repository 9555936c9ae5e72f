/*
 * Exercises the home tab of MainActivity against the test server. It checks what the tab loads
 * (banner, menu grid, headlines, featured courses and latest articles) and which screen or URL
 * each tap opens. It also covers how a login gates some entries, the contacts popup and the
 * QR-scan flow. Each test calls openHome first, which sets main and waits until the loads have
 * filled the views; the small helpers then look views up in that activity. Started intents are
 * read back in order from main's shadow, so each check consumes one. The NoCamera shadow makes
 * Camera.open throw so that the scan path without a camera can be checked.
 */
package com.pelredor.adulteducation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.acyivity.CaptureZXingActivity;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng1Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng2Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengTaoCanActivity;
import com.pelredor.adulteducation.acyivity.KeChengBannerWebActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaInfoActivity;
import com.pelredor.adulteducation.acyivity.LiveTodayActivity;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.acyivity.MastersCourseActivity;
import com.pelredor.adulteducation.acyivity.MyClassActivity;
import com.pelredor.adulteducation.acyivity.MyShopActivity;
import com.pelredor.adulteducation.acyivity.NewsInfoActivity;
import com.pelredor.adulteducation.acyivity.NewsMoreActivity;
import com.pelredor.adulteducation.acyivity.NewsSelectActivity;
import com.pelredor.adulteducation.bean.ActivateTheCardBean;
import com.pelredor.adulteducation.config.API;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends StandInTest {

    /**
     * Base of the page URLs the home tab is expected to open; expected values are this prefix plus
     * a path.
     */
    private static final String PAGES = "http://127.0.0.1:18080/h5/";
    private MainActivity main;

    /** The app's main screen on its home tab, once the three answers have shown. */
    private void openHome() {
        // Overwrites main, so each test reads views from its own fresh activity.
        main = Robolectric.setupActivity(MainActivity.class);
        // The tab counts as ready only when both lists have rows and the headline has text;
        // reading earlier would race the requests.
        await(() -> list(R.id.mylistzuixinzixun).getCount() > 0 && list(R.id.mlistjingpinkecheng).getCount() > 0
                && text(main, R.id.tvtoutiaozixun).length() > 0);
    }

    /**
     * Generic so that callers get the view type they assign to without a cast.
     */
    private <T extends View> T v(int id) {
        return main.findViewById(id);
    }

    private AdapterView<?> list(int id) {
        return v(id);
    }

    /**
     * Dismisses the login prompt so that the next tap starts with no dialog open.
     */
    private static void loginPrompt() {
        dialog("请先登录，登录后可以查看更多内容！").dismiss();
    }

    @Test
    public void showsBannerMenuHeadlinesCoursesAndArticlesAndExpandsTheMenu() {
        openHome();
        // The banner's first child is its ViewPager; three pages match the three banner items.
        assertEquals(3, ((ViewPager) ((Banner) v(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        AdapterView<?> menu = list(R.id.mgv);
        // Collapsed, the menu grid shows eight entries.
        assertEquals(8, menu.getCount());
        assertEquals("核心课程", text(row(menu, 0), R.id.tvname));
        assertEquals("我的班级", text(row(menu, 7), R.id.tvname));
        // the two headlines, one in each line
        assertEquals("成考录取分数线发布", text(main, R.id.tvtoutiaozixun));
        assertEquals("成考政策解读：免试入学条件", text(main, R.id.tvyihuzixun));
        assertEquals("专升本全程班", text(row(list(R.id.mlistjingpinkecheng), 0), R.id.tvname));
        // the five latest articles, newest first; the marquee turns through their titles
        AdapterView<?> articles = list(R.id.mylistzuixinzixun);
        assertEquals(5, articles.getCount());
        assertEquals("自考毕业申请流程", text(row(articles, 0), R.id.tvName));
        // Article rows show their view count.
        assertEquals("浏览量:191", text(row(articles, 0), R.id.tvjiaoyu));
        // The marquee starts on the first article's title and shows the next one after three
        // seconds of clock time.
        assertEquals("自考毕业申请流程", text(main, R.id.marqueeText));
        idleFor(3000);
        assertEquals("自考与成考的区别", text(main, R.id.marqueeText));

        // Expanding adds two entries, ten in all, and flips the toggle text; collapsing again
        // restores eight.
        click(v(R.id.tvzhankaiorshouqi));
        assertEquals("收起", text(main, R.id.tvzhankaiorshouqi));
        assertEquals(10, menu.getCount());
        assertEquals("考研专区", text(row(menu, 8), R.id.tvname));
        assertEquals("职业证书", text(row(menu, 9), R.id.tvname));
        // Entry 9 needs a login: logged out it only shows the prompt, and after login it opens its
        // page in MyClassActivity.
        tap(menu, 9);
        loginPrompt();
        login("13800000000");
        tap(menu, 9);
        assertEquals(PAGES + "home/zhengshu", started(main, MyClassActivity.class).getStringExtra("wz"));
        click(v(R.id.tvzhankaiorshouqi));
        assertEquals("展开", text(main, R.id.tvzhankaiorshouqi));
        assertEquals(8, menu.getCount());
    }

    @Test
    public void bannerOpensSetMealCourseOrPageByTypeAndCourseRowOpensItsStages() {
        openHome();
        ViewPager pager = (ViewPager) ((Banner) v(R.id.banner)).getChildAt(0);
        // Each banner item opens a different screen by its type: set meal, course or web page, in
        // page order.
        Class<?>[] screens = {JingPinKeChengTaoCanActivity.class, JingPinKeCheng2Activity.class, KeChengBannerWebActivity.class};
        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            // Jumping without smooth scrolling and then idling the looper lets the pager lay out
            // the page before it is clicked.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < pager.getChildCount(); c++) {
                // The pager also keeps neighbouring pages as children, so only the child whose
                // left edge equals the scroll offset is the page in view.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    click(pager.getChildAt(c));
                }
            }
            opened[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        // The set-meal screen gets its name and id under NAME and ID, the course screen its id
        // under lower-case id, and the web page its URL under WZ.
        assertEquals("精品课程", opened[0].getStringExtra("NAME"));
        assertEquals(1, opened[0].getIntExtra("ID", 0));
        assertEquals(1, opened[1].getIntExtra("id", 0));
        assertEquals(PAGES + "home/zhaosheng", opened[2].getStringExtra("WZ"));

        // A course row opens its stages screen with the course's name and id.
        tap(list(R.id.mlistjingpinkecheng), 0);
        Intent stages = started(main, JingPinKeCheng1Activity.class);
        assertEquals("专升本全程班", stages.getStringExtra("NAME"));
        assertEquals(1, stages.getIntExtra("ID", 0));
    }

    @Test
    public void menuSwitchesTabsOpensPagesWithTheTokenAndAsksToLogInFirst() {
        openHome();
        RadioGroup tabs = main.findViewById(R.id.rd_rb);
        AdapterView<?> menu = list(R.id.mgv);
        // Entries 0 and 2 switch the bottom tab instead of starting a screen, so home is checked
        // again before the next taps.
        tap(menu, 0);
        assertEquals(R.id.rb_kecheng, tabs.getCheckedRadioButtonId());
        tap(menu, 2);
        assertEquals(R.id.rb_tiku, tabs.getCheckedRadioButtonId());
        tabs.check(R.id.rb_home);
        // Entries 1 and 5 open their screens without a login.
        tap(menu, 1);
        started(main, MastersCourseActivity.class);
        tap(menu, 5);
        started(main, NewsMoreActivity.class);

        // login returns the token that the page URLs must carry; the mall and education pages take
        // it as token, the recruitment and class pages as apitoken.
        String token = login("13800000000");
        tap(menu, 3);
        assertEquals(API.SHARE_HTTP + "mall/#/index?token=" + token + "&device=android", started(main, MyShopActivity.class).getStringExtra("wz"));
        tap(menu, 4);
        assertEquals(API.SHARE_HTTP + "edu/#/index?token=" + token + "&device=android", started(main, MyShopActivity.class).getStringExtra("wz"));
        tap(menu, 6);
        assertEquals(API.SHARE_HTTP + "recruitment/#/pages/index/index?apitoken=" + token + "&device=android", started(main, MyClassActivity.class).getStringExtra("wz"));
        tap(menu, 7);
        assertEquals(API.SHARE_HTTP + "classs/#/pages/welcomeclass/welcomeclass?apitoken=" + token + "&device=android", started(main, MyClassActivity.class).getStringExtra("wz"));

        // logged out, each of the four asks to log in and opens nothing; "立即登陆" goes to the login screen
        SharedPreferencesUtils.setBooleanDate("login", false);
        for (int i : new int[]{3, 4, 6, 7}) {
            tap(menu, i);
            // Each tap must start nothing and show the prompt.
            assertNull(shadowOf(main).getNextStartedActivity());
            dialog("请先登录，登录后可以查看更多内容！");
        }
        // The prompt's positive button opens LoginActivity.
        click(dialog("请先登录，登录后可以查看更多内容！").getButton(DialogInterface.BUTTON_POSITIVE));
        started(main, LoginActivity.class);
    }

    @Test
    public void searchMoreLinksAndArticlesOpenTheirScreens() {
        openHome();
        RadioGroup tabs = main.findViewById(R.id.rd_rb);
        click(v(R.id.tvsousuo));
        started(main, NewsSelectActivity.class);
        click(v(R.id.tvzixungengduo));
        started(main, NewsMoreActivity.class);
        click(v(R.id.tvjingpinkechenggengduo));
        assertEquals(R.id.rb_kecheng, tabs.getCheckedRadioButtonId());
        tabs.check(R.id.rb_home);
        click(v(R.id.tvzhibogengduo));
        started(main, LiveTodayActivity.class);

        AdapterView<?> articles = list(R.id.mylistzuixinzixun);
        tap(articles, 1);
        loginPrompt();
        click(v(R.id.tvtoutiaozixun));
        loginPrompt();
        assertNull(shadowOf(main).getNextStartedActivity());

        login("13800000000");
        tap(articles, 1);
        Intent article = started(main, NewsInfoActivity.class);
        assertEquals(PAGES + "news/12", article.getStringExtra("WZ"));
        assertEquals(12, article.getIntExtra("id", 0));
        // the headline opens its own article, not the first of the list
        click(v(R.id.tvtoutiaozixun));
        Intent headline = started(main, NewsInfoActivity.class);
        assertEquals(PAGES + "news/6", headline.getStringExtra("WZ"));
        assertEquals(6, headline.getIntExtra("id", 0));
    }

    @Test
    public void contactsPopupOpensQqChatSchoolPageOrDialer() {
        openHome();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        String[] names = {"招生咨询", "技术支持", "学校主页", "客服电话"};
        // The popup closes after each choice, so it is reopened for each of the four entries.
        for (int i = 0; i < 4; i++) {
            click(v(R.id.imggengduoxuanze));
            PopupWindow popup = app.getLatestPopupWindow();
            assertTrue(popup.isShowing());
            AdapterView<?> contacts = popup.getContentView().findViewById(R.id.lvGroup);
            assertEquals(4, contacts.getCount());
            assertEquals(names[i], text(row(contacts, i), R.id.tvname));
            tap(contacts, i);
            assertFalse(popup.isShowing());
        }
        // the latest started comes first
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertEquals(API.SHARE_HTTP + "school#/pages/welcomeclass/welcomeclass?id=3&device=android", started(main, MyClassActivity.class).getStringExtra("wz"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800067890", app.getNextStartedActivity().getDataString());
        Intent qq = app.getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", qq.getDataString());
        // QQ chats carry FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from the
        // application context.
        assertTrue((qq.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the backdrop closes it; without QQ installed the chat asks to install it
        click(v(R.id.imggengduoxuanze));
        // Tapping the popup's backdrop closes it without a choice.
        click(app.getLatestPopupWindow().getContentView().findViewById(R.id.llshow));
        assertFalse(app.getLatestPopupWindow().isShowing());
        // With checkActivities on, Robolectric fails any start that no installed activity can
        // handle, as happens without QQ, and the tab then toasts the install hint.
        app.checkActivities(true);
        click(v(R.id.imggengduoxuanze));
        tap((AdapterView<?>) app.getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup), 0);
        assertEquals("您还没有安装QQ，请先安装软件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanLooksTheCardUpAndRefusesWrongOrUnreadCodes() {
        // The login and the card come before the tab opens, so the lookup can find the card for
        // this user.
        login("13800000000");
        server.registerCard("HOME01", "VIP年卡", "开通一年VIP会员");
        openHome();
        String prefix = "http://edu.school.example/cac?code=";
        // A well-formed code that the server does not know is refused after the lookup with the
        // invalid-code toast.
        scanResult(1, prefix + "NOSUCH");
        await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        scanResult(1, prefix + "HOME01");
        // A known code opens the card info screen with the looked-up card as its serializable
        // entity.
        ActivateTheCardBean card = (ActivateTheCardBean) started(main, KeChengJiHuoKaInfoActivity.class).getSerializableExtra("entity");
        assertEquals("HOME01", card.getData().getCode());
        // Three malformed scans are refused: another host, a code with an extra query part, and an
        // empty code. Resetting the toasts first keeps an earlier toast from passing the check.
        for (String wrong : new String[]{"http://edu.xinghe.example/cac?code=HOME01", prefix + "HOME01?code=2", prefix}) {
            ShadowToast.reset();
            scanResult(1, wrong);
            assertEquals("改二维码信息有误", ShadowToast.getTextOfLatestToast());
        }
        // Type 2 with no text gets the parse-failure toast.
        scanResult(2, null);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the scan icon and answers the scanner as CaptureZXingActivity does. */
    private void scanResult(int type, String text) {
        click(v(R.id.imgerweimasaomiao));
        // The request is answered with the result_type and result_string extras, and idling the
        // main looper lets the tab act on them before the caller checks.
        shadowOf(main).receiveResult(started(main, CaptureZXingActivity.class), Activity.RESULT_OK, new Intent().putExtra("result_type", type).putExtra("result_string", text));
        ShadowLooper.idleMainLooper();
    }

    /** A device whose camera cannot be opened. */
    @Implements(Camera.class)
    public static class NoCamera {
        @Implementation
        protected static Camera open() {
            // Every open fails, as on a device with no usable camera.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = NoCamera.class)
    public void scanWithoutCameraAsksForThePermission() {
        openHome();
        click(v(R.id.imgerweimasaomiao));
        // Without a camera the scanner is never started, and a dialog about the camera permission
        // shows instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog("相机不可用，请在设置中打开相机权限");
    }
}
