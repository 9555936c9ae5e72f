/*
 * Exam subject answer in nested form. data holds the time limit and the KemuBean list that
 * ShiTiFenLeiAdapter shows, and data1 holds year strings in the shape ShiTiFenLeiAdapterA takes.
 */
package com.pelredor.dsexamination.bean;

import java.util.List;

//考试科目：data.kemu 科目，data.times 考试时间（分钟），data1 年份
public class shitifenleibean {

    private DataBean data;
    private List<String> data1;

    public DataBean getData() {
        return data;
    }

    public List<String> getData1() {
        return data1;
    }

    public static class DataBean {
        private int times;
        private List<KemuBean> kemu;

        public int getTimes() {
            return times;
        }

        public List<KemuBean> getKemu() {
            return kemu;
        }

        public static class KemuBean {
            /**
             * id identifies the subject; the list shows only the name.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
