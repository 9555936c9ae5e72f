/*
 * All three values are set once in the constructor and never change, since there are no setters;
 * Serializable lets one be written with Java serialization.
 */
package com.pelredor.adulteducation.bean;

import java.io.Serializable;

//手机上的课程视频文件
public class FileBean implements Serializable {

    private String filename;
    private String filepath;
    private String strMD5;

    public FileBean(String filename, String filepath, String strMD5) {
        this.filename = filename;
        this.filepath = filepath;
        this.strMD5 = strMD5;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getStrMD5() {
        return strMD5;
    }
}
