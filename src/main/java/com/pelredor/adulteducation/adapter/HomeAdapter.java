/*
 * Binds home-menu entries into item_home_menu cells through a ViewHolder. Each cell shows the
 * entry's name, and its picture is either the bundled icon or a downloaded image that uses the
 * icon as placeholder.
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
import com.pelredor.dsexamination.bean.ReMenBean;
import com.squareup.picasso.Picasso;

import java.util.List;

//首页菜单：名称和图标，服务器的入口显示其图片
public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<ReMenBean> list;

    public HomeAdapter(Context context, List<ReMenBean> list) {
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
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_menu, viewgroup, false);
            viewHolder = new ViewHolder();
            viewHolder.iv = view.findViewById(R.id.iv);
            viewHolder.tvname = view.findViewById(R.id.tvname);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ReMenBean bean = list.get(i);
        // The thumb value wu marks an entry that has no remote image. Any pending Picasso request
        // for this recycled ImageView is cancelled first, so an earlier download cannot overwrite
        // the bundled icon.
        if ("wu".equals(bean.getThumb())) {
            Picasso.with(context).cancelRequest(viewHolder.iv);
            viewHolder.iv.setImageResource(bean.getIcon());
        } else {
            // The bundled icon stays visible until the remote image arrives.
            Picasso.with(context).load(bean.getThumb()).placeholder(bean.getIcon()).into(viewHolder.iv);
        }
        viewHolder.tvname.setText(bean.getName());
        return view;
    }

    private class ViewHolder {
        ImageView iv;
        TextView tvname;
    }
}
