/*
 * Checks the masters' lecture screen that MainActivity opens on the MY_BC_SIX broadcast, reusing
 * openFromMain from LiveTodayActivityTest. The first course's type-1 lectures show without a tap,
 * and choosing another course reloads the list. Tapping a lecture opens the live detail with that
 * lecture's id.
 */
package com.pelredor.adulteducation.acyivity;

import static com.pelredor.adulteducation.acyivity.LiveTodayActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MastersCourseActivityTest extends StandInTest {

    @Test
    public void mastersLecturesFollowTheCourse() {
        MastersCourseActivity live = openFromMain(Robolectric.setupActivity(MainActivity.class), "MY_BC_SIX", MastersCourseActivity.class);
        GridView courses = live.findViewById(R.id.gridv1);
        ListView list = live.findViewById(R.id.mlistmingshi);
        assertEquals("名师专场", text(live, R.id.tv_title));
        // the first course's lectures (type 1) show at once
        await(() -> list.getCount() == 1);
        assertEquals("高数名师系列课", text(row(list, 0), R.id.tvTitel));
        assertEquals("2024-06-05开始每周三19:30-21:00进行直播", text(row(list, 0), R.id.tvtime));
        assertEquals("张教授", text(row(list, 0), R.id.tvName));
        // The booking label is padded with three spaces on each side, and the assertion keeps
        // them.
        assertEquals("   预约   ", text(row(list, 0), R.id.tvlijiyuyue));

        tap(courses, 1);
        // Both courses have one lecture, so the wait checks the title as well as the count.
        await(() -> list.getCount() == 1 && "英语写作名师课".equals(text(row(list, 0), R.id.tvTitel)));
        tap(list, 0);
        assertEquals(106, started(live, LiveInfo2Activity.class).getIntExtra("ID", 0));
    }
}
