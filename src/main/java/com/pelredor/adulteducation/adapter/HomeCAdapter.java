/*
 * Binds course packages into item_taocan_layout rows showing the name, either the price or a
 * purchased label, and a cover rounded by RoundTransform(10). Views are looked up on every bind
 * instead of being held in a holder.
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
import com.pelredor.adulteducation.bean.JingPinKeCheng1Bean;
import com.pelredor.adulteducation.util.RoundTransform;
import com.pelredor.adulteducation.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

//课程套餐：封面、名称、价格或已购买
public class HomeCAdapter extends BaseAdapter {

    private Context context;
    private List<JingPinKeCheng1Bean.Data1Bean> list;

    public HomeCAdapter(Context context, List<JingPinKeCheng1Bean.Data1Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the bean type directly, so callers need no cast.
     */
    @Override
    public JingPinKeCheng1Bean.Data1Bean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_taocan_layout, parent, false);
        }
        JingPinKeCheng1Bean.Data1Bean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tvjiaoyu)).setText(bean.getOwn() == 1 ? "已购买" : "￥" + StringUtils.moneyDouble(bean.getUnivalence(), "#0.00"));
        Picasso.with(context).load(bean.getThumbnail()).transform(new RoundTransform(10)).into((ImageView) convertView.findViewById(R.id.iv));
        return convertView;
    }
}
