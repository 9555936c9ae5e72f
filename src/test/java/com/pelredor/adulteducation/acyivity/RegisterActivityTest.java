package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends StandInTest {

    private static void submit(RegisterActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.etphone)).setText(phone);
        ((EditText) screen.findViewById(R.id.etpassword)).setText(password);
        click(screen.findViewById(R.id.tvqueding));
    }

    @Test
    public void registeredAccountLogsInAndTakenPhoneIsRefused() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        submit(register, "1380000", "abc123");
        assertEquals("输入手机号格式不正确", ShadowToast.getTextOfLatestToast());
        submit(register, "13911112222", "abc123");
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        RegisterActivity twice = Robolectric.setupActivity(RegisterActivity.class);
        submit(twice, "13911112222", "abc123");
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etzhanghao)).setText("13911112222");
        ((EditText) login.findViewById(R.id.etmima)).setText("abc123");
        click(login.findViewById(R.id.tvdenglu));
        await(login::isFinishing);
    }

    @Test
    public void changedPasswordLogsIn() {
        server.addUser("13722223333", "old111", "老学员");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrogetPwdActivity.class).putExtra("name", "修改密码");
        FrogetPwdActivity change = Robolectric.buildActivity(FrogetPwdActivity.class, intent).setup().get();
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        submit(change, "13722223333", "new222");
        await(change::isFinishing);
        assertEquals("new222", server.userByPhone("13722223333").password);
        assertTrue("密码已修改".equals(ShadowToast.getTextOfLatestToast()));
    }
}
