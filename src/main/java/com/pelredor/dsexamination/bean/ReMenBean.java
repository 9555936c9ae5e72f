/*
 * Home menu item whose fields are set once in the constructor and have only getters; the icon is a
 * drawable resource id.
 */
package com.pelredor.dsexamination.bean;

//首页菜单项：名称、图标，thumb 为 "wu" 时用图标，否则用服务器的图片
public class ReMenBean {

    private String name;
    private int icon;
    private String thumb;

    public ReMenBean(String name, int icon, String thumb) {
        this.name = name;
        this.icon = icon;
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getThumb() {
        return thumb;
    }
}
