/*
 * Checks that the main screen opens on rb_home, and that the MY_BC_ONE and MY_BC_FOUR broadcasts
 * the bottom-bar helper sends switch it to rb_tiku and rb_kecheng without closing it.
 */
package com.pelredor.adulteducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends StandInTest {

    @Test
    public void opensOnHomeAndTabBroadcastsSwitchTabs() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.rd_rb);
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MY_BC_ONE"));
        // Lets the clock run so the broadcast reaches the activity's receiver before the tab is
        // checked.
        idleFor(10);
        assertEquals(R.id.rb_tiku, tabs.getCheckedRadioButtonId());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MY_BC_FOUR"));
        idleFor(10);
        assertEquals(R.id.rb_kecheng, tabs.getCheckedRadioButtonId());
        assertTrue(!main.isFinishing());
    }
}
