package com.pelredor.dsexamination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.HomeTopBean;

import java.util.List;

//首页联系方式弹窗：每行一个联系方式的名称
public class GroupBdapter extends BaseAdapter {
    private Context context;
    private List<HomeTopBean.Data5Bean> list;

    public GroupBdapter(Context context, List<HomeTopBean.Data5Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_text_layout, viewgroup, false);
        }
        ((TextView) view.findViewById(R.id.tvname)).setText(list.get(i).getName());
        return view;
    }
}
