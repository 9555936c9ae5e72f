/*
 * Exercises the question-bank tab of MainActivity through StandInTest's helpers and the server the
 * tests run against. Each test starts from openQuestionBank, which opens the tab and waits until
 * the first subject's six modules are in. It keeps the screen and the tab's view in main and xw
 * for the helpers below. The grids are read back as text by cells, so a whole grid compares as one
 * list, and taps that reload modules go through tapUntil, which waits for the expected list. The
 * tests cover reloading by category and subject, the 新 mark, what each module starts, the login
 * gate with membership payment, and the banner.
 */
package com.pelredor.adulteducation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.acyivity.AdailyListPageActivity;
import com.pelredor.adulteducation.acyivity.JingPinKeCheng2Activity;
import com.pelredor.adulteducation.acyivity.JingPinKeChengTaoCanActivity;
import com.pelredor.adulteducation.acyivity.KeChengJiHuoKaActivity;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.acyivity.SecretQuestionListActivity;
import com.pelredor.adulteducation.acyivity.SimulationExamActivity;
import com.pelredor.adulteducation.acyivity.TKuBannerWebActivity;
import com.pelredor.adulteducation.acyivity.VideorImageActivityO;
import com.pelredor.adulteducation.acyivity.WrongTopicActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The question-bank tab of MainActivity: categories, subjects, modules, banner, mock exam and membership. */
public class XWFragmentTest extends StandInTest {

    /**
     * The screen the tab sits in, set by openQuestionBank; started activities, dialogs and popups
     * are all looked up on it.
     */
    private MainActivity main;
    /** The question-bank tab's own view: the other tabs hold views with the same ids. */
    private View xw;

    /** The main screen on its question-bank tab, with the first subject's modules shown. */
    private View openQuestionBank() {
        XWFragment tab = openTab(R.id.rb_tiku, XWFragment.class);
        main = (MainActivity) tab.getActivity();
        xw = tab.getView();
        // The module grid fills only after the tab's requests answer, so waiting for six cells
        // makes every later read see loaded data rather than an empty adapter.
        await(() -> grid(R.id.mygridview).getAdapter().getCount() == 6);
        // The view with id sl is returned so the first test can check that it is shown once the
        // data is in.
        return xw.findViewById(R.id.sl);
    }

    private GridView grid(int id) {
        return xw.findViewById(id);
    }

    /** The cells of a grid as shown: name, then the module's count and its "new" mark. */
    private List<String> cells(int id) {
        GridView grid = grid(id);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = row(grid, i);
            String text = text(cell, R.id.tvname);
            // Only the module grid adds a count and a mark, so one of its cells reads like "每日真题
            // 共4题 新" while category and subject cells give the name alone; the mark is added only
            // when ivred is VISIBLE, so GONE and INVISIBLE both read as no mark.
            if (id == R.id.mygridview) {
                text += " " + text(cell, R.id.tvnumber) + (cell.findViewById(R.id.ivred).getVisibility() == View.VISIBLE ? " 新" : "");
            }
            cells.add(text);
        }
        return cells;
    }

    /** Taps a category or subject and waits for the modules the stand-in answers. */
    private void tapUntil(int id, int pos, List<String> modules) {
        tap(grid(id), pos);
        // The modules reload after the tap's request answers, so an assert right after the tap
        // could still see the old list; waiting for the exact list also checks every count and
        // mark at once.
        await(() -> cells(R.id.mygridview).equals(modules));
    }

    private void tapModule(String name) {
        List<String> names = new ArrayList<>();
        for (String cell : cells(R.id.mygridview)) {
            // Splitting at the first space keeps just the module name, so a module is found
            // whatever its count or mark; a name that is not shown gives index -1 from indexOf.
            names.add(cell.split(" ")[0]);
        }
        tap(grid(R.id.mygridview), names.indexOf(name));
    }

    /** The rows of the subject's wrong-question ranking, as the ranking screen gets them. */
    private static int ranked(int subject) throws Exception {
        // Asks the ranking endpoint directly with the subject and an empty api_token and counts
        // its data rows, so the expected 错题排行 count follows the server's data instead of a fixed
        // number.
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", subject + "");
        map.put("api_token", "");
        return new JSONObject(BaseApplication.apiService.wrongTopicRanking(map).execute().body()).getJSONArray("data").length();
    }

    @Test
    public void tabShowsCategoriesSubjectsAndModulesAndReloadsThemOnTaps() throws Exception {
        View sl = openQuestionBank();
        // The banner keeps its ViewPager as its first child, and three banner pages are expected.
        ViewPager banner = (ViewPager) ((ViewGroup) xw.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("临床医学", "护理学", "药学"), cells(R.id.gridv));
        assertEquals(Arrays.asList("内科学", "外科学"), cells(R.id.gridv1));
        // These are the modules of subject 11, 内科学, the first subject of the first category, which
        // the tab loads on opening.
        assertEquals(Arrays.asList("历年真题 共4题", "每日真题 共4题 新", "考前密题 共3题", "错题排行 共" + ranked(11) + "题",
                "图片题库 共1题", "视频题库 共1题"), cells(R.id.mygridview));
        assertTrue(sl.isShown());

        // Tapping 外科学, the second subject, loads subject 12, whose only questions apart from the
        // ranking are one daily question, still marked 新.
        tapUntil(R.id.gridv1, 1, Arrays.asList("历年真题 共0题", "每日真题 共1题 新", "考前密题 共0题", "错题排行 共" + ranked(12) + "题",
                "图片题库 共0题", "视频题库 共0题"));
        // Tapping 护理学 reloads both the subject grid, now just 基础护理, and the modules of its subject
        // 21, which have no questions and no mark.
        tapUntil(R.id.gridv, 1, Arrays.asList("历年真题 共0题", "每日真题 共0题", "考前密题 共0题", "错题排行 共" + ranked(21) + "题",
                "图片题库 共0题", "视频题库 共0题"));
        assertEquals(Arrays.asList("基础护理"), cells(R.id.gridv1));
        // 药学 has no subjects, so the subject grid and the module grid are both empty; both are
        // checked straight after the tap, without waiting.
        tap(grid(R.id.gridv), 2);
        assertEquals(0, grid(R.id.gridv1).getAdapter().getCount());
        assertEquals(0, grid(R.id.mygridview).getAdapter().getCount());
    }

    @Test
    public void newMarkLastsWhileTheUserHasDailyQuestionsOfTheSubjectUnanswered() throws Exception {
        // A fresh user has answered nothing, so subject 12's one daily question still carries the
        // 新 mark.
        String token = newUser("13900000131");
        openQuestionBank();
        tapUntil(R.id.gridv1, 1, Arrays.asList("历年真题 共0题", "每日真题 共1题 新", "考前密题 共0题", "错题排行 共" + ranked(12) + "题",
                "图片题库 共0题", "视频题库 共0题"));
        Map<String, String> map = new HashMap<>();
        map.put("api_token", token);
        map.put("type", "daily_topic");
        // Submits an answer to daily question 201 for this user; once it is recorded, reloading
        // subject 12 shows the same count of 1 without the mark, so the mark follows unanswered
        // questions, not the count.
        map.put("record", "[{\"id\":201,\"option\":\"A\",\"wrong\":1}]");
        assertTrue(BaseApplication.apiService.subPastQuestions(map).execute().body().contains("200"));
        tapUntil(R.id.gridv1, 1, Arrays.asList("历年真题 共0题", "每日真题 共1题", "考前密题 共0题", "错题排行 共" + ranked(12) + "题",
                "图片题库 共0题", "视频题库 共0题"));
    }

    @Test
    public void modulesOpenTheirScreensWithTheSubject() {
        openQuestionBank();
        tapModule("每日真题");
        Intent daily = started(main, AdailyListPageActivity.class);
        // 每日真题 passes positions rather than ids: GPOS and CPOS are the indexes of the selected
        // category and subject, both 0 here and CPOS 1 after 外科学 is picked.
        assertEquals(0, daily.getIntExtra("GPOS", -1));
        assertEquals(0, daily.getIntExtra("CPOS", -1));
        tapModule("考前密题");
        Intent secret = started(main, SecretQuestionListActivity.class);
        assertEquals("考前密题", secret.getStringExtra("name"));
        // The other modules pass the subject id 11 and, for the question lists, a type: 3 for
        // secret questions, 1 for images and 2 for video.
        assertEquals(11, secret.getIntExtra("subjectid", 0));
        assertEquals(3, secret.getIntExtra("type", 0));
        assertEquals("内科学", secret.getStringExtra("subjectname"));
        tapModule("错题排行");
        Intent wrong = started(main, WrongTopicActivity.class);
        assertEquals("错题排行", wrong.getStringExtra("name"));
        assertEquals(11, wrong.getIntExtra("subjectid", 0));
        tapModule("图片题库");
        Intent image = started(main, VideorImageActivityO.class);
        assertEquals("图片题库", image.getStringExtra("name"));
        assertEquals(11, image.getIntExtra("subjectid", 0));
        assertEquals(1, image.getIntExtra("type", 0));
        tapModule("视频题库");
        Intent video = started(main, VideorImageActivityO.class);
        assertEquals("视频题库", video.getStringExtra("name"));
        assertEquals(2, video.getIntExtra("type", 0));

        // Logged out, 历年真题 is the only one of these modules that asks for login; the dialog's
        // positive button starts LoginActivity, and after login the same tap starts
        // SimulationExamActivity with type 1.
        tapModule("历年真题");
        click(dialog("请先登录，登录后可以查看更多内容！").getButton(DialogInterface.BUTTON_POSITIVE));
        started(main, LoginActivity.class);
        login("13800000000");
        tapModule("历年真题");
        Intent past = started(main, SimulationExamActivity.class);
        assertEquals("历年真题", past.getStringExtra("name"));
        assertEquals(11, past.getIntExtra("subjectid", 0));
        assertEquals(1, past.getIntExtra("type", 0));
        assertEquals("内科学", past.getStringExtra("subjectname"));

        // 外科学 has no past or image questions, so those modules only show the "uploading" dialog
        // and start nothing, while 每日真题 still opens.
        tap(grid(R.id.gridv1), 1);
        // A first cell with a count of 0 shows that subject 12's modules are in.
        await(() -> cells(R.id.mygridview).get(0).equals("历年真题 共0题"));
        tapModule("历年真题");
        dialog("该模块正在上传题目信息中！敬请期待！").dismiss();
        tapModule("图片题库");
        dialog("该模块正在上传题目信息中！敬请期待！").dismiss();
        assertNull(shadowOf(main).getNextStartedActivity());
        tapModule("每日真题");
        assertEquals(1, started(main, AdailyListPageActivity.class).getIntExtra("CPOS", -1));
    }

    @Test
    public void mockExamNeedsLoginAndPrivilegesOfferMembershipOrTheActivationCard() {
        openQuestionBank();
        // Logged out, both the mock-exam image and 立即开通 in the privileges popup ask for login; the
        // popup stays open behind the dialog until its view llt is clicked.
        click(xw.findViewById(R.id.imgxiaoshiniudao));
        dialog("请先登录，登录后可以查看更多内容！").dismiss();
        click(xw.findViewById(R.id.imghuiyuantequan));
        click(popup(main, R.id.tvqueding));
        dialog("请先登录，登录后可以查看更多内容！").dismiss();
        assertTrue(popup(main, R.id.tvqueding).isShown());
        click(popup(main, R.id.llt));
        assertNull(popup(main, R.id.tvqueding));

        newUser("13900000132");
        // After newUser the mock exam starts at once, with type 2 and the current subject 11, 内科学.
        click(xw.findViewById(R.id.imgxiaoshiniudao));
        Intent mock = started(main, SimulationExamActivity.class);
        assertEquals("考前模拟", mock.getStringExtra("name"));
        assertEquals(11, mock.getIntExtra("subjectid", 0));
        assertEquals(2, mock.getIntExtra("type", 0));
        assertEquals("内科学", mock.getStringExtra("subjectname"));
        // For a logged-in non-member, the popup's cancel button opens the activation-card screen.
        click(xw.findViewById(R.id.imghuiyuantequan));
        click(popup(main, R.id.tvquxiao));
        started(main, KeChengJiHuoKaActivity.class);

        click(xw.findViewById(R.id.imghuiyuantequan));
        click(popup(main, R.id.tvqueding));
        assertEquals("￥9.90", popupText(main, R.id.tvPricebo));
        // Way 0 ends in 支付失败, and the balance ends in 余额不足 because the new user's balance does not
        // cover ￥9.90, so vip stays 0.
        payBy(main, 0);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(xw.findViewById(R.id.imghuiyuantequan));
        click(popup(main, R.id.tvqueding));
        payBy(main, R.id.ll_yuepay);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SharedPreferencesUtils.getIntDate("vip"));

        // WeChat pays with what 5; its reply comes back as WXPAYHUIYUAN2 and the tab records VIP
        click(xw.findViewById(R.id.imghuiyuantequan));
        click(popup(main, R.id.tvqueding));
        payBy(main, R.id.ll_wxpay);
        await(() -> WXPayEntryActivity.intwhat == 5);
        // A PayResp with errCode 0 is a success; handing it to a fresh WXPayEntryActivity is how
        // the reply comes back, after which the tab records vip 1 and shows the 支付成功 toast.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.setupActivity(WXPayEntryActivity.class).onResp(resp);
        await(() -> SharedPreferencesUtils.getIntDate("vip") == 1);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        click(xw.findViewById(R.id.imghuiyuantequan));
        // As a member, the privileges popup offers only 确定, with the cancel button gone.
        assertEquals("确定", popupText(main, R.id.tvqueding));
        assertEquals(View.GONE, popup(main, R.id.tvquxiao).getVisibility());
    }

    @Test
    public void bannerTapsOpenTheirScreenByType() {
        openQuestionBank();
        ViewPager banner = (ViewPager) ((ViewGroup) xw.findViewById(R.id.banner)).getChildAt(0);
        // instantiateItem returns each position's page view, which is clicked directly; by type,
        // the pages open the web screen with its address in WZ, a set meal with NAME and ID, and a
        // course stage with id.
        click((View) banner.getAdapter().instantiateItem(banner, 0));
        assertEquals("http://127.0.0.1:18080/h5/tiku", started(main, TKuBannerWebActivity.class).getStringExtra("WZ"));
        click((View) banner.getAdapter().instantiateItem(banner, 1));
        Intent setmeal = started(main, JingPinKeChengTaoCanActivity.class);
        assertEquals("精品课程", setmeal.getStringExtra("NAME"));
        assertEquals(1, setmeal.getIntExtra("ID", 0));
        click((View) banner.getAdapter().instantiateItem(banner, 2));
        assertEquals(1, started(main, JingPinKeCheng2Activity.class).getIntExtra("id", 0));
    }
}
