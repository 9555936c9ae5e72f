/*
 * Lists subjects in mgv_news1 rows. The subject whose State is 1 is highlighted with a color9b87ff
 * background on tvname and tvyishi and white name text. Every other subject is drawn white with
 * gray text. getView only reads State, so to move the highlight you change the beans' State and
 * then refresh the adapter.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.TiKuBean;

import java.util.List;

public class TiKuTypeBAdapter extends BaseAdapter {
    private Context context;
    private List<TiKuBean.DataBean.SubjectsBean> list;
    /**
     * Keeps the passed list itself, not a copy, so changes made to the beans through that list
     * show up on the next refresh.
     */
    public TiKuTypeBAdapter(Context context,List<TiKuBean.DataBean.SubjectsBean> list){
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
            holder.llyishi = view.findViewById(R.id.llyishi);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set the backgrounds and the text colour, so a recycled row loses the
        // highlight of the subject it showed before.
        if(1==list.get(i).getState()){
            holder.tvname.setBackgroundResource(R.color.color9b87ff);
            holder.tvyishi.setBackgroundResource(R.color.color9b87ff);
            holder.tvname.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.tvname.setBackgroundResource(R.color.white);
            holder.tvyishi.setBackgroundResource(R.color.white);
            holder.tvname.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // The name is set after styling and on every call, so a reused row never shows a stale
        // subject name.
        holder.tvname.setText(list.get(i).getName());
        return view;
    }

    private class ViewHolder {
        LinearLayout llyishi;
        TextView tvname;
        TextView tvyishi;
    }
}
