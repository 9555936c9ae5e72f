/*
 * Connects NewsSelectActivity's layout to its fields and click handler. bind looks up the search
 * box and the list by id, failing if either is missing, and sends clicks on two views to
 * onViewClicked through debouncing listeners. unbind clears the two fields but leaves the
 * listeners on the views.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class NewsSelectActivity$$ViewBinder<T extends NewsSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etsousuo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etsousuo, "field 'etsousuo'"), R.id.etsousuo, "field 'etsousuo'");
        target.recycleview = (LFRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lfRecyclerView, "field 'recycleview'"), R.id.lfRecyclerView, "field 'recycleview'");
        ((View) finder.findRequiredView(source, R.id.imggengduoxuanze, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tvsousuo, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etsousuo = null;
        target.recycleview = null;
    }
}
