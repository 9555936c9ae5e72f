/*
 * Binds the views of AdailyListPageActivity's layout to its fields and routes taps on the back
 * button to its onViewClicked method. bind fills eight view fields and attaches one click
 * listener. unbind clears those eight fields again. ButterKnife selects this class by the name
 * suffix and runs it from ButterKnife.bind(this).
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;
import com.youth.banner.Banner;

public class AdailyListPageActivity$$ViewBinder<T extends AdailyListPageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an exception naming the field if the layout lacks that
     * id, so a renamed or removed id breaks binding at startup rather than leaving a null field.
     * castView then casts the found view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.mlist, "field 'mlist'");
        target.mlist = finder.castView(view, R.id.mlist, "field 'mlist'");
        view = finder.findRequiredView(source, R.id.tvnull, "field 'tvnull'");
        target.tvnull = finder.castView(view, R.id.tvnull, "field 'tvnull'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.gridv, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridv, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.gridv1, "field 'gridView1'");
        target.gridView1 = finder.castView(view, R.id.gridv1, "field 'gridView1'");
        view = finder.findRequiredView(source, R.id.hs, "field 'hs'");
        target.hs = finder.castView(view, R.id.hs, "field 'hs'");
        view = finder.findRequiredView(source, R.id.hs1, "field 'hs1'");
        target.hs1 = finder.castView(view, R.id.hs1, "field 'hs1'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so a double tap on back calls finish
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    /**
     * The click listener on iv_back is not removed here; only the eight field references are
     * dropped.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.mlist = null;
        target.tvnull = null;
        target.banner = null;
        target.gridView = null;
        target.gridView1 = null;
        target.hs = null;
        target.hs1 = null;
    }
}
