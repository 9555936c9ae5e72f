/*
 * Fills item_livemingshi_layout rows from a list of LiveListbean.DataBean items with a title, a
 * recurring schedule line, a formatted price, a count of bookings, and the teacher's avatar and
 * name. Each item carries one teacher object. Rows are recycled through a ViewHolder in the view
 * tag, and every field is rewritten on each getView call.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.LiveListbean;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveMingShiAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; the owner calls notifyDataSetChanged after changing it.
	 */
	private List<LiveListbean.DataBean> list1;
	private Handler handler;

	public LiveMingShiAdapter(Handler handler, Context context, List<LiveListbean.DataBean> list1) {
		this.context = context;
		this.list1 = list1;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list1.size();
	}

	@Override
	public LiveListbean.DataBean getItem(int i) {

		return list1.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		final ViewHolder viewHolder;
		if (view == null) {
			// Inflated and cached only when no recycled row is given.
			view = LayoutInflater.from(context).inflate(R.layout.item_livemingshi_layout, viewgroup, false);
			viewHolder = new ViewHolder();
			viewHolder.tvName = view.findViewById(R.id.tvName);
			viewHolder.tvPrice = view.findViewById(R.id.tvPrice);
			viewHolder.tvTitel = view.findViewById(R.id.tvTitel);
			viewHolder.tvtime = view.findViewById(R.id.tvtime);
			viewHolder.tvyuyuerenshu = view.findViewById(R.id.tvyuyuerenshu);
			viewHolder.tvlijiyuyue = view.findViewById(R.id.tvlijiyuyue);
			viewHolder.iv = view.findViewById(R.id.iv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tvTitel.setText(""+list1.get(i).getTitle());

		// Builds one schedule sentence from start_date, week, start_time and stop_time in that
		// order, joined by fixed text and a "-" between the two times.
		viewHolder.tvtime.setText(list1.get(i).getStart_date()+"开始每"+list1.get(i).getWeek()+list1.get(i).getStart_time()+"-"+list1.get(i).getStop_time()+"进行直播");

		// The price is formatted by StringUtils.moneyDouble with "#0.00" and prefixed with the
		// currency sign.
		viewHolder.tvPrice.setText("￥"+ StringUtils.moneyDouble(list1.get(i).getUnivalence(),"#0.00"));
		// The subscribe count is followed by fixed text; a null count would print as "null".
		viewHolder.tvyuyuerenshu.setText(list1.get(i).getSubscribe()+"人预约");
		// getTeacher_info() is dereferenced with no check, so every item must carry a teacher
		// object.
		Picasso.with(context).load(list1.get(i).getTeacher_info().getThumbnail()).into(viewHolder.iv);
		viewHolder.tvName.setText(""+list1.get(i).getTeacher_info().getName());
		// Own equal to 1 picks the first label; both labels are padded with spaces.
		if (1==list1.get(i).getOwn()){
			viewHolder.tvlijiyuyue.setText("  已预约  ");
		}else {
			viewHolder.tvlijiyuyue.setText("   预约   ");
		}

		return view;
	}


	private class ViewHolder {
		CircleImageView iv;
		TextView tvTitel;
		TextView tvlijiyuyue;
		TextView tvPrice;
		TextView tvName;
		TextView tvtime;
		TextView tvyuyuerenshu;
	}
}
