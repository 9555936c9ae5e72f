package com.pelredor.adulteducation.util;

import java.io.File;

public class FileUtils {

    //递归删除文件夹及其内容
    public static boolean DeleteFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                DeleteFolder(f.getPath());
            }
        }
        return file.delete();
    }
}
