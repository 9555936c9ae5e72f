/*
 * Checks the today's-lives screen that MainActivity starts on the MY_BC_THERR broadcast. A
 * category grid fills a course grid, which in turn fills a list of that course's lives, and the
 * bottom bar hands control back to MainActivity's tabs. openFromMain is shared with other screens
 * that are opened the same way. Each tap reloads the lists below it, so list assertions wait until
 * both the count and the first title match the new choice.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LiveTodayActivityTest extends StandInTest {

    /** Sends the home tab's broadcast to MainActivity and opens the screen it starts. */
    static <T extends Activity> T openFromMain(MainActivity main, String action, Class<T> screen) {
        // MainActivity starts the screen in reaction to this broadcast. The screen is then taken
        // from MainActivity's started intents and opened with that intent, so it keeps any extras
        // MainActivity put on it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        return open(screen, started(main, screen));
    }

    @Test
    public void todaysLivesFollowTheCategoryAndCourse() {
        LiveTodayActivity live = openFromMain(Robolectric.setupActivity(MainActivity.class), "MY_BC_THERR", LiveTodayActivity.class);
        GridView categories = live.findViewById(R.id.gridv);
        GridView courses = live.findViewById(R.id.gridv1);
        ListView list = live.findViewById(R.id.mlistmingshi);
        assertEquals("直播课程推荐", text(live, R.id.tv_title));
        // Three categories; the third, index 2, has no courses and is used further down.
        assertEquals(3, categories.getCount());
        assertEquals("考研专区", text(row(categories, 2), R.id.tvname));
        assertEquals("高等数学", text(row(courses, 0), R.id.tvname));
        // the first course's lives of type 2 only (its masters' lecture is not listed)
        await(() -> list.getCount() == 1);
        assertEquals("高数极限精讲", text(row(list, 0), R.id.tvName));
        assertEquals("李老师", text(row(list, 0), R.id.tvaddcart1));
        assertEquals("￥19.90", text(row(list, 0), R.id.tvjiaoyu));
        assertEquals("立即预约", text(row(list, 0), R.id.tvbuy));

        tap(courses, 1);
        // Both courses have one live, so the wait also checks the title; a count of 1 alone would
        // already hold for the old list.
        await(() -> list.getCount() == 1 && "英语四级听力串讲".equals(text(row(list, 0), R.id.tvName)));

        // a category without courses empties both
        tap(categories, 2);
        assertEquals(0, courses.getCount());
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tvshow).getVisibility());

        tap(categories, 1);
        assertEquals("会计基础", text(row(courses, 0), R.id.tvname));
        await(() -> list.getCount() == 1 && "会计基础直播答疑".equals(text(row(list, 0), R.id.tvName)));
        tap(list, 0);
        // Tapping a row passes that live's id, 104, to the detail screen as ID.
        assertEquals(104, started(live, LiveInfo2Activity.class).getIntExtra("ID", 0));

        // a course without lives shows the empty text
        tap(courses, 1);
        // The empty answer must leave the screen open. The list is hidden and tvshow is shown in
        // its place.
        await(() -> list.getCount() == 0 && !live.isFinishing());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tvshow).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theBottomBarSwitchesMainsTabAndCloses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LiveTodayActivity live = openFromMain(main, "MY_BC_THERR", LiveTodayActivity.class);
        // The bottom bar button checks the same button in MainActivity's rd_rb and finishes this
        // screen.
        click(live.findViewById(R.id.rb_kecheng));
        idleFor(10);
        assertEquals(R.id.rb_kecheng, ((RadioGroup) main.findViewById(R.id.rd_rb)).getCheckedRadioButtonId());
        assertTrue(live.isFinishing());
    }
}
