/*
 * Wraps a list of items that add nothing to NewsListBean.DataBeanX.DataBean, so code written for
 * news items can take them.
 */
package com.pelredor.adulteducation.base;

import com.pelredor.adulteducation.bean.NewsListBean;

import java.util.List;

//首页最新资讯：每条同资讯列表的一条（NewsListBean）
public class XinWenZiXunBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends NewsListBean.DataBeanX.DataBean {
    }
}
