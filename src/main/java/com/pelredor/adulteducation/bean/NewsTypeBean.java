/*
 * Holds the news screen's header data: nav is a list of images, each with an id and a link, and
 * classList is the article categories. ClassListBean alone is mutable. Its setters let code build
 * entries or change them after parsing, and its int state marks the chosen category, reading 0
 * unless set.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

/**
 * 资讯分类 (articleClass): the banner items and the categories.
 */
public class NewsTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<NavBean> nav;
        private List<ClassListBean> classList;

        public List<NavBean> getNav() {
            return nav;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public static class NavBean {

            private int id;
            private String thumb;
            private String url;

            public int getId() {
                return id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class ClassListBean {

            private int category_id;
            private String category_name;
            //选中状态，1 选中（本地）
            private int state;

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public int getState() {
                return state;
            }

            /**
             * Nothing here keeps a single selection, so code that sets one category to 1 must set
             * the others back to 0 itself.
             */
            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
