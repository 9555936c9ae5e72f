/*
 * Wraps collected questions: each item inherits every wrong-question field, Serializable included,
 * and adds qtype.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//收藏的题目：每题同错题（WrongListBean.DataBean），另有收藏时的题库类型
public class WrongTiBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends WrongListBean.DataBean {
        private String qtype;//收藏时的题库类型

        public String getQtype() {
            return qtype;
        }
    }
}
