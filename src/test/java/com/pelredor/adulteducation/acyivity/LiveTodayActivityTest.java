package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LiveTodayActivityTest extends StandInTest {

    /** Sends the home tab's broadcast to MainActivity and opens the screen it starts. */
    static <T extends Activity> T openFromMain(MainActivity main, String action, Class<T> screen) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of view id in row i of the list, as its adapter draws it. */
    static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    static String cell(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvname)).getText().toString();
    }

    static void tap(android.widget.AdapterView<?> view, int position) {
        view.performItemClick(null, position, position);
        idleFor(10);
    }

    @Test
    public void todaysLivesFollowTheCategoryAndCourse() {
        LiveTodayActivity live = openFromMain(Robolectric.setupActivity(MainActivity.class), "MY_BC_THERR", LiveTodayActivity.class);
        GridView categories = live.findViewById(R.id.gridv);
        GridView courses = live.findViewById(R.id.gridv1);
        ListView list = live.findViewById(R.id.mlistmingshi);
        assertEquals("直播课程推荐", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, categories.getCount());
        assertEquals("考研专区", cell(categories, 2));
        assertEquals("高等数学", cell(courses, 0));
        // the first course's lives of type 2 only (its masters' lecture is not listed)
        await(() -> list.getCount() == 1);
        assertEquals("高数极限精讲", row(list, 0, R.id.tvName));
        assertEquals("李老师", row(list, 0, R.id.tvaddcart1));
        assertEquals("￥19.90", row(list, 0, R.id.tvjiaoyu));
        assertEquals("立即预约", row(list, 0, R.id.tvbuy));

        tap(courses, 1);
        await(() -> list.getCount() == 1 && "英语四级听力串讲".equals(row(list, 0, R.id.tvName)));

        // a category without courses empties both
        tap(categories, 2);
        assertEquals(0, courses.getCount());
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tvshow).getVisibility());

        tap(categories, 1);
        assertEquals("会计基础", cell(courses, 0));
        await(() -> list.getCount() == 1 && "会计基础直播答疑".equals(row(list, 0, R.id.tvName)));
        tap(list, 0);
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveInfo2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(104, opened.getIntExtra("ID", 0));

        // a course without lives shows the empty text
        tap(courses, 1);
        await(() -> list.getCount() == 0 && !live.isFinishing());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tvshow).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theBottomBarSwitchesMainsTabAndCloses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LiveTodayActivity live = openFromMain(main, "MY_BC_THERR", LiveTodayActivity.class);
        click(live.findViewById(R.id.rb_kecheng));
        idleFor(10);
        assertEquals(R.id.rb_kecheng, ((RadioGroup) main.findViewById(R.id.rd_rb)).getCheckedRadioButtonId());
        assertTrue(live.isFinishing());
    }
}
