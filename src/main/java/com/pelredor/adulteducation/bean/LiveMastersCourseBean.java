/*
 * Wraps the reply's data list of LiveListbean.DataBean items; with no setter, code only reads the
 * list once it has been parsed.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//名师专场列表（getLiveHomeMore type 1）
public class LiveMastersCourseBean {

    private List<LiveListbean.DataBean> data;

    public List<LiveListbean.DataBean> getData() {
        return data;
    }
}
