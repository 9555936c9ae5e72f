/*
 * Mirrors the nested reply of the article list calls: the outer data object holds the page number
 * and an inner data list of articles. DataBeanX and DataBean need different names because both
 * levels have a field called data.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

/**
 * 资讯列表 (articleList, articleSearch, myArticleCollect): one page of articles.
 */
public class NewsListBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Number of the page this reply answers; 0 if the reply omits it.
         */
        private int current_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String title;
            private String url;
            private String thumb;
            private int click;
            /**
             * Kept as the server's text; nothing here parses it as a date.
             */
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
}
