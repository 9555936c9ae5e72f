package com.pelredor.dsexamination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;

import java.util.List;

//年份弹窗的列表
public class ShiTiFenLeiAdapterA extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ShiTiFenLeiAdapterA(Context context, List<String> list) {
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
        ((TextView) view.findViewById(R.id.tvname)).setText(list.get(i) + "年");
        return view;
    }
}
