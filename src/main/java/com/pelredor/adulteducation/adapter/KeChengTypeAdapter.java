/*
 * Supplies course categories to the shared FenLeiAdapter grid, which reads getName for the text
 * and getState for the highlight.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;

import com.pelredor.adulteducation.bean.KeChengTypeBean;

import java.util.List;

//课程分类的格子，state为1的是选中的分类
public class KeChengTypeAdapter extends FenLeiAdapter<KeChengTypeBean.DataBean> {

    public KeChengTypeAdapter(Context context, List<KeChengTypeBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String mingCheng(KeChengTypeBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected int state(KeChengTypeBean.DataBean item) {
        return item.getState();
    }
}
