/*
 * Parses a teacher reply into a profile object and a list of taught courses. Data1Bean adds
 * nothing to JingPinKeCheng1Bean.DataBean, so each course item has exactly that type's fields and
 * can be passed wherever that type is expected.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//讲师：data 简介，data1 讲授的课程（同课程的阶段 JingPinKeCheng1Bean.DataBean）
public class TeacherInfoBean {

    private DataBean data;
    private List<Data1Bean> data1;

    public DataBean getData() {
        return data;
    }

    public List<Data1Bean> getData1() {
        return data1;
    }

    public static class DataBean {
        private String name;
        private String thumbnail;
        private String describe;

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getDescribe() {
            return describe;
        }
    }

    public static class Data1Bean extends JingPinKeCheng1Bean.DataBean {
    }
}
