/*
 * Holds the question-bank tab's categories, each with its subjects, plus the banner items.
 * DataBean and SubjectsBean each carry an int state that code sets through setters to mark a
 * selection; it reads 0 after parsing unless the reply sends it.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//题库分类 (getTopicTaxonomy)：分类和各分类下的科目，data1 为题库页的轮播图
public class TiKuBean {

    private List<DataBean> data;
    private List<Data1Bean> data1;

    public List<DataBean> getData() {
        return data;
    }

    public List<Data1Bean> getData1() {
        return data1;
    }

    /**
     * A category; subjects is null if the reply omits it.
     */
    public static class DataBean {
        private String name;
        private List<SubjectsBean> subjects;
        //1 选中
        private int state;

        public String getName() {
            return name;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public int getState() {
            return state;
        }

        /**
         * Nothing here keeps a single selection: code that sets one category to 1 must reset the
         * others itself.
         */
        public void setState(int state) {
            this.state = state;
        }

        public static class SubjectsBean {
            private int id;
            private String name;
            //1 选中
            private int state;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getState() {
                return state;
            }

            /**
             * A subject's selection is kept apart from its category's state, with one flag per
             * level.
             */
            public void setState(int state) {
                this.state = state;
            }
        }
    }

    //轮播图：type 为 setmeal（套餐 id）、course（课程 id）或 web（网址），值在 value
    public static class Data1Bean {
        private String thumbnail;
        private String type;
        /**
         * This is a String even when it holds a setmeal or course id, so parse it as a number for
         * those types.
         */
        private String value;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
