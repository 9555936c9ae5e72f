package com.pelredor.adulteducation.bean;

//下载队列中的一节课
public class XiaZaiBean {

    private String url;
    private int groupPosition;
    private int childPosition;
    private int id;
    private String name;

    public XiaZaiBean(String url, int groupPosition, int childPosition, int id, String name) {
        this.url = url;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.id = id;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
