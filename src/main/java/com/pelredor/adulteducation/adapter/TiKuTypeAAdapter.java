package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.TiKuBean;

import java.util.List;

//题库分类的格子，state为1的是选中的分类
public class TiKuTypeAAdapter extends BaseAdapter {
    private Context context;
    private List<TiKuBean.DataBean> list;

    public TiKuTypeAAdapter(Context context, List<TiKuBean.DataBean> list) {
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
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.mgv_news1, viewGroup, false);
            holder = new ViewHolder();
            holder.tvname = view.findViewById(R.id.tvname);
            holder.tvyishi = view.findViewById(R.id.tvyishi);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (1 == list.get(i).getState()) {
            holder.tvname.setBackgroundResource(R.color.color9b87ff);
            holder.tvyishi.setBackgroundResource(R.color.color9b87ff);
            holder.tvname.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvname.setBackgroundResource(R.color.white);
            holder.tvyishi.setBackgroundResource(R.color.white);
            holder.tvname.setTextColor(context.getResources().getColor(R.color.gray));
        }
        holder.tvname.setText(list.get(i).getName());
        return view;
    }

    private class ViewHolder {
        TextView tvname;
        TextView tvyishi;
    }
}
