/*
 * Renders a question's answer options as list_text rows. Each Answer gets a lettered label such as
 * "A." by position and is styled by whether its Qd_id is zero. chongci is set in the constructor
 * and only controls whether ivtype shows on rows with a non-zero Qd_id. Recycled rows are reused
 * through a ViewHolder kept in the view tag.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.Answer;

import java.util.List;

public class TextListBAdapter extends BaseAdapter {

    private Context context;
    private List<Answer> list1;
    /**
     * Fixed at construction; zero hides ivtype everywhere, and any other value shows it only on
     * rows with a non-zero Qd_id.
     */
    private int chongci;
    /**
     * Labels indexed by row position, from "A." at 0 to "F." at 5; data[i] is read directly, so
     * the list has to hold at most six answers here.
     */
    private String[] data = {"A.","B.","C.","D.","E.","F."};
    public TextListBAdapter(Context context, List<Answer> list1, int chongci) {
        this.context = context;
        this.list1 = list1;
        this.chongci = chongci;
    }
    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public Answer getItem(int i) {
        return list1.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.list_text, viewGroup, false);
            holder = new ViewHolder();
            holder.tvtv = (TextView) view.findViewById(R.id.tvName);
            holder.iv = (TextView) view.findViewById(R.id.iv);
            holder.ivtype = (ImageView) view.findViewById(R.id.ivtype);
            holder.ivtype1 = (ImageView) view.findViewById(R.id.ivtype1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Qd_id 0 gives xiazai0 and #333333 text on white. Any other value gives xiazai2, a
        // #9b87ff letter and white text on color9b87ff. Every property is set in both branches, so
        // a recycled row drops its earlier style.
        if(list1.get(i).getQd_id()==0){
            holder.ivtype1.setImageResource(R.mipmap.xiazai0);
            holder.iv.setTextColor(Color.parseColor("#333333"));
            holder.tvtv.setTextColor(Color.parseColor("#333333"));
            holder.tvtv.setBackgroundResource(R.color.white);
            if(chongci==0){
                holder.ivtype.setVisibility(View.GONE);
            }else{
                holder.ivtype.setVisibility(View.GONE);
            }
        }else{
            holder.ivtype1.setImageResource(R.mipmap.xiazai2);
            holder.iv.setTextColor(Color.parseColor("#9b87ff"));
            holder.tvtv.setTextColor(Color.parseColor("#ffffff"));
            holder.tvtv.setBackgroundResource(R.color.color9b87ff);
            // Only for non-zero Qd_id does chongci matter: a non-zero value makes ivtype visible,
            // and zero keeps it hidden.
            if(chongci==0){
                holder.ivtype.setVisibility(View.GONE);
            }else{
                holder.ivtype.setVisibility(View.VISIBLE);
            }
        }
        // For example, position 3 is labelled "D." next to the text from getStrid.
        holder.iv.setText(data[i]);
        holder.tvtv.setText(list1.get(i).getStrid());
        return view;
    }

    private class ViewHolder {
        TextView tvtv,iv;
        ImageView ivtype,ivtype1;
    }
}
