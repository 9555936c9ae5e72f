/*
 * Groups home-page lists under the keys data2 to data5. Each getter returns the parsed list, or
 * null if that key was absent, and every field is read-only after parsing.
 */
package com.pelredor.adulteducation.bean;

import java.util.List;

//首页模块：data2 轮播图，data3 头条资讯，data4 更多入口，data5 联系方式
public class HomeTopBean {

    private List<Data2Bean> data2;
    private List<Data3Bean> data3;
    private List<Data4Bean> data4;
    private List<Data5Bean> data5;

    public List<Data2Bean> getData2() {
        return data2;
    }

    public List<Data3Bean> getData3() {
        return data3;
    }

    public List<Data4Bean> getData4() {
        return data4;
    }

    public List<Data5Bean> getData5() {
        return data5;
    }

    /**
     * Same shape as the banner entries of AdailyListBean but a separate type, so changes to one do
     * not reach the other.
     */
    public static class Data2Bean {
        //setmeal 套餐 / course 课程 / web 网页
        private String type;
        private String value;
        private String thumbnail;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class Data3Bean {
        private int id;
        private String title;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Uses the key thumb, unlike thumbnail elsewhere; with no renaming annotation, the field name
     * is the key it is read from.
     */
    public static class Data4Bean {
        private String name;
        private String thumb;
        private String url;

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * qq is the only value field, so what its text means depends on type, as noted above.
     */
    public static class Data5Bean {
        //user、jishu：QQ号；school：学校id；phone：电话
        private String type;
        private String name;
        private String qq;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getQq() {
            return qq;
        }
    }
}
