/*
 * Drives the wrong-question screens end to end. It covers three lists: the ranking screen
 * (WrongTopicActivity opened with a name and a subjectid), the user's own wrong questions
 * (KstjActivity) and the collected questions (KaoTiscActivity). It also covers the review screens
 * that their rows open for result. The static helpers read the list view R.id.mlist and treat its
 * adapter items as WrongListBean.DataBean, so they fit only screens that use that id. A round trip
 * runs tapRow to open a review from the captured intent, then answer to pick an option and submit.
 * giveBack must then hand the finished screen's result to the list before the list can show the
 * change.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.bean.WrongListBean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** 错题排行, 我的错题, 题目收藏 and the review screens they open. */
public class WrongTopicActivityTest extends StandInTest {

    static WrongTopicActivity ranking(int subjectid) {
        // The intent carries the title the screen shows in tv_title and the subject whose
        // questions it lists.
        WrongTopicActivity ranking = open(WrongTopicActivity.class, new Intent().putExtra("name", "错题排行").putExtra("subjectid", subjectid));
        // Returns only after the list request has been answered, so callers can read the adapter
        // at once.
        answered();
        return ranking;
    }

    /** Waits for the screen's request to come back (its wait dialog closes). */
    static void answered() {
        // Reads the latest dialog, so it relies on the screen having already shown its wait dialog
        // when called.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.mlist);
    }

    static WrongListBean.DataBean item(Activity a, int pos) {
        return (WrongListBean.DataBean) list(a).getAdapter().getItem(pos);
    }

    /**
     * A linear search by question id over the adapter rows; callers use it because row order
     * follows the wrong rate, not the id.
     */
    static int indexOf(Activity a, int id) {
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            if (item(a, i).getId() == id) {
                return i;
            }
        }
        // Throwing AssertionError turns a missing row into a test failure that names the id.
        throw new AssertionError("no question " + id);
    }

    static int icon(View row) {
        // Gives the drawable resource the collect icon was built from, which is how tests tell
        // wrongcollectyes from wrongcollectno.
        return shadowOf(((ImageView) row.findViewById(R.id.imgcollect)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row of the screen's list and opens the screen it starts for result. */
    static <T extends Activity> T tapRow(Activity a, int pos, Class<T> cls) {
        // No view is passed; position and id are both set to pos.
        list(a).performItemClick(null, pos, pos);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Hands the closed screen's result back to the list that opened it. */
    static void giveBack(Activity list, Activity closed) {
        // The result is final only once the screen is finishing, so that is checked before it is
        // read.
        assertTrue(closed.isFinishing());
        // The intent names the closed screen's class so receiveResult can pair it with the request
        // the list made.
        shadowOf(list).receiveResult(new Intent(list, closed.getClass()), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }

    /**
     * Picks an option by its position in the review screen's own R.id.mlist, then presses submit.
     */
    static void answer(Activity review, int option) {
        list(review).performItemClick(null, option, option);
        click(review.findViewById(R.id.tvtijiao));
    }

    @Test
    public void rankingListsTheSubjectByWrongRateCollectsAndReviews() {
        WrongTopicActivity ranking = ranking(11);
        assertEquals("错题排行", text(ranking, R.id.tv_title));
        Set<Integer> ids = new HashSet<>();
        int rate = 100;
        for (int i = 0; i < list(ranking).getAdapter().getCount(); i++) {
            WrongListBean.DataBean b = item(ranking, i);
            ids.add(b.getId());
            // Rates are integer percentages that must not rise down the list. For example, 3 wrong
            // of 7 finished gives 300 / 7 = 42, shown as "42%". Starting at 100 lets the first row
            // pass.
            assertTrue(b.getError_count() * 100 / b.getFinished_count() <= rate);
            rate = b.getError_count() * 100 / b.getFinished_count();
            assertEquals(rate + "%", text(row(list(ranking), i), R.id.tvnum));
        }
        // Subject 11's ranking holds exactly these four questions.
        assertEquals(new HashSet<>(Arrays.asList(101, 102, 105, 107)), ids);

        // logged out the icon is refused; logged in it toggles
        click(row(list(ranking), 0).findViewById(R.id.imgcollect));
        // Logged out, the collect tap ends with the login-expired toast and the icon stays on
        // wrongcollectno.
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.wrongcollectno, icon(row(list(ranking), 0)));
        // Once a user is registered and logged in, the same icon toggles collect and uncollect,
        // each confirmed by a toast and the icon.
        newUser("13900000031");
        click(row(list(ranking), 0).findViewById(R.id.imgcollect));
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.wrongcollectyes, icon(row(list(ranking), 0)));
        click(row(list(ranking), 0).findViewById(R.id.imgcollect));
        await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.wrongcollectno, icon(row(list(ranking), 0)));

        int pos = indexOf(ranking, 101);
        // Read before the review so the count afterwards can be compared.
        int finished = item(ranking, pos).getFinished_count();
        WrongInfoActivity review = tapRow(ranking, pos, WrongInfoActivity.class);
        assertEquals("错题库", text(review, R.id.tvTitel));
        assertEquals("ID:101", text(review, R.id.tvid));
        assertEquals("答题次数" + finished + "次", text(review, R.id.tvdatiNumber));
        // Submitting with no option chosen toasts at once; the toast is read without waiting.
        click(review.findViewById(R.id.tvtijiao));
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        // Option 0 is wrong for question 101: the analysis shows and the screen stays open for
        // another try.
        answer(review, 0);
        await(() -> "回答错误！请查看答案解析。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, review.findViewById(R.id.lldaanjiexi).getVisibility());
        assertFalse(review.isFinishing());
        // Option 1 is right, which finishes the screen with a result.
        answer(review, 1);
        await(review::isFinishing);
        assertEquals("回答正确。", ShadowToast.getTextOfLatestToast());
        // The result's count extra carries the tapped row position, so the list knows which row to
        // update.
        assertEquals(pos, shadowOf(review).getResultIntent().getIntExtra("count", -1));
        giveBack(ranking, review);
        // Both submissions count as attempts, so the finished count rises by two once the list has
        // the result.
        await(() -> item(ranking, indexOf(ranking, 101)).getFinished_count() == finished + 2);
    }

    @Test
    public void myWrongQuestionsHoldWhatThisUserGotWrongUntilAnsweredRight() {
        // A stored login flag with a token the server does not accept: the screen shows the
        // login-expired toast and LoginActivity is started.
        SharedPreferencesUtils.setBooleanDate("login", true);
        SharedPreferencesUtils.setStringDate("apitoken", "stale");
        Robolectric.setupActivity(KstjActivity.class);
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        started(RuntimeEnvironment.getApplication(), LoginActivity.class);

        newUser("13900000041");
        KstjActivity mine = Robolectric.setupActivity(KstjActivity.class);
        answered();
        assertEquals("我的错题", text(mine, R.id.tv_title));
        // A new user has no wrong questions, so the list is empty and the empty-list text shows.
        assertEquals(0, list(mine).getAdapter().getCount());
        assertEquals("还没有做错的题目", text(mine, R.id.tvnull));

        WrongTopicActivity ranking = ranking(12);
        WrongInfoActivity review = tapRow(ranking, indexOf(ranking, 202), WrongInfoActivity.class);
        // A wrong answer in the ranking's review is what puts question 202 on this user's list.
        answer(review, 0);
        await(() -> "回答错误！请查看答案解析。".equals(ShadowToast.getTextOfLatestToast()));

        KstjActivity again = Robolectric.setupActivity(KstjActivity.class);
        answered();
        assertEquals(1, list(again).getAdapter().getCount());
        assertEquals(202, item(again, 0).getId());
        assertEquals(item(again, 0).getTitle(), text(row(list(again), 0), R.id.tvname));
        WrongInfoActivity retry = tapRow(again, 0, WrongInfoActivity.class);
        // Answering it right and handing the result back makes the list reload, after which the
        // question is gone.
        answer(retry, 1);
        await(retry::isFinishing);
        giveBack(again, retry);
        answered();
        assertEquals(0, list(again).getAdapter().getCount());
    }

    @Test
    public void collectedQuestionsReviewAndLeaveTheListWhenUncollected() {
        newUser("13900000051");
        WrongTopicActivity ranking = ranking(11);
        // Collecting question 105 makes it this user's only collected question.
        click(row(list(ranking), indexOf(ranking, 105)).findViewById(R.id.imgcollect));
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        KaoTiscActivity fav = Robolectric.setupActivity(KaoTiscActivity.class);
        answered();
        assertEquals(1, list(fav).getAdapter().getCount());
        View row = row(list(fav), 0);
        assertEquals("下列哪项是缺铁性贫血最可靠的诊断依据", text(row, R.id.tvTitel));
        // The info line starts with the id and then the attempt count, whose value is not fixed
        // here.
        assertTrue(text(row, R.id.tvInfo).startsWith("ID:105    做题次数:"));

        CollectInfoActivity info = tapRow(fav, 0, CollectInfoActivity.class);
        // Texts are read from the decor view, which covers the whole window.
        View screen = info.getWindow().getDecorView();
        assertEquals("收藏题目", text(screen, R.id.tvTitel));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rlright).getVisibility());
        assertEquals("女，32岁，乏力3个月，月经量多。", text(screen, R.id.tvTigan));
        // Unlike the wrong-question review, a right answer here keeps the screen open and shows
        // the analysis.
        answer(info, 1);
        await(() -> "回答正确。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.lldaanjiexi).getVisibility());

        click(info.findViewById(R.id.rlright));
        // Declining the confirmation leaves the question collected and the screen open; only the
        // positive button finishes it.
        click(dialog("确定要取消收藏吗？").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(info.isFinishing());
        click(info.findViewById(R.id.rlright));
        click(dialog("确定要取消收藏吗？").getButton(DialogInterface.BUTTON_POSITIVE));
        await(info::isFinishing);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        giveBack(fav, info);
        // The row leaves the local list as soon as the result arrives, and a fresh screen confirms
        // that the server no longer lists it.
        assertEquals(0, list(fav).getAdapter().getCount());

        KaoTiscActivity again = Robolectric.setupActivity(KaoTiscActivity.class);
        answered();
        assertEquals(0, list(again).getAdapter().getCount());
    }
}
