/*
 * Binds a list of KeChengTypeBean.DataBean.CoursesBean items to mgv_news1 rows, showing each
 * course name and highlighting courses whose state is 1 with the color9b87ff background and white
 * text. Recycled rows reuse a ViewHolder kept in the view tag, and getView restyles each row fully
 * on every call.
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
import com.pelredor.adulteducation.bean.KeChengTypeBean;

import java.util.List;

public class KeChengTypeCAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied; the owner calls notifyDataSetChanged after changing it.
	 */
	private List<KeChengTypeBean.DataBean.CoursesBean> list;
	
	public KeChengTypeCAdapter(Context context, List<KeChengTypeBean.DataBean.CoursesBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public KeChengTypeBean.DataBean.CoursesBean getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position is used as the id, so ids shift when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder = null;
		// Inflates and caches child lookups only when no recycled row is passed in.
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
		// Every branch sets the backgrounds and text color, so a reused row never keeps the
		// highlight of its previous course.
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
