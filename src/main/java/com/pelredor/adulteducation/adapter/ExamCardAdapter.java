/*
 * Lists the groups of a whole paper. Each row shows the group name with its question count, plus
 * an inner GridView of DaTiKa3Adapter cells. A tap on a cell is not handled here: it is posted to
 * the caller's Handler, so the screen that owns the handler performs the jump.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.SimulationExamBean;

import java.util.List;

//整卷答题卡：每组一行（组名和各题格子），点格子发 what=10000 arg1=组 arg2=题
public class ExamCardAdapter extends BaseAdapter {
    private Context context;
    private List<SimulationExamBean.DataBean> list;
    private Handler handler;

    public ExamCardAdapter(Context context, List<SimulationExamBean.DataBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_exam_card, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tvname)).setText(list.get(i).getName() + "（共" + list.get(i).getList().size() + "题）");
        GridView gridview = view.findViewById(R.id.gridview);
        // A new inner adapter and a new listener are set on every bind. A recycled row therefore
        // never keeps the previous group's cells or its captured index i.
        gridview.setAdapter(new DaTiKa3Adapter(list.get(i).getList(), context));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // For example, tapping the third question of the second group sends arg1 = 1 and
                // arg2 = 2, both counted from zero.
                handler.sendMessage(handler.obtainMessage(10000, i, position));
            }
        });
        return view;
    }
}
