/*
 * Fills an answer-card grid with one numbered cell per question, starting at 1 for position 0. A
 * cell counts as answered when its xuanxiang string is non-empty; null and empty are both treated
 * as unanswered.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.SimulationExamBean;

import java.util.List;

//答题卡：每题一格，已作答的高亮
public class DaTiKa3Adapter extends BaseAdapter {
    private List<SimulationExamBean.DataBean.ListBean> list;
    private Context context;

    public DaTiKa3Adapter(List<SimulationExamBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Rows are recycled without a holder, so the background and the text colour are both set
        // on every call. Leaving either out would carry a previous cell's colour into this one.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_datika, viewGroup, false);
        }
        TextView tvnum = view.findViewById(R.id.tvnum);
        tvnum.setText("" + (i + 1));
        // An unanswered cell is white with gray text. An answered cell is color9b87ff with white
        // text.
        if (list.get(i).getXuanxiang() == null || list.get(i).getXuanxiang().isEmpty()) {
            tvnum.setBackgroundResource(R.color.white);
            tvnum.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tvnum.setBackgroundResource(R.color.color9b87ff);
            tvnum.setTextColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }
}
