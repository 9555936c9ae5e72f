/*
 * Shows wrong-question records in wrongtopicadapter_layout rows. Each row has the record's title
 * and one line combining its id, how many times it was done, and a correctness percentage computed
 * from Finished_count and Error_count. The tvTime ImageView is set to the wrongcollectyes image on
 * every bind. Rows are reused through a ViewHolder kept in the view tag.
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
import com.pelredor.adulteducation.bean.WrongTiBean;

import java.util.List;

public class WrongTiAdapter extends BaseAdapter {
    private Context context;
    private List<WrongTiBean.DataBean> list;

    public WrongTiAdapter(Context context,List<WrongTiBean.DataBean> list){
        this.context = context;
        this.list =list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WrongTiBean.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.wrongtopicadapter_layout,viewGroup,false);
            holder = new ViewHolder();
            holder.tvTitel=(TextView)view.findViewById(R.id.tvTitel);
            holder.tvInfo=(TextView)view.findViewById(R.id.tvInfo);
            holder.tvTime=(ImageView)view.findViewById(R.id.tvTime);
            holder.img=(ImageView)view.findViewById(R.id.img);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTitel.setText(list.get(i).getTitle());
        holder.tvTime.setImageResource(R.mipmap.wrongcollectyes);
        // Correctness is (Finished_count - Error_count) * 100 / Finished_count in integer
        // arithmetic, truncated toward zero: 7 done with 2 wrong gives 500 / 7 = 71%. A
        // Finished_count of 0 is caught first and shown as 0%, so the division never runs on zero.
        String bfh = (list.get(i).getFinished_count() == 0) ? "0%" : ((list.get(i).getFinished_count() - list.get(i).getError_count()) * 100 / list.get(i).getFinished_count()) + "%";
        holder.tvInfo.setText("ID:" + list.get(i).getId() + "    做题次数:" + list.get(i).getFinished_count() + "    综合正确率" + bfh);
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }
    private class ViewHolder{
        TextView tvTitel;
        TextView tvInfo;
        ImageView img;
        ImageView tvTime;
    }
}
