/*
 * Walks the exam screens end to end. SimulationExamActivity picks subject and year,
 * ExamListActivity lists the paper's groups, ExamInfoActivity answers one group and returns it as
 * a result, and ExamCommentActivity shows the score. Exam screens started through start() are kept
 * and torn down after each test. Helpers borrowed from the wrong-topic and daily-list tests read
 * lists, pick options and hand results back. The membership trial, the secret papers and the
 * picture and video banks all reuse the same answering screen.
 */
package com.pelredor.adulteducation.acyivity;

import static com.pelredor.adulteducation.acyivity.AdailyListPageActivityTest.chosen;
import static com.pelredor.adulteducation.acyivity.AdailyListPageActivityTest.pick;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.answered;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.giveBack;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.bean.SimulationExamBean;
import com.pelredor.adulteducation.bean.WrongListBean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 历年真题, 考前模拟, 考前密题: setup, the trial, answering a group, results; the picture and video banks. */
public class SimulationExamActivityTest extends StandInTest {

    /**
     * Holds the controllers built by start(), so stopTimers can tear each one down; otherwise a
     * running ExamInfoActivity would keep counting down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stopTimers() {
        for (ActivityController<?> c : opened) {
            // Runs each controller through pause, stop and destroy in lifecycle order, so whatever
            // it scheduled ends before the next test.
            c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and timer are
        // live when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Subject 11 with subjectname 内科学 gives the title 内科学历年真题. Type 1 is used for 历年真题 and type 2
     * for 考前模拟.
     */
    static SimulationExamActivity exam(String name, int type) {
        return open(SimulationExamActivity.class, new Intent().putExtra("name", name).putExtra("subjectid", 11)
                .putExtra("type", type).putExtra("subjectname", "内科学"));
    }

    static void choose(Activity a, int clickId, int row) {
        click(a.findViewById(clickId));
        // The row list belongs to a popup that appears after the tap, so the test waits for it
        // before clicking a row.
        await(() -> popup(a, R.id.fenleilv) != null);
        ListView rows = popup(a, R.id.fenleilv);
        rows.performItemClick(null, row, row);
    }

    /** A member's mock paper of 专业实务, opened as the setup opens it. */
    static ExamListActivity mockPaper(String phone) {
        // Granting VIP first keeps the six-try trial dialog out of the way, so the submit tap
        // starts ExamListActivity directly.
        server.addUser(phone, "123456", "学员");
        server.grantVip(phone);
        login(phone);
        SimulationExamActivity sea = exam("考前模拟", 2);
        choose(sea, R.id.tvkemu, 0);
        click(sea.findViewById(R.id.tvtijiao));
        return open(ExamListActivity.class, started(sea, ExamListActivity.class));
    }

    ExamInfoActivity group(ExamListActivity paper, int pos) {
        list(paper).performItemClick(null, pos, pos);
        shadowOf(paper).getNextStartedActivity(); // Robolectric queues it here too; drop it so started() waits for the results
        // Started through start(), so the screen is recorded in opened and destroyed in
        // stopTimers.
        return start(ExamInfoActivity.class, shadowOf(paper).getNextStartedActivityForResult().intent);
    }

    static void answer(ExamInfoActivity eia, int option) {
        pick(eia, option);
        // Picking an option moves to the next question after a delay. Idling 200 ms lets that
        // advance happen before the next check.
        idleFor(200);
    }

    static void submit(ExamInfoActivity eia, String message) {
        // Opens the answer card, taps its submit button and confirms a dialog whose text must
        // match message exactly. That text differs when questions are left unanswered.
        click(eia.findViewById(R.id.lldtcard));
        click(popup(eia, R.id.tvtijiaodaan));
        click(dialog(message).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(eia.isFinishing());
    }

    @Test
    public void setupShowsTheCardAndNeedsSubjectAndYear() {
        newUser("13900000061");
        SimulationExamActivity sea = exam("历年真题", 1);
        View screen = sea.getWindow().getDecorView();
        assertEquals("考生姓名：学员0061", text(screen, R.id.tvkaoshengname));
        assertEquals("准考证号：13900000061", text(screen, R.id.tvzhunkaozhenghao));
        assertEquals("内科学历年真题", text(screen, R.id.tvtypename));
        click(sea.findViewById(R.id.tvtijiao));
        // Neither subject nor year has been chosen yet, so the subject is the first check to fail.
        assertEquals("请选择考试科目类型", ShadowToast.getTextOfLatestToast());

        choose(sea, R.id.tvkemu, 0);
        assertEquals("专业实务", text(screen, R.id.tvkemu));
        assertEquals("90分钟", text(screen, R.id.tvtime));
        click(sea.findViewById(R.id.tvtijiao));
        assertEquals("请选择试题年份", ShadowToast.getTextOfLatestToast());
        choose(sea, R.id.tvnian, 1);
        assertEquals("2018", text(screen, R.id.tvnian));
        click(sea.findViewById(R.id.tvtijiao));
        // Year row 1 (2018) gives the load-failure toast instead of starting ExamListActivity;
        // year row 0 below does start it.
        await(() -> "获取数据失败，请重新再试！".equals(ShadowToast.getTextOfLatestToast()));

        choose(sea, R.id.tvnian, 0);
        click(sea.findViewById(R.id.tvtijiao));
        Intent paper = started(sea, ExamListActivity.class);
        // The paper's name joins the setup name and the subject with >, and alltime carries the
        // subject's 90 minutes.
        assertEquals("历年真题>专业实务", paper.getStringExtra("name"));
        assertEquals(90, paper.getIntExtra("alltime", 0));
        assertEquals(2, ((SimulationExamBean) paper.getSerializableExtra("entity")).getData().size());
    }

    static AlertDialog usedUp(SimulationExamActivity sea) {
        click(sea.findViewById(R.id.tvtijiao));
        return dialog("非会员用户可体验6次，你使用完次数，开通会员无限制畅快学习！");
    }

    @Test
    public void mockExamTrialAllowsSixTriesThenOffersMembership() {
        newUser("13900000071");
        SimulationExamActivity sea = exam("考前模拟", 2);
        choose(sea, R.id.tvkemu, 0);
        for (int i = 0; i < 6; i++) {
            click(sea.findViewById(R.id.tvtijiao));
            // The dialog reports the tries used so far, 0 through 5 across the six passes.
            // Choosing negative still starts the paper, so each pass uses up one try.
            click(dialog("非会员用户可体验6次，你已使用" + i + "次，开通会员无限制畅快学习！").getButton(DialogInterface.BUTTON_NEGATIVE));
            started(sea, ExamListActivity.class);
        }
        // The seventh tap gets the used-up dialog, and its negative button returns without
        // starting anything.
        AlertDialog used = usedUp(sea);
        assertEquals("返回上级", used.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(used.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(sea).getNextStartedActivity());

        click(usedUp(sea).getButton(DialogInterface.BUTTON_POSITIVE));
        click(popup(sea, R.id.tvquxiao));
        started(sea, KeChengJiHuoKaActivity.class);
        click(usedUp(sea).getButton(DialogInterface.BUTTON_POSITIVE));
        click(popup(sea, R.id.tvqueding));
        // Confirming the membership offer shows a price of 9.90. Paying from the balance fails for
        // a new user, leaving vip at 0.
        assertEquals("￥9.90", popupText(sea, R.id.tvPricebo));
        payBy(sea, R.id.ll_yuepay);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SharedPreferencesUtils.getIntDate("vip"));
    }

    @Test
    public void answeringAGroupTimesGradesJumpsCollectsAndAsksBeforeLeaving() {
        ExamListActivity paper = mockPaper("13900000081");
        assertEquals(2, list(paper).getAdapter().getCount());
        ExamInfoActivity eia = group(paper, 0);
        View screen = eia.getWindow().getDecorView();
        // A 90-minute paper reads 89 minutes once its countdown has started.
        await(() -> text(screen, R.id.tvtime).startsWith("时间:89分"));
        assertEquals("1/3", text(screen, R.id.tvnum));
        click(eia.findViewById(R.id.lllast));
        assertEquals("这已经是第一题了", ShadowToast.getTextOfLatestToast());
        answer(eia, 1);
        assertEquals("2/3", text(screen, R.id.tvnum));
        // a second tap within the 200 ms grades this question again, not the next one
        pick(eia, 0, 0);
        idleFor(200);
        // Question 3 of 3 is ID 103, which is then collected as a favourite.
        assertEquals("3/3", text(screen, R.id.tvnum));
        assertEquals("ID:103", text(screen, R.id.tvid));
        click(eia.findViewById(R.id.llsc));
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(eia.findViewById(R.id.llnext));
        assertEquals("这已经是最后一题了，请点击提交按钮提交答案！", ShadowToast.getTextOfLatestToast());

        click(eia.findViewById(R.id.lldtcard));
        GridView card = popup(eia, R.id.gridview);
        assertEquals(3, card.getAdapter().getCount());
        card.performItemClick(null, 0, 0);
        assertEquals("1/3", text(screen, R.id.tvnum));
        // Jumping back through the card restores question 1 with option 1 still chosen.
        assertEquals(Arrays.asList(1), chosen(eia));
        click(eia.findViewById(R.id.lldtcard));
        click(popup(eia, R.id.tvtijiaodaan));
        // Question 3 was never answered, so the dialog counts one unanswered question, and
        // negative keeps the screen open.
        click(dialog("你还有1道题未作答，确定要提交吗").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(eia.isFinishing());
        submit(eia, "你还有1道题未作答，确定要提交吗");
        giveBack(paper, eia);
        // After the result is handed back, the paper's first group records a duicuo value of 2 for
        // its second question.
        assertEquals(2, ((SimulationExamBean.DataBean) list(paper).getAdapter().getItem(0)).getList().get(1).getDuicuo());

        KaoTiscActivity fav = Robolectric.setupActivity(KaoTiscActivity.class);
        answered();
        // The favourites row starts with the collected question's ID; substring(0, 6) takes
        // exactly the six characters of ID:103.
        assertEquals("ID:103", text(row(list(fav), 0), R.id.tvInfo).substring(0, 6));

        ExamInfoActivity multiple = group(paper, 1);
        pick(multiple, 0, 2, 0);
        assertEquals(Arrays.asList(2), chosen(multiple));
        // The back key is sent as a down event and an up event. Instead of finishing, the screen
        // opens a popup asking to confirm leaving.
        multiple.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        multiple.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(multiple.isFinishing());
        assertEquals("确定退出?退出后记录将不再保存", popupText(multiple, R.id.tvContext));
        click(popup(multiple, R.id.tvquxiao));
        click(multiple.findViewById(R.id.iv_back));
        click(popup(multiple, R.id.tvqueding));
        assertTrue(multiple.isFinishing());
        // Leaving through the confirm popup finishes without setting a result, so the paper sees
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(multiple).getResultCode());

        list(paper).performItemClick(null, 1, 1);
        // A time extra of 1 makes the screen run out of time on its own. It then finishes with
        // result code 10086.
        Intent late = shadowOf(paper).getNextStartedActivityForResult().intent.putExtra("time", 1L);
        ExamInfoActivity timed = start(ExamInfoActivity.class, late);
        await(timed::isFinishing);
        assertEquals(10086, shadowOf(timed).getResultCode());
    }

    @Test
    public void resultsShowTheScoreAndTheCardReviewsEachQuestion() {
        ExamListActivity paper = mockPaper("13900000091");
        ExamInfoActivity eia = group(paper, 0);
        answer(eia, 1);
        answer(eia, 0);
        answer(eia, 0);
        submit(eia, "你已完成全部题目，确定要提交吗");
        giveBack(paper, eia);
        // Idling 65000 ms before submitting the paper is what the results screen shows as 01分05秒,
        // since 65 s is 1 minute 5 seconds.
        idleFor(65000);
        click(paper.findViewById(R.id.tvtijiao));
        ExamCommentActivity result = open(ExamCommentActivity.class, started(paper, ExamCommentActivity.class));
        View screen = result.getWindow().getDecorView();
        // A tvsuccess1 of 2 over a tvnumber2 of 4 matches the 50% rate shown.
        assertEquals("50%", text(screen, R.id.tvzhengquelv));
        assertEquals("3", text(screen, R.id.tvnumber1));
        assertEquals("4", text(screen, R.id.tvnumber2));
        assertEquals("2", text(screen, R.id.tvsuccess1));
        assertEquals("90分钟", text(screen, R.id.tvtime2));
        assertEquals("01分05秒", text(screen, R.id.tvtime1));

        ListView card = result.findViewById(R.id.list_item);
        // The answer-card list stays hidden until tvdatika is tapped.
        assertEquals(View.GONE, card.getVisibility());
        click(result.findViewById(R.id.tvdatika));
        assertEquals(View.VISIBLE, card.getVisibility());
        GridView cells = row(card, 0).findViewById(R.id.gridview);
        cells.performItemClick(null, 1, 1);
        // idleFor(0) runs the posted work that opens the question's review popup.
        idleFor(0);
        assertEquals("ID:105", popupText(result, R.id.tvid));
        assertEquals("【参考答案】: B", popupText(result, R.id.tvcorrects));
        ListView options = popup(result, R.id.mlist);
        assertTrue(((com.pelredor.adulteducation.bean.Answer) options.getAdapter().getItem(0)).getQd_id() != 0);
        click(popup(result, R.id.ivchacha));
        // After the close tap, a second of idle time lets the popup go away, after which its views
        // are no longer found.
        idleFor(1000);
        assertNull(popup(result, R.id.tvcorrects));

        KstjActivity wrong = Robolectric.setupActivity(KstjActivity.class);
        answered();
        // The question answered wrong in this paper, ID 105 with reference answer B, becomes the
        // first entry of the wrong-question list.
        assertEquals(105, WrongTopicActivityTest.item(wrong, 0).getId());
    }

    @Test
    public void secretPapersOpenTheirQuestions() {
        newUser("13900000101");
        SecretQuestionListActivity secret = open(SecretQuestionListActivity.class, new Intent().putExtra("name", "考前密题")
                .putExtra("subjectid", 11).putExtra("type", 3).putExtra("subjectname", "内科学"));
        answered();
        assertEquals(2, list(secret).getAdapter().getCount());
        View row = row(list(secret), 0);
        assertEquals("45分钟", text(row, R.id.tvtime));
        assertEquals("本卷共2题", text(row, R.id.tvnumber));
        assertEquals("(专业实务)", text(row, R.id.tvtype));
        list(secret).performItemClick(null, 0, 0);
        SimulationExamActivity sea = open(SimulationExamActivity.class, started(secret, SimulationExamActivity.class));
        // Opening a secret paper fills the setup with that paper's 45 minutes and subject, so no
        // choice is needed before submitting.
        assertEquals("45分钟", text(sea, R.id.tvtime));
        assertEquals("专业实务", text(sea, R.id.tvkemu));
        click(sea.findViewById(R.id.tvtijiao));
        Intent paper = started(sea, ExamListActivity.class);
        assertEquals(45, paper.getIntExtra("alltime", 0));
        assertEquals(2, ((SimulationExamBean) paper.getSerializableExtra("entity")).getData().get(0).getList().size());
    }

    @Test
    public void thePictureAndVideoBanksSendTheirAnswersAndShowTheScore() {
        newUser("13900000111");
        VideorImageActivityO pictures = open(VideorImageActivityO.class, new Intent().putExtra("name", "图片题库").putExtra("subjectid", 11).putExtra("type", 1));
        answered();
        assertEquals("本题库共1题", text(pictures, R.id.tvnumber));
        click(pictures.findViewById(R.id.tvtijiao));
        // The bank starts the answering screen for a result. The test therefore starts it from the
        // queued for-result intent and hands it back with giveBack.
        ExamInfoActivity eia = start(ExamInfoActivity.class, shadowOf(pictures).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, eia.findViewById(R.id.ivimg).getVisibility());
        answer(eia, 1);
        submit(eia, "你已完成全部题目，确定要提交吗");
        giveBack(pictures, eia);
        answered();
        // After the result comes back, the count line switches from the bank size to the number
        // answered correctly out of the total.
        assertEquals("答对1题，共1题", text(pictures, R.id.tvnumber));

        VideorImageActivityO videos = open(VideorImageActivityO.class, new Intent().putExtra("name", "视频题库").putExtra("subjectid", 11).putExtra("type", 2));
        answered();
        click(videos.findViewById(R.id.tvtijiao));
        ExamInfoActivity video = start(ExamInfoActivity.class, shadowOf(videos).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoplayer).getVisibility());
        assertEquals("视频中的查体手法为肝脏触诊", text(video, R.id.tvTi));
        answer(video, 1);
        submit(video, "你已完成全部题目，确定要提交吗");
        giveBack(videos, video);
        answered();
        // The video question, answered with option 1, is scored wrong.
        assertEquals("答对0题，共1题", text(videos, R.id.tvnumber));

        // the wrong one is the user's wrong question, and counted in the ranking (seeded 3 done, 1 wrong)
        KstjActivity wrong = Robolectric.setupActivity(KstjActivity.class);
        answered();
        assertEquals(1, list(wrong).getAdapter().getCount());
        assertEquals(107, WrongTopicActivityTest.item(wrong, 0).getId());
        WrongTopicActivity ranking = WrongTopicActivityTest.ranking(11);
        WrongListBean.DataBean counted = WrongTopicActivityTest.item(ranking, WrongTopicActivityTest.indexOf(ranking, 107));
        // The seed has 3 done and 1 wrong; the extra wrong answer makes it 4 and 2.
        assertEquals("4 2", counted.getFinished_count() + " " + counted.getError_count());
    }
}
