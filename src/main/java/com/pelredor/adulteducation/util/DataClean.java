/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * both trees recursively and formats the byte count. clearAllCache deletes everything inside both,
 * depth first. A missing external cache (null) counts as 0 bytes and is skipped when clearing.
 */
package com.pelredor.adulteducation.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

//应用缓存：内部和外部缓存目录的大小与清除
public class DataClean {

    /**
     * Declared to throw Exception, so callers must catch it.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    //删除目录里的内容，目录本身保留
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A directory's children are deleted first, because File.delete fails on a directory
            // that is not empty.
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that case counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        // Sizes step by 1024: 500 gives "500B", 1536 gives "1.50KB" and 5242880 gives "5.00MB".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            return format.format(size / 1024.0 / 1024.0) + "MB";
        }
        return format.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }
}
