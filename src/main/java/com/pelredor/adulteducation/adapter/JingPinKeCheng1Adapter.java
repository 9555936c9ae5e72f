/*
 * Binds a list of course records to list rows and reports taps on each row's action button to a
 * Handler. getView inflates the row layout once per recycled view and caches its child views in a
 * ViewHolder stored as the view's tag. On every call it rewrites the text, background, image and
 * visibility of each of those views from the DataBean at that position. The button label comes
 * from the vip, charge and own flags, and its click sends a Message whose what code is derived
 * from that label and whose arg1 is the row position. The adapter reads the list it was given on
 * each call rather than keeping a copy.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.pelredor.adulteducation.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class JingPinKeCheng1Adapter extends BaseAdapter {
private Context context;
    /**
     * Holds the caller's list reference, so getCount and getView always reflect what that list
     * currently contains.
     */
    private ArrayList<JingPinKeCheng1Bean.DataBean> dataList;
    /**
     * Receives the button-click messages built in getView; the adapter never reads from it.
     */
    private Handler handler;

    /**
     * Stores the three references as given; nothing is copied or validated here, so a null list
     * fails later in getCount.
     */
    public JingPinKeCheng1Adapter(Handler handler, Context context, ArrayList<JingPinKeCheng1Bean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;//数据源
        this.handler=handler;
    }

    @Override
    public int getCount() {
        // Row count is the live list size, so rows added or removed by the caller show up the next
        // time the list asks.
        return dataList.size();
    }

    @Override
    public JingPinKeCheng1Bean.DataBean getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position itself serves as the id, so ids are only stable while the list order
        // does not change.
        return i;
    }

    /*公用viewholder，所有视图中的控件都放在这里*/
    private class ViewHolder {

        /**
         * Filled once when a row is inflated and reused for every later position the same view is
         * recycled for.
         */
        TextView tvName;
        TextView tvPrice;
        ImageView iv;
        TextView tvjiaoyu;
        CircleImageView imglaoshitouxian1;
        CircleImageView imglaoshitouxian2;
        CircleImageView imglaoshitouxian3;
        CircleImageView imglaoshitouxian4;
        TextView tvaddcart1;
        TextView tvaddcart2;
        TextView tvaddcart3;
        TextView tvaddcart4;
        TextView tvbuy;

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup){
        ViewHolder holder;

        /*判断view是否为空，为空加载视图，创建布局，将控件添加到holder*/
        if (view == null) {
            // Passing the parent with false gives the row layout params from the parent without
            // attaching it; the list view attaches the returned row itself.
            view=  LayoutInflater.from(context).inflate(R.layout.item_jingpinkechengq_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvPrice  = (TextView) view.findViewById(R.id.tvPrice);
            holder.tvbuy= (TextView) view.findViewById(R.id.tvbuy);
            holder.tvjiaoyu= (TextView) view.findViewById(R.id.tvjiaoyu);
            holder.tvaddcart1= (TextView) view.findViewById(R.id.tvaddcart1);
            holder.tvaddcart2= (TextView) view.findViewById(R.id.tvaddcart2);
            holder.tvaddcart3= (TextView) view.findViewById(R.id.tvaddcart3);
            holder.tvaddcart4= (TextView) view.findViewById(R.id.tvaddcart4);
            holder.tvjiaoyu= (TextView) view.findViewById(R.id.tvjiaoyu);
            holder. iv = (ImageView) view.findViewById(R.id.iv);
            holder.imglaoshitouxian1 = (CircleImageView) view.findViewById(R.id.imglaoshitouxian1);
            holder.imglaoshitouxian2= (CircleImageView) view.findViewById(R.id.imglaoshitouxian2);
            holder.imglaoshitouxian3= (CircleImageView) view.findViewById(R.id.imglaoshitouxian3);
            holder.imglaoshitouxian4= (CircleImageView) view.findViewById(R.id.imglaoshitouxian4);

            /*保存holder到view的tag中*/
            view.setTag(holder);
        } else {

            /*取存在view中的holder对象*/
            holder = (ViewHolder) view.getTag();
        }


        // A vip value of 0 takes the charge/own branch; any other value shows the price with the
        // "会员课程" label. Trace: vip 0, charge 1, own 0 gives "立即开通" plus the price; vip 0, charge
        // 1, own 1 gives "立即学习" and "已购买"; vip 0 with any charge other than 1 gives "免费" and
        // "立即学习".
        if (dataList.get(position).getVip()==0) {
            if(1==dataList.get(position).getCharge()){
    // Each branch sets the label, the background and tvjiaoyu together, because a recycled row
    // still carries whatever the previous position left there.
    if (1==dataList.get(position).getOwn()) {
        holder.tvbuy.setText("立即学习");
        holder. tvbuy.setBackgroundResource(R.drawable.shape_text_bg_bantongming_baise);
        holder.tvjiaoyu.setText("已购买");
    }else{
        holder.tvbuy.setText("立即开通");
        holder. tvbuy.setBackgroundResource(R.drawable.shape_text_bg_bantongming_huangse);
        // The unit price is formatted by StringUtils.moneyDouble with the pattern "#0.00" and
        // prefixed with "￥".
        String moneyString = StringUtils. moneyDouble(dataList. get(position).getUnivalence(), "#0.00");
        holder.tvjiaoyu.setText("￥"+moneyString);
    }
}else {
                holder.tvjiaoyu.setText("免费");
                holder.tvbuy.setText("立即学习");
                holder. tvbuy.setBackgroundResource(R.drawable.shape_text_bg_bantongming_baise);
            }
        }else{
            // Same price formatting as the unowned paid case, but paired with the member-course
            // label and its own background.
            String moneyString = StringUtils. moneyDouble(dataList. get(position).getUnivalence(), "#0.00");
            holder.tvjiaoyu.setText("￥"+moneyString);
            holder.tvbuy.setText("会员课程");
            holder. tvbuy.setBackgroundResource(R.drawable.yuan_zise);
        }
        // A fresh listener replaces the one from the row's previous position on every bind, so the
        // captured position always matches the data now shown.
        holder. tvbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                // The message code is chosen by comparing the button's current text, so it depends
                // on the exact label strings set above: "立即开通" gives 95, "会员课程" gives 97, and any
                // other text, including "立即学习", gives 96.
                if ("立即开通".equals(holder. tvbuy.getText().toString())){
                    msg.what =95;
                }else if("会员课程".equals(holder. tvbuy.getText().toString())){
                    msg.what =97;
                }else {
                    msg.what =96;//立即学习
                }
                // The receiver identifies the course only by this index into the list.
                msg.arg1 = position; //需要获取的课程position
                // sendMessage queues the message for the Handler's own thread, so it is handled
                // after onClick returns, against whatever the list holds at that time.
                handler.sendMessage(msg);
            }
        });

        // Prepending the empty string turns the getter result into a String before setText.
        holder.tvName.setText(""+dataList.get(position).getName());
        // Despite its name, tvPrice shows the update time and class-hour count, laid out as "更新时间
        // <updated_at>  共 <class_hour>".
        holder.tvPrice.setText("更新时间 "+dataList.get(position).getUpdated_at()+"  共 "+dataList.get(position).getClass_hour());

        // Picasso loads the thumbnail asynchronously and passes 10 to RoundTransform. Because the
        // target is a recycled ImageView, a new into() call on it cancels any earlier request
        // still pending for that view.
        Picasso.with(context).load(dataList.get(position).getThumbnail()).transform(new RoundTransform(10)).into(holder. iv);

        // A null or empty teacher list takes the else branch and hides all eight avatar and name
        // views. Otherwise the teacher count picks how many slots are filled, for example three
        // teachers fill slots 1 to 3 from indices 0 to 2 and hide slot 4.
        if (dataList.get(position).getTeachers()!=null&&dataList.get(position).getTeachers().size()>0){
            // At most four avatar slots exist: five or more teachers show only the first four.
            switch (dataList.get(position).getTeachers().size()){
                case 0:
                    holder.imglaoshitouxian1.setVisibility(View.GONE);
                    holder.imglaoshitouxian2.setVisibility(View.GONE);
                    holder.imglaoshitouxian3.setVisibility(View.GONE);
                    holder.imglaoshitouxian4.setVisibility(View.GONE);
                    holder. tvaddcart1.setVisibility(View.GONE);
                    holder. tvaddcart2.setVisibility(View.GONE);
                    holder. tvaddcart3.setVisibility(View.GONE);
                    holder. tvaddcart4.setVisibility(View.GONE);
                    break;
                case 1:
                    // Every case sets all eight visibilities explicitly, since the recycled row
                    // may have been bound to a course with a different number of teachers.
                    holder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian2.setVisibility(View.GONE);
                    holder.imglaoshitouxian3.setVisibility(View.GONE);
                    holder.imglaoshitouxian4.setVisibility(View.GONE);
                    holder. tvaddcart1.setVisibility(View.VISIBLE);
                    holder. tvaddcart2.setVisibility(View.GONE);
                    holder. tvaddcart3.setVisibility(View.GONE);
                    holder. tvaddcart4.setVisibility(View.GONE);

                    // Each avatar passes 200 to RoundTransform, where the course thumbnail uses
                    // 10; names go into the matching tvaddcart view.
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian1);
                    holder. tvaddcart1.setText(""+dataList.get(position).getTeachers().get(0).getName());
                    break;
                case 2:
                    holder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian3.setVisibility(View.GONE);
                    holder.imglaoshitouxian4.setVisibility(View.GONE);
                    holder. tvaddcart1.setVisibility(View.VISIBLE);
                    holder. tvaddcart2.setVisibility(View.VISIBLE);
                    holder. tvaddcart3.setVisibility(View.GONE);
                    holder. tvaddcart4.setVisibility(View.GONE);

                    Picasso.with(context).load(dataList.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian1);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian2);
                    holder. tvaddcart1.setText(""+dataList.get(position).getTeachers().get(0).getName());
                    holder. tvaddcart2.setText(""+dataList.get(position).getTeachers().get(1).getName());
                    break;
                case 3:
                    holder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian3.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian4.setVisibility(View.GONE);
                    holder. tvaddcart1.setVisibility(View.VISIBLE);
                    holder. tvaddcart2.setVisibility(View.VISIBLE);
                    holder. tvaddcart3.setVisibility(View.VISIBLE);
                    holder. tvaddcart4.setVisibility(View.GONE);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian1);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian2);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(2).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian3);
                    holder. tvaddcart1.setText(""+dataList.get(position).getTeachers().get(0).getName());
                    holder. tvaddcart2.setText(""+dataList.get(position).getTeachers().get(1).getName());
                    holder. tvaddcart3.setText(""+dataList.get(position).getTeachers().get(2).getName());
                    break;
                case 4:
                    holder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian3.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian4.setVisibility(View.VISIBLE);
                    holder. tvaddcart1.setVisibility(View.VISIBLE);
                    holder. tvaddcart2.setVisibility(View.VISIBLE);
                    holder. tvaddcart3.setVisibility(View.VISIBLE);
                    holder. tvaddcart4.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian1);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian2);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(2).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian3);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(3).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian4);
                    holder. tvaddcart1.setText(""+dataList.get(position).getTeachers().get(0).getName());
                    holder. tvaddcart2.setText(""+dataList.get(position).getTeachers().get(1).getName());
                    holder. tvaddcart3.setText(""+dataList.get(position).getTeachers().get(2).getName());
                    holder. tvaddcart4.setText(""+dataList.get(position).getTeachers().get(3).getName());
                    break;
                // Counts of 5 and above fall through to here and read only indices 0 to 3, so the
                // list must hold at least four entries, which the size check guarantees.
                case 5:
                default:
                    holder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian3.setVisibility(View.VISIBLE);
                    holder.imglaoshitouxian4.setVisibility(View.VISIBLE);
                    holder. tvaddcart1.setVisibility(View.VISIBLE);
                    holder. tvaddcart2.setVisibility(View.VISIBLE);
                    holder. tvaddcart3.setVisibility(View.VISIBLE);
                    holder. tvaddcart4.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian1);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian2);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(2).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian3);
                    Picasso.with(context).load(dataList.get(position).getTeachers().get(3).getThumbnail()).transform(new RoundTransform(200)).into(holder.imglaoshitouxian4);
                    holder. tvaddcart1.setText(""+dataList.get(position).getTeachers().get(0).getName());
                    holder. tvaddcart2.setText(""+dataList.get(position).getTeachers().get(1).getName());
                    holder. tvaddcart3.setText(""+dataList.get(position).getTeachers().get(2).getName());
                    holder. tvaddcart4.setText(""+dataList.get(position).getTeachers().get(3).getName());
                    break;
            }
        }else {
            // Hiding every slot here keeps a recycled row from showing the avatars or names of a
            // previous course.
            holder.imglaoshitouxian1.setVisibility(View.GONE);
            holder.imglaoshitouxian2.setVisibility(View.GONE);
            holder.imglaoshitouxian3.setVisibility(View.GONE);
            holder.imglaoshitouxian4.setVisibility(View.GONE);
            holder. tvaddcart1.setVisibility(View.GONE);
            holder. tvaddcart2.setVisibility(View.GONE);
            holder. tvaddcart3.setVisibility(View.GONE);
            holder. tvaddcart4.setVisibility(View.GONE);
        }

        // Returns either the newly inflated row or the recycled view passed in, now fully rebound
        // to this position.
        return view;
    }



}
