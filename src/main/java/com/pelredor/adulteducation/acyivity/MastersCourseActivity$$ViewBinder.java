/*
 * Binds the views of MastersCourseActivity's layout into its annotated fields and wires the back
 * button to onViewClicked. bind looks up each id in the source, casts the view to the field's type
 * and stores it on the target; unbind nulls the same eight fields.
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

public class MastersCourseActivity$$ViewBinder<T extends MastersCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in the source, so a layout missing any of
    // these views fails at bind time; the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvshow, "field 'tvshow'");
    target.tvshow = finder.castView(view, R.id.tvshow, "field 'tvshow'");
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
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps on back calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays attached to the back view.
    target.tvTitle = null;
    target.tvshow = null;
    target.gridView = null;
    target.gridView1 = null;
    target.mlistmingshi = null;
    target.rdrb = null;
    target.hs = null;
    target.hs1 = null;
  }
}
