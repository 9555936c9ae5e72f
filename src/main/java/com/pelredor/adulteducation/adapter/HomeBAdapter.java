/*
 * Binds featured courses into item_home_kecheng cells. A ViewHolder kept in the tag avoids
 * repeated lookups, and each cell shows the course name and its thumbnail rounded by
 * RoundTransform(20).
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.KeCheng1Bean;
import com.pelredor.adulteducation.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//首页精品课程：封面和名称
public class HomeBAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<KeCheng1Bean.DataBean> list;

    public HomeBAdapter(Context context, ArrayList<KeCheng1Bean.DataBean> list) {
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
        // The holder is created only together with a newly inflated view; for a recycled view it
        // is read back from the tag.
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_kecheng, viewgroup, false);
            viewHolder = new ViewHolder();
            viewHolder.iv = view.findViewById(R.id.iv);
            viewHolder.tvname = view.findViewById(R.id.tvname);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The cover is loaded on every bind. Picasso replaces any earlier request on the reused
        // ImageView, so only the current course's cover ends up here.
        Picasso.with(context).load(list.get(i).getThumbnail()).transform(new RoundTransform(20)).into(viewHolder.iv);
        viewHolder.tvname.setText(list.get(i).getName());
        return view;
    }

    private class ViewHolder {
        ImageView iv;
        TextView tvname;
    }
}
