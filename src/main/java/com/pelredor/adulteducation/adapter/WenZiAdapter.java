/*
 * Adapts a list of any item type to one-text rows: getView fills the constructor's layout and
 * writes the subclass's mingCheng text into its tvname view.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.adulteducation.R;

import java.util.List;

//一行一个名称（tvname）的列表：子类给出行布局和每一项的名称
public abstract class WenZiAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    private int layout;

    public WenZiAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    /**
     * Supplies each row's text; it is called on every getView, including for recycled rows.
     */
    protected abstract String mingCheng(T item);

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
        // Inflate only when there is no recycled row; a reused row keeps its layout and only gets
        // new text.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tvname)).setText(mingCheng(list.get(i)));
        return view;
    }
}
