/*
 * Fills rows of the item_livejintituijian_layout layout from a list of LiveListbean.Data1Bean
 * items: a title, a time range, a thumbnail loaded with Picasso, a label chosen by ownership, a
 * formatted price, and up to four teacher avatars with names. Rows are recycled through a
 * ViewHolder in the view tag. Because of that, getView sets the visibility of all eight teacher
 * views on every call. Otherwise a row reused from an item with more teachers would still show the
 * old avatars and names.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.LiveListbean;
import com.pelredor.adulteducation.util.RoundTransform;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveJiRiTuiJianAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; changes need notifyDataSetChanged from the owner to show.
	 */
	private List<LiveListbean.Data1Bean> list1;
	private Handler handler;

	public LiveJiRiTuiJianAdapter(Handler handler, Context context, List<LiveListbean.Data1Bean> list1) {
		this.context = context;
		this.list1 = list1;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list1.size();
	}

	@Override
	public LiveListbean.Data1Bean getItem(int i) {
		return list1.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		final ViewHolder viewHolder ;
		// With no recycled view, the row is inflated once and each child is looked up and cached
		// in a ViewHolder set as the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_livejintituijian_layout, viewgroup, false);
			viewHolder = new ViewHolder();
			viewHolder.tvtv = view.findViewById(R.id.tvName);
			viewHolder.tvPrice = view.findViewById(R.id.tvPrice);
			viewHolder.tvbuy = view.findViewById(R.id.tvbuy);
			viewHolder.tvjiaoyu = view.findViewById(R.id.tvjiaoyu);
			viewHolder.tvaddcart1 = view.findViewById(R.id.tvaddcart1);
			viewHolder.tvaddcart2 = view.findViewById(R.id.tvaddcart2);
			viewHolder.tvaddcart3 = view.findViewById(R.id.tvaddcart3);
			viewHolder.tvaddcart4 = view.findViewById(R.id.tvaddcart4);
			viewHolder.tvjiaoyu = view.findViewById(R.id.tvjiaoyu);
			viewHolder.iv = view.findViewById(R.id.iv);
			viewHolder.imglaoshitouxian1 = view.findViewById(R.id.imglaoshitouxian1);
			viewHolder.imglaoshitouxian2 = view.findViewById(R.id.imglaoshitouxian2);
			viewHolder.imglaoshitouxian3 = view.findViewById(R.id.imglaoshitouxian3);
			viewHolder.imglaoshitouxian4 = view.findViewById(R.id.imglaoshitouxian4);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Prepending an empty string turns a null title into the text "null" instead of passing
		// null to setText.
		viewHolder.tvtv.setText(""+list1.get(i).getTitle());
		// When the item has a nested live_time object, its date and times are used. Otherwise the
		// item's own start_date, start_time and stop_time are used. Both produce "date
		// start-stop", for example start_date D, 09:00 and 10:00 give "D 09:00-10:00".
		if (list1.get(i).getLive_time()!=null){
			viewHolder.tvPrice.setText(list1.get(i).getLive_time().getStart_date()+" "+list1.get(i).getLive_time().getStart_time()+"-"+list1.get(i).getLive_time().getStop_time());
		}else {
			viewHolder.tvPrice.setText(list1.get(i).getStart_date()+" "+list1.get(i).getStart_time()+"-"+list1.get(i).getStop_time());
		}
		// Loads the thumbnail asynchronously with a RoundTransform of 10 applied before it is set
		// on iv.
		Picasso.with(context).load(list1.get(i).getThumbnail()).transform(new RoundTransform(10)).into(viewHolder.iv);
		// Own equal to 1 selects the first label; any other value, including 0, selects the
		// second.
		if (1==list1.get(i).getOwn()){
			viewHolder.tvbuy.setText("立即进入");
		}else {
			viewHolder.tvbuy.setText("立即预约");
		}
		// The unit price is formatted by StringUtils.moneyDouble with the pattern "#0.00" and
		// prefixed with the currency sign.
		viewHolder.tvjiaoyu.setText("￥"+ StringUtils.moneyDouble(list1.get(i).getUnivalence(),"#0.00"));
		// A null or empty teacher list takes the else branch and hides all eight teacher views.
		if (list1.get(i).getTeacher_info() !=null&& list1.get(i).getTeacher_info().size()>0){
			// The number of teachers picks how many of the four slots are shown. For example, a
			// size of 2 shows slots 1 and 2 and hides slots 3 and 4. Each case sets the visibility
			// of all eight views so that a recycled row is fully reset.
			switch (list1.get(i).getTeacher_info().size()) {
				case 0:
					viewHolder.imglaoshitouxian1.setVisibility(View.GONE);
					viewHolder.imglaoshitouxian2.setVisibility(View.GONE);
					viewHolder.imglaoshitouxian3.setVisibility(View.GONE);
					viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
					viewHolder.tvaddcart1.setVisibility(View.GONE);
					viewHolder.tvaddcart2.setVisibility(View.GONE);
					viewHolder.tvaddcart3.setVisibility(View.GONE);
					viewHolder.tvaddcart4.setVisibility(View.GONE);
					break;
				// One teacher fills slot 1 only. Each avatar loads with a RoundTransform of 200.
				case 1:
					viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian2.setVisibility(View.GONE);
					viewHolder.imglaoshitouxian3.setVisibility(View.GONE);
					viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
					viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart2.setVisibility(View.GONE);
					viewHolder.tvaddcart3.setVisibility(View.GONE);
					viewHolder.tvaddcart4.setVisibility(View.GONE);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
					viewHolder.tvaddcart1.setText(""+list1.get(i).getTeacher_info().get(0).getName());
					break;
				// Two teachers fill slots 1 and 2 in list order.
				case 2:
					viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian3.setVisibility(View.GONE);
					viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
					viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart3.setVisibility(View.GONE);
					viewHolder.tvaddcart4.setVisibility(View.GONE);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
					viewHolder.tvaddcart1.setText(""+list1.get(i).getTeacher_info().get(0).getName());
					viewHolder.tvaddcart2.setText(""+list1.get(i).getTeacher_info().get(1).getName());
					break;
				// Three teachers fill slots 1 to 3; slot 4 stays hidden.
				case 3:
					viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian3.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
					viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart3.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart4.setVisibility(View.GONE);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(2).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian3);
					viewHolder.tvaddcart1.setText(""+list1.get(i).getTeacher_info().get(0).getName());
					viewHolder.tvaddcart2.setText(""+list1.get(i).getTeacher_info().get(1).getName());
					viewHolder.tvaddcart3.setText(""+list1.get(i).getTeacher_info().get(2).getName());
					break;
				// Four teachers fill every slot, with index 0 to 3 mapped to slots 1 to 4.
				case 4:
					viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian3.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian4.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart3.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart4.setVisibility(View.VISIBLE);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(2).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian3);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(3).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian4);
					viewHolder.tvaddcart1.setText(""+list1.get(i).getTeacher_info().get(0).getName());
					viewHolder.tvaddcart2.setText(""+list1.get(i).getTeacher_info().get(1).getName());
					viewHolder.tvaddcart3.setText(""+list1.get(i).getTeacher_info().get(2).getName());
					viewHolder.tvaddcart4.setText(""+list1.get(i).getTeacher_info().get(3).getName());
					break;
				// More than four teachers shows only the first four. For example, with six
				// teachers, entries 4 and 5 are not shown anywhere in the row.
				default:
					viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian3.setVisibility(View.VISIBLE);
					viewHolder.imglaoshitouxian4.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart3.setVisibility(View.VISIBLE);
					viewHolder.tvaddcart4.setVisibility(View.VISIBLE);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(2).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian3);
					Picasso.with(context).load(list1.get(i).getTeacher_info().get(3).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian4);
					viewHolder.tvaddcart1.setText(""+list1.get(i).getTeacher_info().get(0).getName());
					viewHolder.tvaddcart2.setText(""+list1.get(i).getTeacher_info().get(1).getName());
					viewHolder.tvaddcart3.setText(""+list1.get(i).getTeacher_info().get(2).getName());
					viewHolder.tvaddcart4.setText(""+list1.get(i).getTeacher_info().get(3).getName());
					break;
			}
		}else {
			// Hides every avatar and name so a reused row shows no teachers from its previous
			// item.
			viewHolder.imglaoshitouxian1.setVisibility(View.GONE);
			viewHolder.imglaoshitouxian2.setVisibility(View.GONE);
			viewHolder.imglaoshitouxian3.setVisibility(View.GONE);
			viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
			viewHolder.tvaddcart1.setVisibility(View.GONE);
			viewHolder.tvaddcart2.setVisibility(View.GONE);
			viewHolder.tvaddcart3.setVisibility(View.GONE);
			viewHolder.tvaddcart4.setVisibility(View.GONE);
		}
		return view;
	}


	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		TextView tvtv;
		ImageView iv;
		TextView tvbuy;
		TextView tvPrice;
		CircleImageView imglaoshitouxian1;
		CircleImageView imglaoshitouxian2;
		CircleImageView imglaoshitouxian3;
		CircleImageView imglaoshitouxian4;
		TextView tvaddcart1;
		TextView tvaddcart2;
		TextView tvaddcart3;
		TextView tvaddcart4;
		TextView tvjiaoyu;
	}
}
