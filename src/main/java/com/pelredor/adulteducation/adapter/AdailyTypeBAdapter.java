/*
 * Uses the same grid as AdailyTypeAdapter for the subjects nested inside a section. getName gives
 * the cell text and getState, compared with 1, gives the highlight.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;

import com.pelredor.adulteducation.bean.AdailyListBean;

import java.util.List;

//每日真题科目：state=1 的高亮
public class AdailyTypeBAdapter extends FenLeiAdapter<AdailyListBean.DataBean.SubjectsBean> {

    public AdailyTypeBAdapter(Context context, List<AdailyListBean.DataBean.SubjectsBean> list) {
        super(context, list);
    }

    @Override
    protected String mingCheng(AdailyListBean.DataBean.SubjectsBean item) {
        return item.getName();
    }

    @Override
    protected int state(AdailyListBean.DataBean.SubjectsBean item) {
        return item.getState();
    }
}
