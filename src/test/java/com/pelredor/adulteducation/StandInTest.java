package com.pelredor.adulteducation;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.server.StandInServer;

/**
 * Base of the app's tests: the server stand-in runs in-process on the port the app's settings
 * name, each test starts with no stored login, and Retrofit's answers are awaited on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    /** Each test starts logged out, and the seeded user has bought nothing, with no balance. */
    @Before
    public void clearPreferences() {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("adulteducation", Context.MODE_PRIVATE).edit().clear().commit();
        server.resetUser("13800000000");
    }

    /** Clicks as a person would: ButterKnife's click listeners take one click per frame. */
    protected static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (the server's answers arrive there). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs the seeded user in as LoginActivity stores it, and returns the token. */
    protected static String login(String phone) {
        StandInServer.User u = server.userByPhone(phone);
        String token = server.issueToken(u);
        com.pelredor.adulteducation.util.SharedPreferencesUtils.setBooleanDate("login", true);
        com.pelredor.adulteducation.util.SharedPreferencesUtils.setStringDate("apitoken", token);
        com.pelredor.adulteducation.util.SharedPreferencesUtils.setStringDate("zhanghao", phone);
        com.pelredor.adulteducation.util.SharedPreferencesUtils.setStringDate("mima", u.password);
        com.pelredor.adulteducation.util.SharedPreferencesUtils.setStringDate("username", u.username);
        com.pelredor.adulteducation.util.SharedPreferencesUtils.setIntDate("vip", u.isVip);
        return token;
    }

    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(Looper.getMainLooper() != null);
    }
}
