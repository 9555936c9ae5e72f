/*
 * Fills a grid of categories from mgv_tiku. Each cell shows a name, a total wrapped in fixed text,
 * an icon taken from integerList at the same position, and the ivred marker when Have_new is 1.
 * The two lists are read in parallel by index, and getCount uses only dataBeanArrayList. So
 * integerList must hold at least as many entries as dataBeanArrayList.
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
import com.pelredor.adulteducation.bean.TiKuTypeBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TiKuTypeAdapter extends BaseAdapter {
    private Context context;
    private List<TiKuTypeBean.DataBean> dataBeanArrayList;
    /**
     * Image resource ids, one for each category, matched to dataBeanArrayList by position.
     */
    private List<Integer> integerList;
    public TiKuTypeAdapter(Context context,List<TiKuTypeBean.DataBean> dataBeanArrayList,
                           List<Integer> integerList){
        this.context = context;
        this.dataBeanArrayList = dataBeanArrayList;
        this.integerList = integerList;
    }
    @Override
    public int getCount() {
        return dataBeanArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeanArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.mgv_tiku, viewGroup, false);
            holder = new ViewHolder();
            holder.tvname = view.findViewById(R.id.tvname);
            holder.tvnumber = view.findViewById(R.id.tvnumber);
            holder.iv = view.findViewById(R.id.iv);
            holder.ivred = view.findViewById(R.id.ivred);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only a Have_new of exactly 1 shows ivred; any other value hides it, which also clears a
        // marker left on a recycled cell.
        if (1==dataBeanArrayList.get(i).getHave_new()){
            holder.ivred.setVisibility(View.VISIBLE);
        }else {
            holder.ivred.setVisibility(View.GONE);
        }
        // Picasso's load(int) takes the value as a drawable resource id, so each entry here must
        // be a resource id.
        Picasso.with(context).load(integerList.get(i)).into(holder.iv);
        holder.tvname.setText(dataBeanArrayList.get(i).getName());
        // The total is placed between a fixed prefix and suffix by string concatenation.
        holder.tvnumber.setText("共" + dataBeanArrayList.get(i).getTotal() + "题");

        return view;
    }

    private class ViewHolder {
        TextView tvname;
        TextView tvnumber;
        ImageView iv;
        ImageView ivred;
    }
}
