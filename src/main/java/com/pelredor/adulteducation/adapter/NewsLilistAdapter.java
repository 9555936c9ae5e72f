/*
 * Binds a list of news DataBean items to RecyclerView rows inflated from mlist_guanli2.
 * onCreateViewHolder inflates a row and MasonryView looks up its four child views once.
 * onBindViewHolder then fills in the title, the click count, the update time and a rounded
 * thumbnail for each position. The constructor keeps the passed list reference rather than a copy,
 * so the caller must call the adapter's notify methods after changing that list.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.NewsListBean;
import com.pelredor.adulteducation.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsLilistAdapter extends RecyclerView.Adapter<NewsLilistAdapter.MasonryView> {

    private Context context;
    private final List<NewsListBean.DataBeanX.DataBean> list1;

    public NewsLilistAdapter(Context context, List<NewsListBean.DataBeanX.DataBean> list1) {
        this.context = context;
        this.list1 = list1;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the row
        // still gets the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mlist_guanli2,
                parent, false);
        return new MasonryView(view);
    }

    @Override
    public void onBindViewHolder(MasonryView holder, int position) {
        holder.tvtv.setText(list1.get(position).getTitle());
        // The click count gets a fixed text prefix through string concatenation, so a numeric
        // value is turned into text here.
        holder.tvjiaoyu.setText("浏览量:"+list1.get(position).getClick());
        holder.tvtime.setText(list1.get(position).getUpdated_at());
        // Each bind starts a new Picasso request with a RoundTransform of 30 into the recycled
        // ImageView, and Picasso replaces any earlier request for that view.
        Picasso.with(context).load(list1.get(position).getThumb()).transform(new RoundTransform(30)).into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    /**
     * Holds the row's view references so a bind does not have to search the layout again each time
     * a row scrolls back in.
     */
    class MasonryView extends RecyclerView.ViewHolder {
        TextView tvtv,tvjiaoyu,tvtime;
        ImageView iv;
        public MasonryView(View itemView) {
            super(itemView);
            tvtv = (TextView) itemView.findViewById(R.id.tvName);
            tvtime = (TextView) itemView.findViewById(R.id.tvtime);
            tvjiaoyu = (TextView) itemView.findViewById(R.id.tvjiaoyu);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

}
