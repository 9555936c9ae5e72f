package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.LiveBean;

import java.util.List;

//直播分类的格子，state为1的是选中的分类
public class LiveTypeAdapter extends BaseAdapter {
	private Context context;
	private List<LiveBean.DataBean> list;

	public LiveTypeAdapter(Context context, List<LiveBean.DataBean> list) {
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
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.mgv_news1, viewgroup, false);
			viewHolder = new ViewHolder();
			viewHolder.tvname = view.findViewById(R.id.tvname);
			viewHolder.tvyishi = view.findViewById(R.id.tvyishi);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (1 == list.get(i).getState()) {
			viewHolder.tvname.setBackgroundResource(R.color.color9b87ff);
			viewHolder.tvyishi.setBackgroundResource(R.color.color9b87ff);
			viewHolder.tvname.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			viewHolder.tvname.setBackgroundResource(R.color.white);
			viewHolder.tvyishi.setBackgroundResource(R.color.white);
			viewHolder.tvname.setTextColor(context.getResources().getColor(R.color.gray));
		}
		viewHolder.tvname.setText(list.get(i).getName());
		return view;
	}

	private class ViewHolder {
		TextView tvname;
		TextView tvyishi;
	}
}
