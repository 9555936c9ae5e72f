/*
 * Supplies live-stream categories to FenLeiAdapter, with getName as the cell text and getState
 * deciding the highlight.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;

import com.pelredor.adulteducation.bean.LiveBean;

import java.util.List;

//直播分类的格子，state为1的是选中的分类
public class LiveTypeAdapter extends FenLeiAdapter<LiveBean.DataBean> {

    public LiveTypeAdapter(Context context, List<LiveBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String mingCheng(LiveBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected int state(LiveBean.DataBean item) {
        return item.getState();
    }
}
