/*
 * Adds selected-state styling to WenZiAdapter's text cells, with every subclass using the
 * mgv_news1 layout. Subclasses supply only the name and the state of each item.
 */
package com.pelredor.adulteducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelredor.adulteducation.R;

import java.util.List;

//分类的格子（mgv_news1）：state 为 1 的是选中的分类，高亮
public abstract class FenLeiAdapter<T> extends WenZiAdapter<T> {

    public FenLeiAdapter(Context context, List<T> list) {
        super(context, list, R.layout.mgv_news1);
    }

    protected abstract int state(T item);

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The parent inflates or recycles the view first. Because a recycled cell keeps its old
        // colours, both the selected and the unselected styles are written on every bind.
        view = super.getView(i, view, viewGroup);
        // Only a state of exactly 1 selects a cell. Any other value shows white with gray text,
        // and tvyishi gets the same background as the name.
        boolean xuanzhong = 1 == state(list.get(i));
        TextView tvname = view.findViewById(R.id.tvname);
        tvname.setBackgroundResource(xuanzhong ? R.color.color9b87ff : R.color.white);
        tvname.setTextColor(context.getResources().getColor(xuanzhong ? R.color.white : R.color.gray));
        view.findViewById(R.id.tvyishi).setBackgroundResource(xuanzhong ? R.color.color9b87ff : R.color.white);
        return view;
    }
}
