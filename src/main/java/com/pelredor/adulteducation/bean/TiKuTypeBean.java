/*
 * Holds the question modules of one subject as read-only entries; total and have_new read 0 when
 * the reply omits them.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//科目的题库模块 (getSubjectType)：模块名、题目数 total，have_new 为 1 时有新题
public class TiKuTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int total;
        private int have_new;

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public int getHave_new() {
            return have_new;
        }
    }
}
