/*
 * Adapter for the home contact popup. Each row uses item_text_layout and shows the contact's name,
 * which mingCheng hands to the shared WenZiAdapter base.
 */
package com.pelredor.dsexamination.adapter;

import android.content.Context;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.WenZiAdapter;
import com.pelredor.adulteducation.bean.HomeTopBean;

import java.util.List;

//首页联系方式弹窗：每行一个联系方式的名称
public class GroupBdapter extends WenZiAdapter<HomeTopBean.Data5Bean> {

    public GroupBdapter(Context context, List<HomeTopBean.Data5Bean> list) {
        super(context, list, R.layout.item_text_layout);
    }

    @Override
    protected String mingCheng(HomeTopBean.Data5Bean item) {
        return item.getName();
    }
}
