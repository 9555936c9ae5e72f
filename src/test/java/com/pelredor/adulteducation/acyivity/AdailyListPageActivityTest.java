/*
 * Exercises the daily-question feature: the page's category grid, subject grid, banner and
 * question list, and the single-question screen that a list row opens. The static helpers read
 * state straight out of adapters. page opens the list for a category and subject position and
 * waits for an exact, ordered list of question ids. selected finds the one highlighted grid cell,
 * chosen gives the options marked on a question, and pick taps options by position. Helpers from
 * WrongTopicActivityTest open a row's screen and hand its result back to the list.
 */
package com.pelredor.adulteducation.acyivity;

import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.list;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.tapRow;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.giveBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.bean.AdailyListBean;
import com.pelredor.adulteducation.bean.AdailyListInfoBean;
import com.pelredor.adulteducation.bean.Answer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 每日真题: the list page and one daily question. */
public class AdailyListPageActivityTest extends StandInTest {

    static AdailyListPageActivity page(int gpos, int cpos, Integer... ids) {
        AdailyListPageActivity page = open(AdailyListPageActivity.class, new Intent().putExtra("GPOS", gpos).putExtra("CPOS", cpos));
        // The ids are compared in order, so the wait ends only when the rows arrive in exactly the
        // given sequence; with no ids it ends once the list is empty.
        await(() -> ids(page).equals(Arrays.asList(ids)));
        return page;
    }

    static List<Integer> ids(Activity page) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list(page).getAdapter().getCount(); i++) {
            ids.add(((AdailyListInfoBean.DataBean) list(page).getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /**
     * Categories hold AdailyListBean.DataBean items and subjects hold SubjectsBean items, and a
     * state of 1 marks the highlighted cell. The assert fails if two cells are marked, and -1 is
     * returned when none is.
     */
    static int selected(GridView grid) {
        int sel = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object o = grid.getAdapter().getItem(i);
            int state = o instanceof AdailyListBean.DataBean ? ((AdailyListBean.DataBean) o).getState() : ((AdailyListBean.DataBean.SubjectsBean) o).getState();
            if (state == 1) {
                assertEquals(-1, sel);
                sel = i;
            }
        }
        return sel;
    }

    static List<Integer> chosen(Activity question) {
        List<Integer> chosen = new ArrayList<>();
        for (int i = 0; i < list(question).getAdapter().getCount(); i++) {
            // An option counts as chosen when its qd_id is non-zero.
            if (((Answer) list(question).getAdapter().getItem(i)).getQd_id() != 0) {
                chosen.add(i);
            }
        }
        return chosen;
    }

    static void pick(Activity question, int... options) {
        for (int o : options) {
            // Each tap goes through the list's item-click listener with a null view, and tapping
            // the same position twice sends two clicks.
            list(question).performItemClick(null, o, o);
        }
    }

    @Test
    public void categoriesSubjectsBannerAndTheSubjectsQuestions() {
        // Category 0 with subject position 1 preselected shows only question 201, so the grids
        // must highlight exactly those positions.
        AdailyListPageActivity page = page(0, 1, 201);
        GridView categories = page.findViewById(R.id.gridv);
        GridView subjects = page.findViewById(R.id.gridv1);
        assertEquals("每日真题", text(page, R.id.tv_title));
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals(0, selected(categories));
        assertEquals(1, selected(subjects));
        assertEquals("急性阑尾炎最典型的症状是(2019)", text(row(list(page), 0), R.id.tvname));

        // The banner's first child is its ViewPager. Instantiating a page gives the view a user
        // would tap: item 0 opens a web page and item 1 opens a set-meal screen.
        ViewPager pager = (ViewPager) ((Banner) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        click((View) pager.getAdapter().instantiateItem(pager, 0));
        assertEquals("http://127.0.0.1:18080/h5/daily", started(page, TKuBannerWebActivity.class).getStringExtra("WZ"));
        click((View) pager.getAdapter().instantiateItem(pager, 1));
        assertEquals(1, started(page, JingPinKeChengTaoCanActivity.class).getIntExtra("ID", 0));

        // Choosing subject 0 reloads the list with its four questions and moves the highlight to
        // that subject.
        subjects.performItemClick(null, 0, 0);
        await(() -> ids(page).equals(Arrays.asList(101, 102, 103, 104)));
        assertEquals(0, selected(subjects));

        // Category 1 has a single subject with no questions, so the empty-list notice shows.
        // Category 2 has no subjects at all and the list stays empty, which needs no wait because
        // it is already empty.
        categories.performItemClick(null, 1, 1);
        assertEquals(1, subjects.getAdapter().getCount());
        await(() -> ids(page).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvnull).getVisibility());
        categories.performItemClick(null, 2, 2);
        assertEquals(0, subjects.getAdapter().getCount());
        assertTrue(ids(page).isEmpty());
    }

    @Test
    public void aDailyQuestionIsAnsweredOnceAndTheListMarksItDone() {
        AdailyListPageActivity page = page(0, 0, 101, 102, 103, 104);
        ADailyTopicListActivity single = tapRow(page, 0, ADailyTopicListActivity.class);
        View screen = single.getWindow().getDecorView();
        assertEquals("【单选题】  A1题型", text(screen, R.id.tvType));
        assertEquals("（内科学）每日真题", text(screen, R.id.tvzql));
        assertEquals(4, list(single).getAdapter().getCount());
        // On a single-choice question a second pick replaces the first, so only option 1 remains.
        pick(single, 0, 1);
        assertEquals(Arrays.asList(1), chosen(single));
        click(single.findViewById(R.id.tvtijiao));
        dialog("请先登录，登录后可以查看更多内容！");
        // Leaving without answering finishes with RESULT_CANCELED, so the list gets nothing to
        // record.
        click(single.findViewById(R.id.iv_back));
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(single).getResultCode());

        // A fresh user, so no earlier answer to question 101 exists.
        newUser("13900000021");
        AdailyListPageActivity mine = page(0, 0, 101, 102, 103, 104);
        ADailyTopicListActivity wrong = tapRow(mine, 0, ADailyTopicListActivity.class);
        click(wrong.findViewById(R.id.tvtijiao));
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        // Option 0 is a wrong answer: submitting shows the error toast, turns the submit button
        // into 返回 and reveals the explanation.
        pick(wrong, 0);
        click(wrong.findViewById(R.id.tvtijiao));
        await(() -> "回答错误！请查看答案解析。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("返回", text(wrong, R.id.tvtijiao));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.lldaanjiexi).getVisibility());
        // Once a question is answered its options are locked, so this tap leaves option 0 as the
        // only choice.
        pick(wrong, 1);
        assertEquals(Arrays.asList(0), chosen(wrong));
        // The done count is read before returning, so the increment shown afterwards can be
        // checked.
        int before = ((AdailyListInfoBean.DataBean) list(mine).getAdapter().getItem(0)).getFinished_count();
        click(wrong.findViewById(R.id.tvtijiao));
        // Pressed as 返回, the button finishes the screen with the answer in the result extra
        // option.
        assertEquals("1,", shadowOf(wrong).getResultIntent().getStringExtra("option"));
        // Feeding that result to the list marks row 0 as done and adds one to its count, so for
        // example 5 becomes 6人次已做.
        giveBack(mine, wrong);
        View row = row(list(mine), 0);
        assertEquals("已做", text(row, R.id.tvstate));
        assertEquals((before + 1) + "人次已做", text(row, R.id.tvnumber));

        ADailyTopicListActivity multiple = tapRow(mine, 1, ADailyTopicListActivity.class);
        // On a multiple-choice question, tapping option 1 twice toggles it off, which leaves 0 and
        // 2, the correct answer.
        pick(multiple, 0, 1, 2, 1);
        assertEquals(Arrays.asList(0, 2), chosen(multiple));
        click(multiple.findViewById(R.id.tvtijiao));
        await(() -> "回答正确。".equals(ShadowToast.getTextOfLatestToast()));

        ADailyTopicListActivity trueFalse = tapRow(mine, 2, ADailyTopicListActivity.class);
        assertEquals(2, list(trueFalse).getAdapter().getCount());
        // A subjective question has no options to choose: the option list is hidden and the
        // reference answer shows at once.
        ADailyTopicListActivity subjective = tapRow(mine, 3, ADailyTopicListActivity.class);
        assertEquals(View.GONE, subjective.findViewById(R.id.mlist).getVisibility());
        assertEquals(View.VISIBLE, subjective.findViewById(R.id.lldaanjiexi).getVisibility());
        assertEquals("【参考答案】: 吸入支气管舒张剂后FEV1/FVC<70%", text(subjective, R.id.tvcorrects));

        // Reopened later, the answered question comes back with its stored choice and the 返回
        // button, and the screen stays open.
        AdailyListPageActivity later = page(0, 0, 101, 102, 103, 104);
        ADailyTopicListActivity again = tapRow(later, 0, ADailyTopicListActivity.class);
        assertEquals("返回", text(again, R.id.tvtijiao));
        assertEquals(Arrays.asList(0), chosen(again));
        assertFalse(again.isFinishing());
    }
}
