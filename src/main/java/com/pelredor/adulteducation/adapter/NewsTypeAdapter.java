/*
 * Binds news categories into mgv_news_type cells. Unlike FenLeiAdapter cells, only the text colour
 * changes: colorPrimary marks the selected category and the others stay gray, with no background
 * change.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.NewsTypeBean;

import java.util.List;

/**
 * 资讯分类: one mgv_news_type cell per category, the selected one (state 1) highlighted.
 */
public class NewsTypeAdapter extends BaseAdapter {
	private Context context;
	private List<NewsTypeBean.DataBean.ClassListBean> list;

	public NewsTypeAdapter(Context context, List<NewsTypeBean.DataBean.ClassListBean> list) {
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
		// No holder is used, so the text and the colour are both set on every bind. A recycled
		// cell therefore never keeps an old selection colour.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.mgv_news_type, viewgroup, false);
		}
		TextView tvname = view.findViewById(R.id.tvname);
		// The text comes from category_name, not from a name field.
		tvname.setText(list.get(i).getCategory_name());
		if (1 == list.get(i).getState()) {
			tvname.setTextColor(context.getResources().getColor(R.color.colorPrimary));
		} else {
			tvname.setTextColor(context.getResources().getColor(R.color.gray));
		}
		return view;
	}
}
