/*
 * Binds the views of an XWFragment to its fields and removes them again. bind looks up each view
 * by resource id, casts it to the field's type and stores it on the fragment. The two image views
 * also get click listeners that call the fragment's onViewClicked. unbind sets every field back to
 * null, and XWFragment.onDestroyView starts this through ButterKnife.unbind.
 */
package com.pelredor.adulteducation.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

@SuppressWarnings("ALL")
public class XWFragment$$ViewBinder<T extends com.pelredor.adulteducation.fragment.XWFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if its id is missing from the inflated layout. The
   * quoted text is used in that failure message, so a layout change shows up here before any field
   * is read.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.gridv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.gridv1, "field 'gridView1'");
    target.gridView1 = finder.castView(view, R.id.gridv1, "field 'gridView1'");
    // Both image views share one handler, and onViewClicked tells them apart by view id.
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one tap
    // opens only one popup.
    view = finder.findRequiredView(source, R.id.imghuiyuantequan, "field 'imghuiyuantequan' and method 'onViewClicked'");
    target.imghuiyuantequan = finder.castView(view, R.id.imghuiyuantequan, "field 'imghuiyuantequan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgxiaoshiniudao, "field 'imgxiaoshiniudao' and method 'onViewClicked'");
    target.imgxiaoshiniudao = finder.castView(view, R.id.imgxiaoshiniudao, "field 'imgxiaoshiniudao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mygridview, "field 'mygridview'");
    target.mygridview = finder.castView(view, R.id.mygridview, "field 'mygridview'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.hs, "field 'hs'");
    target.hs = finder.castView(view, R.id.hs, "field 'hs'");
    view = finder.findRequiredView(source, R.id.hs1, "field 'hs1'");
    target.hs1 = finder.castView(view, R.id.hs1, "field 'hs1'");
  }

  /**
   * Nulling every field means that code running after the view is destroyed can't keep the old
   * views, but any such code must then expect null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.banner = null;
    target.gridView = null;
    target.gridView1 = null;
    target.imghuiyuantequan = null;
    target.imgxiaoshiniudao = null;
    target.mygridview = null;
    target.sl = null;
    target.hs = null;
    target.hs1 = null;
  }
}
