/*
 * File helpers for one folder: removing it with everything under it, listing its plain files with
 * an MD5 of each, and creating a file together with any missing parent folders. Listing hashes
 * each file's whole content, so its cost grows with the size of the folder.
 */
package com.pelredor.adulteducation.util;

import com.pelredor.adulteducation.bean.FileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    //递归删除文件夹及其内容
    public static boolean DeleteFolder(String path) {
        File file = new File(path);
        // A missing path reports false without touching anything.
        if (!file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, which ends the recursion. Children go first because
        // a folder that is not empty cannot be deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                DeleteFolder(f.getPath());
            }
        }
        // Only the top-level result is returned, but a child that failed to delete makes this
        // delete fail as well.
        return file.delete();
    }

    //文件夹中的文件及其MD5；文件夹不存在时为null
    public static List<FileBean> getFileList(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        // Sorted by path name so the order is stable; subfolders are skipped and not searched.
        Arrays.sort(files);
        List<FileBean> list = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) {
                list.add(new FileBean(f.getName(), f.getPath(), md5(f)));
            }
        }
        return list;
    }

    //建文件夹和其中的文件
    public static File createFile(String path, String name) {
        File file = new File(path, name);
        file.getParentFile().mkdirs();
        try {
            // A file that already exists is left as it is and still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns the hex MD5 of the whole file: 32 lowercase characters, two per digest byte. Any
     * read or digest error gives an empty string instead of throwing.
     */
    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
