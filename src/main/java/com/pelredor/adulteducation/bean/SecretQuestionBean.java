/*
 * Holds a list of exam papers; each read-only entry carries the id, time limit and question count
 * that a screen can show before a paper is opened.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//考前密题：试卷列表
public class SecretQuestionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int duration;//考试时间（分钟）
        private int quantity;//题数
        /**
         * Plain subject text, not an id.
         */
        private String category;//考试科目

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDuration() {
            return duration;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getCategory() {
            return category;
        }
    }
}
