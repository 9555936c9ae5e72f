/*
 * Lists wrong-question units in item_wrong_topic_list_layout rows and lets the user toggle each
 * unit's collected flag from the row. getView shows the title, the finished count and an error
 * percentage, and picks the collect icon from the bean's Collected value. Tapping that icon calls
 * unitExercisesCollect, which sends the unit id, type unit and the stored api_token through
 * BaseApplication.apiService. The bean's Collected is flipped locally and the list redrawn only
 * after a response with code 200. Each outcome of the request ends in a toast.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.WrongListBean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WrongTopicListAdapter extends BaseAdapter {
    private Context context;
    private List<WrongListBean.DataBean> list;
    public WrongTopicListAdapter(Context context, List<WrongListBean.DataBean> list){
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wrong_topic_list_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.iv = view.findViewById(R.id.iv);
            holder.tvnum = view.findViewById(R.id.tvnum);
            holder.tvname = view.findViewById(R.id.tvname);
            holder.tvnumber = view.findViewById(R.id.tvnumber);
            holder.imgcollect = view.findViewById(R.id.imgcollect);
            holder.llCollect = view.findViewById(R.id.llCollect);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The icon is a fixed resource and is loaded again through Picasso on every bind.
        Picasso.with(context).load(R.mipmap.new_cuotipaihangico).into(holder.iv);
        holder.tvname.setText(list.get(i).getTitle());
        holder.tvnumber.setText(""+list.get(i).getFinished_count());
        // This percentage is Error_count * 100 / Finished_count, an error rate truncated to an
        // integer: 3 wrong out of 8 done gives 37%. Zero finished shows 0% and skips the division.
        if(list.get(i).getFinished_count()==0){
            holder.tvnum.setText("0%");
        }else{
            holder.tvnum.setText(list.get(i).getError_count()*100/list.get(i).getFinished_count()+"%");
        }

        // Zero means not collected; any other value shows the collected icon.
        if(list.get(i).getCollected()==0){
            holder.imgcollect.setImageResource(R.mipmap.wrongcollectno);
        }else{
            holder.imgcollect.setImageResource(R.mipmap.wrongcollectyes);
        }
        // A new listener is set on every bind, so a click uses the current position and that
        // bean's id, not the item the recycled row held before.
        holder.imgcollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unitExercisesCollect(list.get(i).getId(),i);
            }
        });
        return view;
    }
    //收藏和取消收藏
    public void unitExercisesCollect(int id,final int pos){
        Map<String, String> params = new HashMap<>();
        params.put("id",""+id);
        params.put("type","unit");
        params.put("api_token",SharedPreferencesUtils.getStringDate("apitoken"));
        Call<String> call = BaseApplication.apiService.unitExercisesCollect(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is parsed as a JSON object holding an int code and a string msg. A
                    // null body or a missing key throws and falls into the catch, which shows the
                    // same fixed message as onFailure.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if(200==code){
                        // The new flag is not read from the response; it is computed locally, with
                        // 1 becoming 0 and any other value becoming 1. notifyDataSetChanged then
                        // redraws the icon.
                        if(1==list.get(pos).getCollected()){
                            list.get(pos).setCollected(0);
                        }else{
                            list.get(pos).setCollected(1);
                        }
                        WrongTopicListAdapter.this.notifyDataSetChanged();
                    }
                    // msg is shown whatever the code was, so a non-200 answer from the server
                    // still reaches the user while the flag stays unchanged.
                    ToastUtils.showInfo(context,""+msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showInfo(context,"服务器繁忙");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showInfo(context,"服务器繁忙");
            }
        });
    }
    private class ViewHolder {
        CircleImageView iv;
        TextView tvnum,tvname,tvnumber;
        ImageView imgcollect;
        LinearLayout llCollect;
    }
}
