/*
 * Holds two lists: stage entries with their teachers, and Data1Bean entries. DataBean and its
 * TeachersBean are Serializable, so a stage can be serialized together with its teachers.
 * Data1Bean is not Serializable, so serializing one would fail.
 */
package com.pelredor.adulteducation.bean;

import java.io.Serializable;
import java.util.List;

//课程阶段：data 阶段，data1 套餐
public class JingPinKeCheng1Bean {

    /**
     * Each list is null when its key is missing.
     */
    private List<DataBean> data;
    private List<Data1Bean> data1;

    public List<DataBean> getData() {
        return data;
    }

    public List<Data1Bean> getData1() {
        return data1;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String thumbnail;
        /**
         * Kept as the raw string; this class does not parse it as a date.
         */
        private String updated_at;
        private int class_hour;
        /**
         * vip, charge and own are plain ints with no setters, so they hold the parsed values, or 0
         * when a key is absent.
         */
        private int vip;
        private int charge;
        private int own;
        /**
         * A double, and String.valueOf(99.0) is "99.0", so display code has to format it if
         * trailing zeros should not show.
         */
        private double univalence;
        /**
         * TeachersBean must stay Serializable for DataBean serialization to succeed, because the
         * list items are written along with it.
         */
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

        public static class TeachersBean implements Serializable {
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

    //套餐
    public static class Data1Bean {
        private int id;
        private String name;
        private String thumbnail;
        private double univalence;
        private int own;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public double getUnivalence() {
            return univalence;
        }

        public int getOwn() {
            return own;
        }
    }
}
