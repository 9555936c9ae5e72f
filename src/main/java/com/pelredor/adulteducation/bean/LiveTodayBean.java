/*
 * Same one-list wrapper as the master-class list, but over LiveListbean.Data1Bean items; data is
 * null until a reply has been parsed into it.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//今日直播列表（getLiveHomeMore type 2），也用于我的直播
public class LiveTodayBean {

    private List<LiveListbean.Data1Bean> data;

    public List<LiveListbean.Data1Bean> getData() {
        return data;
    }
}
