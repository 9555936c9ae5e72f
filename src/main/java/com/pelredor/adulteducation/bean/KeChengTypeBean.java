/*
 * Holds categories and banner entries; category state is local and starts at 0, so no category is
 * selected until setState(1).
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//课程分类 (getCurricularTaxonomy)：分类，data1 为课程页的轮播图
public class KeChengTypeBean {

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

        public void setState(int state) {
            this.state = state;
        }

        //分类下的课程（KeChengTypeCAdapter 的格子）
        public static class CoursesBean {
            private String name;
            //1 选中
            private int state;

            public String getName() {
                return name;
            }

            public int getState() {
                return state;
            }
        }
    }

    //轮播图：type 为 setmeal（套餐 id）、course（课程 id）或 web（网址），值在 value
    public static class Data1Bean {
        private String thumbnail;
        private String type;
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
