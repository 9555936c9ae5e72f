/*
 * Drives the register screen and the password-change screen through one submit helper, then checks
 * both the toasts and what the server stores. Registration is tried with a short number, then a
 * valid one, then the same number again. The first account's password must survive the duplicate
 * attempt.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends StandInTest {

    /**
     * Fills in phone and password, then taps tvqueding. A FrogetPwdActivity is passed here too, so
     * it is a RegisterActivity and uses the same field ids.
     */
    private static void submit(RegisterActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.etphone)).setText(phone);
        ((EditText) screen.findViewById(R.id.etpassword)).setText(password);
        click(screen.findViewById(R.id.tvqueding));
    }

    @Test
    public void registersAPhoneOnceAndRefusesABadOrTakenOne() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // Seven digits fail the phone check at once, so the toast is read without waiting.
        submit(register, "1380000", "abc123");
        assertEquals("输入手机号格式不正确", ShadowToast.getTextOfLatestToast());
        submit(register, "13911112222", "abc123");
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        RegisterActivity twice = Robolectric.setupActivity(RegisterActivity.class);
        submit(twice, "13911112222", "abc123");
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
        assertEquals("abc123", server.userByPhone("13911112222").password);
    }

    @Test
    public void changingThePasswordSendsTheNewOne() {
        server.addUser("13722223333", "old111", "老学员");
        FrogetPwdActivity change = open(FrogetPwdActivity.class, new Intent().putExtra("name", "修改密码"));
        assertEquals("修改密码", text(change, R.id.tv_title));
        submit(change, "13722223333", "new222");
        await(change::isFinishing);
        assertEquals("new222", server.userByPhone("13722223333").password);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
    }
}
