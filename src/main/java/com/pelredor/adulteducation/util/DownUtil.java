/*
 * Static helpers shared by screens: the bottom tab bar, logging out when the token has expired,
 * the customer-service contact, and copying a downloaded video into a fixed external folder. Tab
 * switching works by broadcast. The tapped tab sends an action that the main screen listens for,
 * and the screen holding the tab bar then closes itself.
 */
package com.pelredor.adulteducation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.RadioGroup;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.acyivity.LoginActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.config.API;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownUtil {

    //底部导航：点哪个标签就让MainActivity切到哪个标签，并关闭当前页面
    public static void DiBuDaoHang(final RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Intent intent = new Intent();
                if (checkedId == R.id.rb_home) {
                    intent.setAction("MY_BC_HOME");
                } else if (checkedId == R.id.rb_kecheng) {
                    intent.setAction("MY_BC_FOUR");
                } else if (checkedId == R.id.rb_tiku) {
                    intent.setAction("MY_BC_ONE");
                } else {
                    intent.setAction("MY_BC_MY");
                }
                // The group's context must be an Activity, or this cast throws; the sending screen
                // finishes right after, so the main screen below it shows the chosen tab.
                Activity activity = (Activity) radioGroup.getContext();
                activity.sendBroadcast(intent);
                activity.finish();
            }
        });
    }

    //登录失效：清除登录信息，关闭页面，打开登录页
    public static void YanZhengToken() {
        // The stored login flag and token are overwritten before anything closes, so the login
        // screen opened next finds the user logged out.
        SharedPreferencesUtils.setBooleanDate("login", false);
        SharedPreferencesUtils.setStringDate("apitoken", "-1");
        BaseApplication application = BaseApplication.getApplication();
        ToastUtils.showInfo(application, "登录已失效，请重新登录");
        application.AppExit();
        // This starts from the application context rather than an activity, so Android requires
        // the new-task flag.
        application.startActivity(new Intent(application, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    //在线客服：号码则拨打，否则打开客服页面
    public static void kefu(Context context, String phone) {
        Intent intent;
        // Only digits and hyphens count as a phone number, so 400-123-4567 dials; anything else is
        // sent as the type query of the web page.
        if (phone != null && phone.matches("[0-9-]+")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(API.SHARE_HTTP + "kefu?type=" + phone));
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    //"解密"已下载的课程视频：下载的文件按原样保存，复制到解密文件夹 name.MP4 供播放
    public static void JieMaShiPin(String name, String path) {
        File out = new File(Environment.getExternalStorageDirectory().getPath() + "/hukaotongjiemiwenjian/" + name + ".MP4");
        // Creates the folder on first use, since the output stream cannot open inside a missing
        // folder.
        out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(path); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1. A failure is only printed, and the
            // caller is not told.
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
