/*
 * Holds categories, each with its courses, and a local state at both levels that starts at 0 and
 * changes only through setState. Every level is Serializable because serializing the wrapper also
 * writes the lists and their items, and one non-serializable level would make it fail.
 */
package com.pelredor.adulteducation.bean;

import java.io.Serializable;
import java.util.List;

//直播的分类和课程（getCurricularTaxonomy），放在Bundle的"entity"里
public class LiveBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private int state;
        private List<CoursesBean> courses;

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public static class CoursesBean implements Serializable {
            private int id;
            private String name;
            /**
             * A course keeps its own state, independent of its category's.
             */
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
        }
    }
}
