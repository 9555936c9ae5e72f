/*
 * Checks the settings screen: its title, version and cache size, the screens its rows open, and
 * the feedback screen. It also checks that clearing the cache and logging out both go through
 * confirmation dialogs. Each test logs in first. The dialog tests tap the negative button before
 * the positive one, to show that cancelling changes nothing.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingActivityTest extends StandInTest {

    /**
     * Taps the row with the given id and returns the intent the screen was expected to start, so a
     * caller can read its extras.
     */
    private static Intent opened(SettingActivity setting, int id, Class<?> screen) {
        click(setting.findViewById(id));
        return started(setting, screen);
    }

    @Test
    public void showsVersionAndCacheAndOpensItsScreens() {
        login("13800000000");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("设置", text(setting, R.id.tv_title));
        assertEquals("1.0.0", text(setting, R.id.tvbanben));
        opened(setting, R.id.tvYongHuXieYi, ZhuCeXieYiActivity.class);
        opened(setting, R.id.tvdelectvideo, YinSiZhengCeActivity.class);
        opened(setting, R.id.tvFanKui, FeedDackActivity.class);
        assertEquals("修改密码", opened(setting, R.id.tvXiuGaiMM, FrogetPwdActivity.class).getStringExtra("name"));
        opened(setting, R.id.tvGuanYu, AboutActivity.class);

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("版本号：1.0.0", text(about, R.id.tvbanben));
    }

    @Test
    public void clearsTheCacheOnlyAfterConfirming() throws Exception {
        login("13800000000");
        // Writes a 2048-byte file under the cache dir before the screen opens, so the size the
        // screen computes on start includes it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // 2048 bytes divided by 1024 gives 2, shown with two decimals as 2.00KB.
        assertEquals("2.00KB", text(setting, R.id.tvHuanCun));

        click(setting.findViewById(R.id.llHuanCun));
        click(dialog("是否要清除应用缓存？").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(cached.exists());

        click(setting.findViewById(R.id.llHuanCun));
        click(dialog("是否要清除应用缓存？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(cached.exists());
        // After the positive button the file is gone and the size label is recomputed as 0B.
        assertEquals("0B", text(setting, R.id.tvHuanCun));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensLogin() {
        login("13800000000");
        AboutActivity open = Robolectric.setupActivity(AboutActivity.class);
        // An activity registered with BaseApplication is expected to be finished by logout, along
        // with the settings screen itself.
        BaseApplication.addActivity(open);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);

        click(setting.findViewById(R.id.btnLoginOut));
        click(dialog("是否要退出当前账号？").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(SharedPreferencesUtils.getBooleanDate("login"));

        click(setting.findViewById(R.id.btnLoginOut));
        click(dialog("是否要退出当前账号？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(SharedPreferencesUtils.getBooleanDate("login"));
        // Logout sets apitoken to -1 and empties the stored account and password, rather than
        // clearing only the login flag.
        assertEquals("-1", SharedPreferencesUtils.getStringDate("apitoken"));
        assertEquals("", SharedPreferencesUtils.getStringDate("zhanghao"));
        assertEquals("", SharedPreferencesUtils.getStringDate("mima"));
        assertTrue(open.isFinishing());
        assertTrue(setting.isFinishing());
        started(setting, LoginActivity.class);
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsText() {
        login("13800000000");
        FeedDackActivity feedback = Robolectric.setupActivity(FeedDackActivity.class);
        click(feedback.findViewById(R.id.tvtijiao));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Empty text is refused with a toast, and the screen stays open.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.etcontent)).setText("视频加载有点慢");
        click(feedback.findViewById(R.id.tvtijiao));
        await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server keeps sent feedback under me.feedback as JSON. The sent text is passed as the
        // failure message, so a mismatch shows what was actually sent.
        String sent = server.data.getAsJsonObject("me").getAsJsonArray("feedback").toString();
        assertTrue(sent, sent.contains("\"phone\":\"13800000000\",\"content\":\"视频加载有点慢\""));
    }
}
