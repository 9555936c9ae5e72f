/*
 * Holds one course header and its chapters, each chapter with its lessons. Every class in the tree
 * is Serializable so the whole detail can be serialized as one object, and a nested type that
 * dropped Serializable would make that fail. None declares serialVersionUID, so adding or removing
 * fields changes the computed one, and stored copies no longer read back.
 */
package com.pelredor.adulteducation.bean;

import java.io.Serializable;
import java.util.List;

//课程详情：data1 课程，data 章节及其课时
public class KeChengXiangQingBean implements Serializable {

    private Data1Bean data1;
    private List<DataBean> data;

    public Data1Bean getData1() {
        return data1;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class Data1Bean implements Serializable {
        private String thumbnail;
        private String name;
        private int charge;
        private int own;
        /**
         * A double, as in the lessons; it is 0.0 when the key is absent.
         */
        private double univalence;
        private String kit;
        private int click;
        /**
         * The header's teachers are a list, while each chapter carries one teacher flattened into
         * its own teacher_ fields; the two are filled separately and are never synced here.
         */
        private List<TeachersBean> teachers;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getName() {
            return name;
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

        public String getKit() {
            return kit;
        }

        public int getClick() {
            return click;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public static class TeachersBean implements Serializable {
            private int id;
            private String name;
            private String thumbnail;
            private String describe;

            public int getId() {
                return id;
            }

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
    }

    //章节
    public static class DataBean implements Serializable {
        private String name;
        private String thumbnail;
        private int teacher_id;
        private String teacher_name;
        private String teacher_thumbnail;
        private String teacher_describe;
        /**
         * Null when the chapter has no curriculums key.
         */
        private List<CurriculumsBean> curriculums;

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_thumbnail() {
            return teacher_thumbnail;
        }

        public String getTeacher_describe() {
            return teacher_describe;
        }

        public List<CurriculumsBean> getCurriculums() {
            return curriculums;
        }

        //课时；xiazai 0 未下载 1 已下载 2 等待 3 下载中 4 暂停，jindu 下载进度（本地字段）
        public static class CurriculumsBean implements Serializable {
            private int id;
            private String name;
            private int charge;
            private int own;
            private double univalence;
            /**
             * Playback and download use separate addresses, so one can be present while the other
             * is null.
             */
            private String play_address;
            private String download_address;
            private String md5;
            /**
             * After parsing, xiazai is 0 and jindu is null unless the response holds those keys,
             * so a fresh lesson reads as not downloaded, with no progress, until the setters run.
             */
            private int xiazai;
            /**
             * Progress is a String, not a number, so any arithmetic on it needs parsing first.
             */
            private String jindu;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCharge() {
                return charge;
            }

            public int getOwn() {
                return own;
            }

            /**
             * own, xiazai and jindu are the only lesson fields with setters; they are also
             * serialized, so local changes travel with a serialized copy.
             */
            public void setOwn(int own) {
                this.own = own;
            }

            public double getUnivalence() {
                return univalence;
            }

            public String getPlay_address() {
                return play_address;
            }

            public String getDownload_address() {
                return download_address;
            }

            public String getMd5() {
                return md5;
            }

            public int getXiazai() {
                return xiazai;
            }

            public void setXiazai(int xiazai) {
                this.xiazai = xiazai;
            }

            public String getJindu() {
                return jindu;
            }

            public void setJindu(String jindu) {
                this.jindu = jindu;
            }
        }
    }
}
