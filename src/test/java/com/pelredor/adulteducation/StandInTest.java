/*
 * Base class for the app's Robolectric tests. One StandInServer is started per test class and
 * shared. Before every test the preferences file is emptied, the seeded user is reset and the
 * pending payment flag is cleared. Tests drive the UI through click, tap, open and openTab, and
 * wait with await, which runs the main looper in short steps until a condition holds or ten
 * seconds pass. The other helpers find started screens, dialogs and views inside popup windows,
 * and log users in by writing the same keys the app reads.
 */
package com.pelredor.adulteducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stub.server.StandInServer;

/**
 * Base of the app's tests: the server stand-in runs in-process on the port the app's settings
 * name, each test starts with no stored login, and Retrofit's answers are awaited on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /**
     * Static so one server serves every test in the class; the reset before each test, not a
     * restart, keeps tests apart.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class before any @Before method, so server is set when clearPreferences
        // uses it.
        server = StandInServer.start();
    }

    /**
     * Each test starts logged out, the seeded user has bought nothing, with no balance, and no
     * WeChat payment is pending from an earlier test.
     */
    @Before
    public void clearPreferences() {
        // This is the same file SharedPreferencesUtils uses. commit writes at once, so nothing
        // from the previous test can be read back.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("adulteducation", Context.MODE_PRIVATE).edit().clear().commit();
        server.resetUser("13800000000");
        // A static field outlives a test inside the same JVM, so it has to be reset by hand.
        WXPayEntryActivity.intwhat = 0;
    }

    /** Clicks as a person would: ButterKnife's click listeners take one click per frame. */
    protected static void click(View view) {
        view.performClick();
        // Runs whatever the click posted before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Taps row i of a list or grid, with the row as its adapter draws it. */
    protected static void tap(AdapterView<?> list, int i) {
        // The row view comes fresh from row, and both position and id are passed as i.
        list.performItemClick(row(list, i), i, i);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (the server's answers arrive there). */
    protected static void await(BooleanSupplier condition) {
        await(condition, () -> "timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void await(BooleanSupplier condition, Supplier<String> timedOut) {
        // The deadline is ten seconds of wall-clock time, not of the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                // The failure message is built only when the wait times out.
                throw new AssertionError(timedOut.get());
            }
            // Each round runs the posted work and then sleeps 10 ms, so work on other threads can
            // move on.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass runs anything posted right after the condition came true.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper's clock on by this much (delayed posts, timers). */
    protected static void idleFor(long millis) {
        // Advances the looper's clock so posts delayed by up to millis run; no real time passes.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Logs the seeded user in as LoginActivity stores it, and returns the token. */
    protected static String login(String phone) {
        StandInServer.User u = server.userByPhone(phone);
        // The token comes from the server's issueToken, so it matches what the server handed out
        // for this user.
        String token = server.issueToken(u);
        SharedPreferencesUtils.setBooleanDate("login", true);
        SharedPreferencesUtils.setStringDate("apitoken", token);
        SharedPreferencesUtils.setStringDate("zhanghao", phone);
        SharedPreferencesUtils.setStringDate("mima", u.password);
        SharedPreferencesUtils.setStringDate("username", u.username);
        // isVip is stored under the int key vip, which getIntDate reads.
        SharedPreferencesUtils.setIntDate("vip", u.isVip);
        return token;
    }

    /** A new user "学员" + the phone's last four digits, password 123456, logged in; returns the token. */
    protected static String newUser(String phone) {
        // substring(7) keeps the last four digits of an 11-digit number. Shorter numbers give
        // fewer digits, and numbers under 7 characters throw.
        server.addUser(phone, "123456", "学员" + phone.substring(7));
        return login(phone);
    }

    /** Opens a screen with the intent (and extras) its callers send. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already on the intent, and setup takes the activity
        // through create, start and resume, so it is showing when returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The app's main screen switched by its bottom-bar button to a tab; returns that tab's fragment. */
    protected static <F extends Fragment> F openTab(int button, Class<F> tab) {
        // A fresh MainActivity is created on each call, so tabs from earlier calls do not count.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(button));
        // The first fragment of the requested type is returned, even if fragments of other tabs
        // are still attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return tab.cast(f);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    /** Waits for the next screen the activity (or the application) starts, checks it is this one, and returns its intent. */
    protected static Intent started(ContextWrapper from, Class<?> screen) {
        // peek only looks, so the intent stays queued until getNextStartedActivity takes it; a
        // second call then waits for the next start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null, () -> "no screen started; expected " + screen.getSimpleName());
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compared by full class name, so a different screen fails here and the message shows both
        // names.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the latest alert dialog to show with this message, and returns it. */
    protected static AlertDialog dialog(String message) {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // isShowing skips dismissed dialogs, and String.valueOf turns the CharSequence
            // message, or null, into text before comparing.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        }, () -> "no dialog \"" + message + "\"; latest: " + (ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The view with this id in the newest open popup window that has one, or null. */
    protected static <T extends View> T popup(Activity a, int id) {
        // Collects the views of every window added through the activity's window manager, oldest
        // first.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Walks from the end, so the newest window wins when several hold the id.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            // Only a popup window's root view counts, so a view with the same id in the activity's
            // own layout is skipped.
            if (v != null && windows.get(i).getClass().getSimpleName().equals("PopupDecorView")) {
                return (T) v;
            }
        }
        return null;
    }

    /** The text of the view with this id in the newest open popup window that has one. */
    protected static String popupText(Activity a, int id) {
        // Throws if no open popup has the id.
        return ((TextView) popup(a, id)).getText().toString();
    }

    /** In the open pay popup: picks the way to pay (0 keeps the default, Alipay) and buys; the popup closes. */
    protected static void payBy(Activity a, int way) {
        // way is a view id inside the popup, and 0 leaves the default choice as it is.
        if (way != 0) {
            click(popup(a, way));
        }
        click(popup(a, R.id.tvNowBuy));
        // Buying must close the popup, so afterwards no open popup has tvNowBuy any more.
        assertNull(popup(a, R.id.tvNowBuy));
    }

    /** Row i of a list or grid as its adapter draws it. */
    protected static View row(AdapterView<?> list, int i) {
        // The adapter builds a new row on each call with no recycled view, so this is not the row
        // shown on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks only in the activity's own layout, not in popups, and throws if the view is missing or
     * not a TextView.
     */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
