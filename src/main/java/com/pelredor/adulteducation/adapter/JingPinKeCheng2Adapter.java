/*
 * Binds a list of TeacherInfoBean.Data1Bean items to list rows. Each row shows the item's name,
 * update time and class hours, a rounded thumbnail, a label and button whose text comes from the
 * vip, charge and own flags, and up to four teacher avatars with names. Row views are inflated
 * once and cached in a ViewHolder kept in the view's tag. Because a recycled row keeps whatever
 * the previous item left in it, every bind must set each text and visibility again. Button taps
 * are not handled here: they post a Message to the supplied Handler, with what chosen from the
 * button's current text and arg1 set to the row position.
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
import com.pelredor.adulteducation.bean.TeacherInfoBean;
import com.pelredor.adulteducation.util.RoundTransform;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class JingPinKeCheng2Adapter extends BaseAdapter {

    /**
     * Used both to inflate row layouts and as the Picasso context for image loads.
     */
    private Context context;
    /**
     * Backing data, stored by reference rather than copied, so the caller's later changes to it
     * are what getCount and getView read; every accessor calls it directly, so it must not be
     * null.
     */
    private ArrayList<TeacherInfoBean.Data1Bean> list1;
    /**
     * Receives one Message per button tap; the adapter never handles the tap itself.
     */
    private Handler handler;
    public JingPinKeCheng2Adapter(Handler handler,Context context, ArrayList<TeacherInfoBean.Data1Bean> list1) {
        this.context = context;
        this.list1 = list1;
        this.handler=handler;
    }

    @Override
    public int getCount() {
        // The row count is the live size of the shared list.
        return list1.size();
    }

    @Override
    public TeacherInfoBean.Data1Bean getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow row order rather than item identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // Passing parent with attachToRoot false lets the row take layout params from the list
            // without being added to it here; the list adds the returned view itself.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_jingpinkechengq_layout,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.tvtv=convertView.findViewById(R.id.tvName);
            viewHolder.tvPrice=convertView.findViewById(R.id.tvPrice);
            viewHolder.tvbuy=convertView.findViewById(R.id.tvbuy);
            viewHolder.tvjiaoyu=convertView.findViewById(R.id.tvjiaoyu);
            viewHolder.tvaddcart1=convertView.findViewById(R.id.tvaddcart1);
            viewHolder.tvaddcart2=convertView.findViewById(R.id.tvaddcart2);
            viewHolder.tvaddcart3=convertView.findViewById(R.id.tvaddcart3);
            viewHolder.tvaddcart4=convertView.findViewById(R.id.tvaddcart4);
            viewHolder.tvjiaoyu=convertView.findViewById(R.id.tvjiaoyu);
            viewHolder.iv=convertView.findViewById(R.id.iv);
            viewHolder.imglaoshitouxian1=convertView.findViewById(R.id.imglaoshitouxian1);
            viewHolder.imglaoshitouxian2=convertView.findViewById(R.id.imglaoshitouxian2);
            viewHolder.imglaoshitouxian3=convertView.findViewById(R.id.imglaoshitouxian3);
            viewHolder.imglaoshitouxian4=convertView.findViewById(R.id.imglaoshitouxian4);
            // Storing the holder in the tag lets later binds of this recycled view skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            // A recycled view always carries the holder set when it was first inflated, since only
            // this adapter creates these rows.
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The click listener reads the button text through this alias at tap time, so it sees
        // whatever label the latest bind set.
        ViewHolder holder = viewHolder;
        // Decision table: vip 0 and charge 1 and own 1 gives "立即学习" and "已购买"; vip 0 and charge 1
        // and own not 1 gives "立即开通" with the formatted price; vip 0 and any other charge gives
        // "免费"; any nonzero vip gives "会员课程" with the price. Each branch sets the button text, its
        // background and the label, so no state carries over from a recycled row.
        if (list1.get(position)
                .getVip()==0) {
            if (1 == list1.get(position)
                    .getCharge()) {
                if (1 == list1.get(position)
                        .getOwn()) {
                    viewHolder.tvbuy.setText("立即学习");
                    viewHolder.tvbuy.setBackgroundResource(R.drawable.shape_text_bg_bantongming_baise);
                    viewHolder.tvjiaoyu.setText("已购买");
                }else{
                    viewHolder.tvbuy.setText("立即开通");
                    viewHolder.tvbuy.setBackgroundResource(R.drawable.shape_text_bg_bantongming_huangse);
                    // Example: vip 0, charge 1, own 0 lands here, so the label becomes "￥"
                    // followed by getUnivalence formatted by StringUtils with the "#0.00" pattern.
                    String money = StringUtils.moneyDouble(list1.get(position)
                            .getUnivalence(), "#0.00");
                    viewHolder.tvjiaoyu
                            .setText("￥"+money);
                }
            } else {
                viewHolder.tvjiaoyu
                        .setText("免费");
                viewHolder.tvbuy.setText("立即学习");
                viewHolder.tvbuy.setBackgroundResource(R.drawable.shape_text_bg_bantongming_baise);
            }
        }else{
            String money = StringUtils.moneyDouble(list1.get(position)
                    .getUnivalence(), "#0.00");
            viewHolder.tvjiaoyu
                    .setText("￥"+money);
            viewHolder.tvbuy.setText("会员课程");
            viewHolder.tvbuy.setBackgroundResource(R.drawable.shape_text_bg_bantongming_baise);
        }
        // A fresh listener is set on every bind, replacing the previous one, so the captured
        // position always matches the item now shown.
        viewHolder.tvbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message=new Message();
                // The message code depends on comparing text with the exact labels set above, so
                // changing a label string in one place without the other silently sends a
                // different code: "立即开通" sends 95, "会员课程" sends 97, and anything else, such as
                // "立即学习", sends 96.
                if ("立即开通".equals(holder.tvbuy.getText()
                        .toString())){
                    message.what=95;
                }else if("会员课程".equals(holder.tvbuy.getText()
                        .toString())){
                    message.what=97;
                }else{
                    message.what=96;
                }
                // The receiver gets only the position, which it must use to index the same list
                // this adapter holds.
                message.arg1=position;
                handler.sendMessage(message);
            }
        });
        // String concatenation turns a null name into the text "null" rather than throwing.
        viewHolder.tvtv.setText(list1.get(position).getName() + "");
        // This view shows the update time and class hour count joined into one string.
        viewHolder.tvPrice.setText("更新时间 " + list1.get(position).getUpdated_at() + "  共 " + list1.get(position).getClass_hour());
        // The course thumbnail goes through RoundTransform(10); the teacher avatars below use
        // RoundTransform(200).
        Picasso.with(context).load(list1.get(position).getThumbnail()).transform(new RoundTransform(10)).into(viewHolder.iv);
        // There are four teacher slots. A null or empty teacher list takes the else branch, which
        // hides all of them. With five or more teachers, only the first four are shown.
        if (list1.get(position).getTeachers()!=null&&list1.get(position).getTeachers().size()>0) {
            // The list is known to have at least one entry here; sizes one to four show exactly
            // that many slots, and larger sizes reach the last branch.
            switch (list1.get(position).getTeachers().size()) {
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
                // Example: one teacher makes slot one visible with teacher 0's avatar and name,
                // while slots two to four are hidden so a recycled row shows nothing stale there.
                case 1:
                    viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian2.setVisibility(View.GONE);
                    viewHolder.imglaoshitouxian3.setVisibility(View.GONE);
                    viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
                    viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart2.setVisibility(View.GONE);
                    viewHolder.tvaddcart3.setVisibility(View.GONE);
                    viewHolder.tvaddcart4.setVisibility(View.GONE);
                    // Each visible slot takes its avatar and its name from the same list index,
                    // keeping pictures and names paired.
                    Picasso.with(context).load(list1.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
                    viewHolder.tvaddcart1.setText(list1.get(position).getTeachers().get(0).getName() + "");
                    break;
                case 2:
                    viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian3.setVisibility(View.GONE);
                    viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
                    viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart3.setVisibility(View.GONE);
                    viewHolder.tvaddcart4.setVisibility(View.GONE);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
                    viewHolder.tvaddcart1.setText(list1.get(position).getTeachers().get(0).getName() + "");
                    viewHolder.tvaddcart2.setText(list1.get(position).getTeachers().get(1).getName() + "");
                    break;
                case 3:
                    viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian3.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
                    viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart3.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart4.setVisibility(View.GONE);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(2).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian3);
                    viewHolder.tvaddcart1.setText(list1.get(position).getTeachers().get(0).getName() + "");
                    viewHolder.tvaddcart2.setText(list1.get(position).getTeachers().get(1).getName() + "");
                    viewHolder.tvaddcart3.setText(list1.get(position).getTeachers().get(2).getName() + "");
                    break;
                case 4:
                    viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian3.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian4.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart3.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart4.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(2).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian3);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(3).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian4);
                    viewHolder.tvaddcart1.setText(list1.get(position).getTeachers().get(0).getName() + "");
                    viewHolder.tvaddcart2.setText(list1.get(position).getTeachers().get(1).getName() + "");
                    viewHolder.tvaddcart3.setText(list1.get(position).getTeachers().get(2).getName() + "");
                    viewHolder.tvaddcart4.setText(list1.get(position).getTeachers().get(3).getName() + "");
                    break;
                case 5:
                // Only indices 0 to 3 are read, and any list reaching this branch has five or more
                // entries, so none of these get calls can go out of range.
                default:
                    viewHolder.imglaoshitouxian1.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian2.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian3.setVisibility(View.VISIBLE);
                    viewHolder.imglaoshitouxian4.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart1.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart2.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart3.setVisibility(View.VISIBLE);
                    viewHolder.tvaddcart4.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(0).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian1);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(1).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian2);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(2).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian3);
                    Picasso.with(context).load(list1.get(position).getTeachers().get(3).getThumbnail()).transform(new RoundTransform(200)).into(viewHolder.imglaoshitouxian4);
                    viewHolder.tvaddcart1.setText(list1.get(position).getTeachers().get(0).getName() + "");
                    viewHolder.tvaddcart2.setText(list1.get(position).getTeachers().get(1).getName() + "");
                    viewHolder.tvaddcart3.setText(list1.get(position).getTeachers().get(2).getName() + "");
                    viewHolder.tvaddcart4.setText(list1.get(position).getTeachers().get(3).getName() + "");
                    break;
            }
        }else{
            // Hiding both avatars and names here is required, since a recycled row may still show
            // teachers from the item it last displayed.
            viewHolder.imglaoshitouxian1.setVisibility(View.GONE);
            viewHolder.imglaoshitouxian2.setVisibility(View.GONE);
            viewHolder.imglaoshitouxian3.setVisibility(View.GONE);
            viewHolder.imglaoshitouxian4.setVisibility(View.GONE);
            viewHolder.tvaddcart1.setVisibility(View.GONE);
            viewHolder.tvaddcart2.setVisibility(View.GONE);
            viewHolder.tvaddcart3.setVisibility(View.GONE);
            viewHolder.tvaddcart4.setVisibility(View.GONE);
        }
        // The returned view is the recycled one whenever convertView was supplied.
        return convertView;
    }

    /**
     * Caches a row's child views so binding does not search the hierarchy again; tvaddcart1 to
     * tvaddcart4 hold the names that go with avatar slots imglaoshitouxian1 to imglaoshitouxian4.
     */
    private class ViewHolder {
        TextView tvtv;
        TextView tvPrice;
        TextView tvbuy;
        ImageView iv;
        CircleImageView imglaoshitouxian1;
        CircleImageView imglaoshitouxian2;
        CircleImageView imglaoshitouxian3;
        CircleImageView imglaoshitouxian4;
        TextView tvjiaoyu;
        TextView tvaddcart1;
        TextView tvaddcart2;
        TextView tvaddcart3;
        TextView tvaddcart4;
    }
}
