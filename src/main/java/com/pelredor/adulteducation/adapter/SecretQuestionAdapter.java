/*
 * Feeds a list widget with paper entries; each item_simulation_question row shows the paper's
 * duration, question count, name and category, each wrapped in fixed text. getView reuses the
 * convertView and the ViewHolder stored in its tag. getItem returns the typed bean, so a click
 * handler can read the chosen entry directly.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.SecretQuestionBean;

import java.util.List;

public class SecretQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<SecretQuestionBean.DataBean> list;
    public SecretQuestionAdapter(Context context, List<SecretQuestionBean.DataBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SecretQuestionBean.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so ids do not stay with an item when the list is reordered
        // or changed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available; only then is the layout inflated, its
        // children looked up, and the holder stored as the tag for later reuse.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_simulation_question, viewGroup, false);
            holder = new ViewHolder();
            holder.tvtime = view.findViewById(R.id.tvtime);
            holder.tvnumber = view.findViewById(R.id.tvnumber);
            holder.tvName = view.findViewById(R.id.tvName);
            holder.tvtype = view.findViewById(R.id.tvtype);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All four texts are set on every call because a recycled row still shows the previous
        // item's values until they are overwritten.
        holder.tvtime.setText(list.get(i).getDuration()+"分钟");
        holder.tvnumber.setText("本卷共"+list.get(i).getQuantity()+"题");
        holder.tvName.setText(list.get(i).getName());
        holder.tvtype.setText("("+list.get(i).getCategory()+")");
        return view;
    }

    private class ViewHolder {
        TextView tvtime;
        TextView tvnumber;
        TextView tvName;
        TextView tvtype;
    }
}
