/*
 * Launches SplashActivity with a launcher intent and checks three things: its first-run agreement
 * panel, the delayed hand-off to MainActivity, and the update panel. The update panel depends on
 * the server's version and forced flag. The FIRSTLOGIN preference decides whether the agreement
 * shows, and the server version is reset after each test.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends StandInTest {

    /**
     * Builds the activity with a MAIN/LAUNCHER intent and runs setup(), so it is resumed when
     * returned.
     */
    private ActivityController<SplashActivity> start() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    @After
    public void resetVersion() {
        // Tests change the server version, so it is put back to 1.0.0 with forced flag 0 after
        // each one.
        server.setVersion("1.0.0", 0);
    }

    @Test
    public void firstLaunchShowsAgreementAndAgreeingOpensMain() {
        SplashActivity splash = start().get();
        View panel = splash.findViewById(R.id.llshow);
        assertEquals(View.VISIBLE, panel.getVisibility());

        TextView info = splash.findViewById(R.id.tvinfo);
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) info.getText())
                .getSpans(0, info.getText().length(), android.text.style.ClickableSpan.class);
        // The agreement text carries two clickable spans: the first opens ZhuCeXieYiActivity and
        // the second opens YinSiZhengCeActivity.
        spans[0].onClick(info);
        started(splash, ZhuCeXieYiActivity.class);
        spans[1].onClick(info);
        started(splash, YinSiZhengCeActivity.class);

        click(splash.findViewById(R.id.tvtongyi));
        // Agreeing stores FIRSTLOGIN as true and hides the panel; MainActivity follows only after
        // a delay.
        assertTrue(SharedPreferencesUtils.getBooleanDate("FIRSTLOGIN"));
        assertEquals(View.GONE, panel.getVisibility());
        // Each poll advances the clock 100 ms and only peeks at the queue, so started() can still
        // take the intent afterwards.
        await(() -> {
            idleFor(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closingTheAgreementQuitsAndLaterLaunchSkipsIt() {
        SplashActivity splash = start().get();
        click(splash.findViewById(R.id.img));
        // Closing the panel finishes the splash and starts nothing.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With FIRSTLOGIN already set, the panel stays hidden and the delayed hand-off runs
        // straight away.
        SharedPreferencesUtils.setBooleanDate("FIRSTLOGIN", true);
        SplashActivity again = start().get();
        assertEquals(View.GONE, again.findViewById(R.id.llshow).getVisibility());
        await(() -> {
            idleFor(100);
            return shadowOf(again).peekNextStartedActivity() != null;
        });
        started(again, MainActivity.class);
    }

    @Test
    public void newerVersionShowsUpdatePanel() {
        SharedPreferencesUtils.setBooleanDate("FIRSTLOGIN", true);
        // A newer version with forced flag 1 shows the update panel without a close button.
        server.setVersion("1.1.0", 1);
        SplashActivity forced = start().get();
        View panel = forced.findViewById(R.id.rlUpDate);
        await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forced.findViewById(R.id.imgclose).getVisibility());
        assertEquals("修复了一些问题", text(forced, R.id.tvContext));
        click(forced.findViewById(R.id.tvshengji));
        // The upgrade button opens a VIEW intent on the server's apk download.
        Intent download = shadowOf(forced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/app.apk"));

        server.setVersion("1.1.0", 0);
        SplashActivity optional = start().get();
        View close = optional.findViewById(R.id.imgclose);
        await(() -> optional.findViewById(R.id.rlUpDate).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, close.getVisibility());
        // An optional update can be closed, after which MainActivity starts within the 2000 ms
        // idled.
        click(close);
        idleFor(2000);
        started(optional, MainActivity.class);

        // 1.3.0 is newer than 1.2.10
        shadowOf(optional.getPackageManager()).getInternalMutablePackageInfo(optional.getPackageName())
                .versionName = "1.2.10";
        server.setVersion("1.3.0", 0);
        SplashActivity twoDigits = start().get();
        await(() -> twoDigits.findViewById(R.id.rlUpDate).getVisibility() == View.VISIBLE);
    }
}
