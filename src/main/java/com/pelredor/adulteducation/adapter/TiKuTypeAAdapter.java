/*
 * Supplies question-bank categories to FenLeiAdapter, which uses getName for the text and getState
 * for the highlight.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;

import com.pelredor.adulteducation.bean.TiKuBean;

import java.util.List;

//题库分类的格子，state为1的是选中的分类
public class TiKuTypeAAdapter extends FenLeiAdapter<TiKuBean.DataBean> {

    public TiKuTypeAAdapter(Context context, List<TiKuBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String mingCheng(TiKuBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected int state(TiKuBean.DataBean item) {
        return item.getState();
    }
}
