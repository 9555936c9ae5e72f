/*
 * Starts an Aria download of an image URL into the public Pictures directory, naming the file
 * after the URL's last path segment, so a/b/c.png is saved as c.png. start returns at once, and
 * the download goes on without the caller.
 */
package com.pelredor.dsexamination.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.arialyy.aria.core.Aria;

import java.io.File;

public class DonwloadSaveImg {

    //保存网页里的图片到相册目录，进度和结果由页面注册的 Aria 监听显示
    public static void donwloadImg(Context context, String url) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Aria.download(context)
                .load(url)
                .setDownloadPath(new File(dir, Uri.parse(url).getLastPathSegment()).getPath())
                .start();
    }
}
