/*
 * Checks the user's own lives list. Without a login the request is refused and the login screen
 * opens from the application. After live 104 is bought, the list shows it as 立即进入 and opens its
 * detail with that id.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;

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
        // The login screen is started on the application context rather than on the list screen,
        // so that is where the started intent is looked up.
        started(RuntimeEnvironment.getApplication(), LoginActivity.class);

        login("13800000000");
        server.givePurchase("13800000000", "live", 104);
        // The purchase is made before the screen opens, because the list is filled by its first
        // load.
        MyLiveListActivity mine = Robolectric.setupActivity(MyLiveListActivity.class);
        ListView list = mine.findViewById(R.id.mlist);
        await(() -> list.getCount() == 1);
        assertEquals("会计基础直播答疑", text(row(list, 0), R.id.tvName));
        assertEquals("立即进入", text(row(list, 0), R.id.tvbuy));
        tap(list, 0);
        assertEquals(104, started(mine, LiveInfo2Activity.class).getIntExtra("ID", 0));
    }
}
