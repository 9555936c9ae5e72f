package com.pelredor.adulteducation.base;

import java.util.List;

//首页最新资讯
public class XinWenZiXunBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String url;
        private String thumb;
        private int click;
        private String updated_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }

        public int getClick() {
            return click;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
