/*
 * Holds columns with their subjects, plus banner entries. The state fields are the only mutable
 * data and start at 0 after parsing, so nothing is selected until setState(1) is called.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//每日真题：栏目（data）和轮播图（data1）
public class AdailyListBean {

    /**
     * Either list is null when its key is missing from the response, so callers check before
     * iterating.
     */
    private List<DataBean> data;
    private List<Data1Bean> data1;

    public List<DataBean> getData() {
        return data;
    }

    public List<Data1Bean> getData1() {
        return data1;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int state;//本地选中标记 1=选中
        private List<SubjectsBean> subjects;

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        /**
         * Each subject keeps its own state, separate from its column's, so selecting a subject
         * does not change the column.
         */
        public static class SubjectsBean {
            private int id;
            private String name;
            private int state;//本地选中标记 1=选中

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }

    public static class Data1Bean {
        private String type;//setmeal 套餐 course 课程 web 网页
        private String value;
        private String thumbnail;

        /**
         * value is read together with type; this class never interprets either one.
         */
        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
