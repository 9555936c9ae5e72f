/*
 * Binds the payment-result screen's views to the activity's iv, tv and tvt fields, wires tvt's
 * clicks to onViewClicked, and clears those fields again on unbind.
 */
package com.pelredor.adulteducation.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class WXPayEntryActivity$$ViewBinder<T extends  com.pelredor.adulteducation.wxapi.WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    // One view serves both a field and a click method, so the description names both;
    // ButterKnife's findRequiredView throws with this text if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tvt, "field 'tvt' and method 'onViewClicked'");
    target.tvt = finder.castView(view, R.id.tvt, "field 'tvt'");
    // The debouncing listener ignores rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listener stays on the tvt view.
    target.iv = null;
    target.tv = null;
    target.tvt = null;
  }
}
