package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;

import java.util.ArrayList;

//首页书籍：书名
public class BooklistAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;

    public BooklistAdapter(Context context, ArrayList<String> list) {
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
        ((TextView) view.findViewById(R.id.tvname)).setText(list.get(i));
        return view;
    }
}
