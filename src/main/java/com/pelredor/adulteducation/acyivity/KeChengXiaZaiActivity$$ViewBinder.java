/*
 * Binds the back view, which bind looks up as required in the source, to a debouncing click
 * listener that calls target.onViewClicked; unbind has nothing to release, since no view fields
 * are stored on the target.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class KeChengXiaZaiActivity$$ViewBinder<T extends KeChengXiaZaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
