/*
 * Renders a question's answer options as list rows. Each Answer is paired with a letter label from
 * data by its position, and the row is styled by whether the answer's Qd_id is zero. chongci is
 * fixed at construction and only decides whether the ivtype image appears on rows whose Qd_id is
 * non-zero. getView reuses recycled rows through a tag-held ViewHolder and sets every styled
 * property each time.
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

public class TextListAdapter extends BaseAdapter {

    private Context context;
    private List<Answer> list1;
    /**
     * Set once in the constructor; zero keeps ivtype hidden on every row, and any other value
     * shows it on rows with a non-zero Qd_id.
     */
    private int chongci;
    /**
     * Letter labels indexed by row position, from A at 0 to L at 11; getView reads data[i]
     * directly, so the answer list has to stay within these twelve entries.
     */
    private String[] data = {"A","B","C","D","E","F","G","H","I","J","K","L"};
    public TextListAdapter(Context context, List<Answer> list1, int chongci) {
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
        // A Qd_id of 0 gets the plain style: the xiazai0 image and #333333 text on white. Any
        // other value gets xiazai2, a #F3704F letter and white text on color9b87ff. Both branches
        // set the same properties, so a recycled row never keeps the other row's style.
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
            holder.iv.setTextColor(Color.parseColor("#F3704F"));
            holder.tvtv.setTextColor(Color.parseColor("#ffffff"));
            holder.tvtv.setBackgroundResource(R.color.color9b87ff);
            // This is the only place chongci changes the output: a non-zero value shows ivtype on
            // this row, and zero hides it.
            if(chongci==0){
                holder.ivtype.setVisibility(View.GONE);
            }else{
                holder.ivtype.setVisibility(View.VISIBLE);
            }
        }
        // For example, row 2 gets the label C, and its text comes from that answer's getStrid.
        holder.iv.setText(data[i]);
        holder.tvtv.setText(list1.get(i).getStrid());
        return view;
    }

    private class ViewHolder {
        TextView tvtv,iv;
        ImageView ivtype,ivtype1;
    }
}
