/*
 * Entries carry id, name and thumbnail from the response, plus a local state that starts at 0
 * after parsing, so none is selected until setState(1) is called.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//课程列表（首页精品课程、课程页的阶段）
public class KeCheng1Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String thumbnail;
        //1 选中
        private int state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
