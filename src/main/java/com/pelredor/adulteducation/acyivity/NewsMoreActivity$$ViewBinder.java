/*
 * Connects NewsMoreActivity's view fields and click handler to the views in its inflated layout
 * through ButterKnife's finder. bind looks each view up as required, so a missing id fails with
 * the quoted field or method name, then casts it into the matching field. unbind clears those
 * fields afterwards.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class NewsMoreActivity$$ViewBinder<T extends com.pelredor.adulteducation.acyivity.NewsMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.gridv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.lfRecyclerView, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.lfRecyclerView, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.hs, "field 'hs'");
    target.hs = finder.castView(view, R.id.hs, "field 'hs'");
    // Each of the three clickable views gets its own debouncing listener, and all three call the
    // same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.imggengduoxuanze, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvsousuo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvzixunshoucang, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.gridView = null;
    target.recycleview = null;
    target.hs = null;
  }
}
