/*
 * Binds each daily past-paper entry into an item_adaily_topic_list row. A ViewHolder stored in the
 * row's tag lets a recycled row skip the findViewById lookups. The list is held by reference, so
 * changes the caller makes to it show after the adapter is notified. getItemId is simply the
 * position.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.AdailyListInfoBean;

import java.util.List;

//每日真题列表：题目、题型、作答次数、是否已做
public class ADailyTopicListAdapter extends BaseAdapter {
    private Context context;
    private List<AdailyListInfoBean.DataBean> list;
    private int width;//行宽（屏幕宽-16dp）

    public ADailyTopicListAdapter(Context context, List<AdailyListInfoBean.DataBean> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_adaily_topic_list, viewGroup, false);
            holder = new ViewHolder();
            holder.tvname = view.findViewById(R.id.tvname);
            holder.tvtype = view.findViewById(R.id.tvtype);
            holder.tvnumber = view.findViewById(R.id.tvnumber);
            holder.tvstate = view.findViewById(R.id.tvstate);
            // The width limit is the same for every row, so it is set once when the row is
            // inflated and recycled rows keep it.
            holder.tvname.setMaxWidth(width);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AdailyListInfoBean.DataBean bean = list.get(i);
        // Shows the title followed by the year in brackets; for example, name and year give
        // name(year).
        holder.tvname.setText(bean.getTitle() + "(" + bean.getYear() + ")");
        // The type name is wrapped in 【】 and followed directly by qs_time, with no separator.
        holder.tvtype.setText("【" + bean.getType_name() + "】" + bean.getQs_time());
        holder.tvnumber.setText(bean.getFinished_count() + "人次已做");
        // Only finished == 1 counts as done. Any other value, 0 included, shows 未做.
        holder.tvstate.setText(1 == bean.getFinished() ? "已做" : "未做");
        return view;
    }

    private class ViewHolder {
        TextView tvname, tvtype, tvnumber, tvstate;
    }
}
