/*
 * Adapter for the subject list in the exam popup. Rows use item_text_layout, and each row's text
 * is the KemuBean's name returned through mingCheng.
 */
package com.pelredor.dsexamination.adapter;

import android.content.Context;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.WenZiAdapter;
import com.pelredor.dsexamination.bean.shitifenleibean;

import java.util.List;

//考试科目弹窗的列表
public class ShiTiFenLeiAdapter extends WenZiAdapter<shitifenleibean.DataBean.KemuBean> {

    public ShiTiFenLeiAdapter(Context context, List<shitifenleibean.DataBean.KemuBean> list) {
        super(context, list, R.layout.item_text_layout);
    }

    @Override
    protected String mingCheng(shitifenleibean.DataBean.KemuBean item) {
        return item.getName();
    }
}
