package com.pelredor.adulteducation.bean;

import java.util.List;

//讲师：data 简介，data1 讲授的课程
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

    public static class Data1Bean {
        private int id;
        private String name;
        private String thumbnail;
        private String updated_at;
        private int class_hour;
        private int vip;
        private int charge;
        private int own;
        private double univalence;
        private List<TeachersBean> teachers;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public int getVip() {
            return vip;
        }

        public int getCharge() {
            return charge;
        }

        public int getOwn() {
            return own;
        }

        public double getUnivalence() {
            return univalence;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public static class TeachersBean {
            private String name;
            private String thumbnail;

            public String getName() {
                return name;
            }

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
