package com.pelredor.adulteducation.acyivity;

import static com.pelredor.adulteducation.acyivity.LiveTodayActivityTest.row;
import static com.pelredor.adulteducation.acyivity.LiveTodayActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyLiveListActivityTest extends StandInTest {

    @Test
    public void listsTheUsersLives() {
        // not logged in: the call answers 401 and the login screen opens
        Robolectric.setupActivity(MyLiveListActivity.class);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        login("13800000000");
        server.givePurchase("13800000000", "live", 104);
        MyLiveListActivity mine = Robolectric.setupActivity(MyLiveListActivity.class);
        ListView list = mine.findViewById(R.id.mlist);
        await(() -> list.getCount() == 1);
        assertEquals("会计基础直播答疑", row(list, 0, R.id.tvName));
        assertEquals("立即进入", row(list, 0, R.id.tvbuy));
        tap(list, 0);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(LiveInfo2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(104, opened.getIntExtra("ID", 0));
    }
}
