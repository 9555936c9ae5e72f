/*
 * Container for two unrelated entry types; the outer class has no fields, so responses are parsed
 * straight into Data1Bean or DataBean. Neither type is Serializable. Each has its own
 * TeacherInfoBean, so the two teacher classes are not interchangeable even though they look alike.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//直播列表的条目：Data1Bean 今日直播、我的直播、直播详情，DataBean 名师专场
public class LiveListbean {

    public static class Data1Bean {
        private int id;
        private String title;
        private String thumbnail;
        private int own;
        private double univalence;
        /**
         * start_date, start_time and stop_time appear both here and inside live_time. They are
         * filled independently and nothing copies one into the other, so the two can differ.
         */
        private String start_date;
        private String start_time;
        private String stop_time;
        /**
         * playurl exists only on Data1Bean.
         */
        private String playurl;
        private LiveTimeBean live_time;
        /**
         * A list of teachers here, while DataBean holds a single teacher object.
         */
        private List<TeacherInfoBean> teacher_info;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getOwn() {
            return own;
        }

        /**
         * own is the only field with a setter, so local code can change it without a new response.
         */
        public void setOwn(int own) {
            this.own = own;
        }

        public double getUnivalence() {
            return univalence;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public String getPlayurl() {
            return playurl;
        }

        public LiveTimeBean getLive_time() {
            return live_time;
        }

        public List<TeacherInfoBean> getTeacher_info() {
            return teacher_info;
        }

        public static class LiveTimeBean {
            private String start_date;
            private String start_time;
            private String stop_time;

            public String getStart_date() {
                return start_date;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStop_time() {
                return stop_time;
            }
        }

        public static class TeacherInfoBean {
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

    public static class DataBean {
        private int id;
        private String title;
        private String start_date;
        /**
         * week is delivered as its own string; it is not derived from start_date here.
         */
        private String week;
        private String start_time;
        private String stop_time;
        /**
         * A double, 0.0 when the key is absent.
         */
        private double univalence;
        /**
         * subscribe and own are plain ints with no setters, and 0 when the key is absent.
         */
        private int subscribe;
        private int own;
        /**
         * A single object, so a JSON array under this key would not fit this field.
         */
        private TeacherInfoBean teacher_info;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getWeek() {
            return week;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public double getUnivalence() {
            return univalence;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public int getOwn() {
            return own;
        }

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public static class TeacherInfoBean {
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
