/*
 * Binds news items into mlist_guanli2 rows. A ViewHolder kept in the row's tag lets recycled rows
 * skip the view lookups. The title, update time and view count are set straight from the bean, and
 * Picasso loads the cover with a RoundTransform of 30.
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
import com.pelredor.adulteducation.base.XinWenZiXunBean;
import com.pelredor.adulteducation.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//首页最新资讯：标题、时间、浏览量和封面，行与资讯列表相同（mlist_guanli2）
public class GuanLilistAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<XinWenZiXunBean.DataBean> list;

    public GuanLilistAdapter(Context context, ArrayList<XinWenZiXunBean.DataBean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.mlist_guanli2, viewgroup, false);
            viewHolder = new ViewHolder();
            // tvtv holds the title view whose id is tvName. tvjiaoyu holds the view-count text.
            viewHolder.tvtv = view.findViewById(R.id.tvName);
            viewHolder.tvtime = view.findViewById(R.id.tvtime);
            viewHolder.tvjiaoyu = view.findViewById(R.id.tvjiaoyu);
            viewHolder.iv = view.findViewById(R.id.iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvtv.setText(list.get(i).getTitle());
        viewHolder.tvtime.setText(list.get(i).getUpdated_at());
        // Shows a label followed by the raw click value; for example, 120 gives 浏览量:120.
        viewHolder.tvjiaoyu.setText("浏览量:" + list.get(i).getClick());
        // Loading into a reused ImageView replaces that view's earlier Picasso request, so a slow
        // download for a previous item does not land in this row.
        Picasso.with(context).load(list.get(i).getThumb()).transform(new RoundTransform(30)).into(viewHolder.iv);
        return view;
    }

    private class ViewHolder {
        TextView tvtv, tvtime, tvjiaoyu;
        ImageView iv;
    }
}
