/*
 * Wires LiveTodayActivity to its layout by looking up eight views by id, casting each into the
 * matching field, and attaching a click handler to the back button that calls onViewClicked. bind
 * must run before the activity touches those fields, and unbind sets them back to null afterwards.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class LiveTodayActivity$$ViewBinder<T extends LiveTodayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, using the quoted description
    // in the error, so a layout lacking any of these ids fails at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tvshow, "field 'tvshow'");
    target.tvshow = finder.castView(view, R.id.tvshow, "field 'tvshow'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gridv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.gridv1, "field 'gridView1'");
    target.gridView1 = finder.castView(view, R.id.gridv1, "field 'gridView1'");
    view = finder.findRequiredView(source, R.id.mlistmingshi, "field 'mlistmingshi'");
    target.mlistmingshi = finder.castView(view, R.id.mlistmingshi, "field 'mlistmingshi'");
    view = finder.findRequiredView(source, R.id.rd_rb, "field 'rdrb'");
    target.rdrb = finder.castView(view, R.id.rd_rb, "field 'rdrb'");
    view = finder.findRequiredView(source, R.id.hs, "field 'hs'");
    target.hs = finder.castView(view, R.id.hs, "field 'hs'");
    view = finder.findRequiredView(source, R.id.hs1, "field 'hs1'");
    target.hs1 = finder.castView(view, R.id.hs1, "field 'hs1'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
            target.onViewClicked(
      );
      }
    });
  }

  /**
   * Clears only the eight view fields; the back button's listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.tvshow = null;
    target.tvTitle = null;
    target.gridView = null;
    target.gridView1 = null;
    target.mlistmingshi = null;
    target.rdrb = null;
    target.hs = null;
    target.hs1 = null;
  }
}
