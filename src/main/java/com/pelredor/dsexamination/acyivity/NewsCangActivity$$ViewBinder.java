/*
 * Binds the favourites screen's title and list views to tvTitle and recycleview, routes
 * back-button clicks to onViewClicked, and clears both fields on unbind.
 */
package com.pelredor.dsexamination.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class NewsCangActivity$$ViewBinder<T extends  com.pelredor.dsexamination.acyivity.NewsCangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lfRecyclerView, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.lfRecyclerView, "field 'recycleview'");
    // The back button has no field, so only its click is bound and unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.recycleview = null;
  }
}
