package com.pelredor.dsexamination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.dsexamination.bean.shitifenleibean;

import java.util.List;

//考试科目弹窗的列表
public class ShiTiFenLeiAdapter extends BaseAdapter {
    private Context context;
    private List<shitifenleibean.DataBean.KemuBean> list;

    public ShiTiFenLeiAdapter(Context context, List<shitifenleibean.DataBean.KemuBean> list) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shiti_fenlei, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tvname)).setText(list.get(i).getName());
        return view;
    }
}
