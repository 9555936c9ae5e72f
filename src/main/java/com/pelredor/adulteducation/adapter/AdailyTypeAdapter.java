/*
 * Gives daily past-paper sections to FenLeiAdapter, which reads getName for each cell's text and
 * getState to decide which cell is highlighted.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;

import com.pelredor.adulteducation.bean.AdailyListBean;

import java.util.List;

//每日真题栏目：state=1 的高亮
public class AdailyTypeAdapter extends FenLeiAdapter<AdailyListBean.DataBean> {

    public AdailyTypeAdapter(Context context, List<AdailyListBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String mingCheng(AdailyListBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected int state(AdailyListBean.DataBean item) {
        return item.getState();
    }
}
