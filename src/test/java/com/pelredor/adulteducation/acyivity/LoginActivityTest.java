/*
 * Tests the login screen. Input checks answer with toasts before any request is sent, and a wrong
 * password is refused by the server. A right password stores the login flag, token, name and phone
 * through SharedPreferencesUtils and opens MainActivity. The WeChat, password-reset and register
 * links are also checked. fill types both fields and taps the login button, so every attempt
 * passes through the same checks in the same order.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInTest {

    private static void fill(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.etzhanghao)).setText(phone);
        ((EditText) login.findViewById(R.id.etmima)).setText(password);
        click(login.findViewById(R.id.tvdenglu));
    }

    @Test
    public void refusesBadInputAndWrongPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The checks run in order: empty phone, then empty password, then phone format. A
        // five-digit number fails the format check.
        fill(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(login, "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill(login, "12345", "123456");
        assertEquals("输入手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // Only a well-formed phone with a non-empty password reaches the server. Its refusal must
        // neither start a screen nor set the login flag.
        fill(login, "13800000000", "wrong");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedPreferencesUtils.getBooleanDate("login"));
    }

    @Test
    public void rightPasswordStoresLoginAndOpensMainThenLogsInAgain() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        fill(login, "13800000000", "123456");
        started(login, MainActivity.class);
        assertTrue(SharedPreferencesUtils.getBooleanDate("login"));
        // The stored apitoken must be exactly the token the server issued for that phone.
        assertEquals(server.userByPhone("13800000000").token, SharedPreferencesUtils.getStringDate("apitoken"));
        assertEquals("学员小王", SharedPreferencesUtils.getStringDate("username"));
        assertEquals("13800000000", SharedPreferencesUtils.getStringDate("zhanghao"));

        // With the login flag already set, a new login screen goes straight to MainActivity
        // without any input.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        started(again, MainActivity.class);
    }

    @Test
    public void weChatLoginSaysNotInstalledAndLinksOpenTheirScreens() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // WeChat is not installed under the test runtime, so WeChat login stops at a toast.
        click(login.findViewById(R.id.imgweixindenglu));
        assertEquals("用户没有安装微信", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.tvwangjimima));
        // The reset screen receives its title through the name extra.
        assertEquals("忘记密码", started(login, FrogetPwdActivity.class).getStringExtra("name"));
        click(login.findViewById(R.id.tvzhuce));
        started(login, RegisterActivity.class);
    }
}
