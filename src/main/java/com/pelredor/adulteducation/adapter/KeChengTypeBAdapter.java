/*
 * Binds a list of KeCheng1Bean.DataBean items to rows built from the mgv_news1 layout for an
 * AdapterView. Each row shows the item's name, and an item whose state is 1 gets the color9b87ff
 * background with white text. Rows are recycled through a ViewHolder stored in the view's tag, so
 * getView restyles every row on each call.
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
import com.pelredor.adulteducation.bean.KeCheng1Bean;

import java.util.List;

public class KeChengTypeBAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so the owner must call notifyDataSetChanged after changing
	 * it.
	 */
	private List<KeCheng1Bean.DataBean> list;
	
	public KeChengTypeBAdapter(Context context, List<KeCheng1Bean.DataBean> list) {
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder = null;
		// A null view means there is no recycled row, so a new row is inflated and its child
		// lookups are cached once in the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.mgv_news1, viewgroup, false);
			viewHolder = new ViewHolder();
			viewHolder.tvname = view.findViewById(R.id.tvname);
			viewHolder.tvyishi = view.findViewById(R.id.tvyishi);
			viewHolder.llyishi = view.findViewById(R.id.llyishi);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Both branches set the same three properties so that a recycled, highlighted row is reset
		// when its new item's state is anything other than 1.
		if (1==list.get(i).getState()){
			viewHolder.tvname.setBackgroundResource(R.color.color9b87ff);
			viewHolder.tvyishi.setBackgroundResource(R.color.color9b87ff);
			viewHolder.tvname.setTextColor(context.getResources().getColor(R.color.white));
		}else {
			viewHolder.tvname.setBackgroundResource(R.color.white);
			viewHolder.tvyishi.setBackgroundResource(R.color.white);
			viewHolder.tvname.setTextColor(context.getResources().getColor(R.color.gray));
		}
		viewHolder.tvname.setText(list.get(i).getName());
		return view;
	}


	private class ViewHolder {
		TextView tvname;
		LinearLayout llyishi;
		TextView tvyishi;
	}
}
