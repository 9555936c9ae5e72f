/*
 * WeChat sharing, a camera check and a camera-permission dialog. Both share methods get an API
 * object through weixin, which shows a toast and stops when WeChat is not installed. They then
 * fill a media message through send with a title, a text and a thumbnail decoded from a drawable
 * resource, and send it to a chat session.
 */
package com.pelredor.adulteducation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;

import com.pelredor.adulteducation.wxapi.WxConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Tools {

    //微信小程序分享；没有微信时提示
    public static void xiaochengxunfenxiang(Context context, String path, String webpageUrl, String title, String description, int thumbRes) {
        // A null result means the user has already been told, so nothing is sent.
        IWXAPI api = weixin(context);
        if (api == null) {
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.path = path;
        send(context, api, new WXMediaMessage(miniProgram), title, description, thumbRes, SendMessageToWX.Req.WXSceneSession);
    }

    //邀请好友：分享网页到微信；没有微信时提示
    public static void showpopshare(Activity activity, String url, String content, String title, int thumbRes) {
        IWXAPI api = weixin(activity);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        send(activity, api, new WXMediaMessage(webpage), title, content, thumbRes, SendMessageToWX.Req.WXSceneSession);
    }

    private static IWXAPI weixin(Context context) {
        // The API is created with the application context and registered with the app ID before
        // any use, as the WeChat SDK expects.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WxConstants.APP_ID);
        api.registerApp(WxConstants.APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showInfo(context, "您还没有安装微信");
            return null;
        }
        return api;
    }

    private static void send(Context context, IWXAPI api, WXMediaMessage msg, String title, String description, int thumbRes, int scene) {
        msg.title = title;
        msg.description = description;
        // The thumbnail is decoded from the resource again on every share.
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), thumbRes));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction only has to be unique for each request, so the current time in
        // milliseconds is appended to share.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    //字符串中是否含有子串
    public static boolean containsStr(String str, String sub) {
        // Null on either side gives false rather than throwing.
        return str != null && sub != null && str.contains(sub);
    }

    //摄像头是否可用
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Opening the camera is the check itself. It throws when permission is refused or the
            // camera is in use, and returns null on a device with no back-facing camera.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Released in finally on every path, so the check does not leave the camera held.
            if (camera != null) {
                camera.release();
            }
        }
    }

    //没有相机权限时，提示去设置中打开
    public static void showPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("相机不可用，请在设置中打开相机权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page in system settings, where the
                        // permission can be switched on. The cancel button has no listener and
                        // only closes the dialog.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .show();
    }
}
