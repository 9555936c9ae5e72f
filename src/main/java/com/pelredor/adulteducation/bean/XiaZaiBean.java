/*
 * Holds one queued lesson download: DownServer matches url against Aria's task key and builds the
 * file name from name. XiaZaiBean does not override equals, so list removal finds it by identity.
 */
package com.pelredor.adulteducation.bean;

//下载队列中的一节课（章节和课时的位置只是调用处传入，不保存）
public class XiaZaiBean {

    private String url;
    private int id;
    private String name;

    public XiaZaiBean(String url, int groupPosition, int childPosition, int id, String name) {
        this.url = url;
        this.id = id;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
