/*
 * Connects WrongInfoActivity's view fields and click handler to the inflated layout. bind looks up
 * each view by resource id in source through the Finder, casts it to the field's type and stores
 * it in the target. It then attaches debounced click listeners to three views, all routed to
 * target.onViewClicked. unbind clears the same fields, so a field added to or removed from the
 * activity has to be mirrored in both methods.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class WrongInfoActivity$$ViewBinder<T extends WrongInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description naming the field or method it serves, which
   * ButterKnife puts in the error raised when the id is absent from source. A missing view
   * therefore fails at bind time instead of leaving a null field. The view local is reused for
   * every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the declared field type, so a layout whose rlright is
    // not a RelativeLayout fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.rlright, "field 'rlright'");
    target.rlright = finder.castView(view, R.id.rlright, "field 'rlright'");
    view = finder.findRequiredView(source, R.id.tvTitel, "field 'tvTitel'");
    target.tvTitel = finder.castView(view, R.id.tvTitel, "field 'tvTitel'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvid, "field 'tvid'");
    target.tvid = finder.castView(view, R.id.tvid, "field 'tvid'");
    view = finder.findRequiredView(source, R.id.tvdatiNumber, "field 'tvdatiNumber'");
    target.tvdatiNumber = finder.castView(view, R.id.tvdatiNumber, "field 'tvdatiNumber'");
    view = finder.findRequiredView(source, R.id.tvzql, "field 'tvzql'");
    target.tvzql = finder.castView(view, R.id.tvzql, "field 'tvzql'");
    view = finder.findRequiredView(source, R.id.ivimg, "field 'ivimg'");
    target.ivimg = finder.castView(view, R.id.ivimg, "field 'ivimg'");
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = finder.castView(view, R.id.videoplayer, "field 'videoplayer'");
    view = finder.findRequiredView(source, R.id.tvTi, "field 'tvTi'");
    target.tvTi = finder.castView(view, R.id.tvTi, "field 'tvTi'");
    view = finder.findRequiredView(source, R.id.mlist, "field 'mlist'");
    target.mlist = finder.castView(view, R.id.mlist, "field 'mlist'");
    view = finder.findRequiredView(source, R.id.tvcorrects, "field 'tvcorrects'");
    target.tvcorrects = finder.castView(view, R.id.tvcorrects, "field 'tvcorrects'");
    view = finder.findRequiredView(source, R.id.tvdaanjie, "field 'tvdaanjie'");
    target.tvdaanjie = finder.castView(view, R.id.tvdaanjie, "field 'tvdaanjie'");
    view = finder.findRequiredView(source, R.id.lldaanjiexi, "field 'lldaanjiexi'");
    target.lldaanjiexi = finder.castView(view, R.id.lldaanjiexi, "field 'lldaanjiexi'");
    view = finder.findRequiredView(source, R.id.llisshow, "field 'llisshow'");
    target.llisshow = finder.castView(view, R.id.llisshow, "field 'llisshow'");
    view = finder.findRequiredView(source, R.id.tvTigan, "field 'tvTigan'");
    target.tvTigan = finder.castView(view, R.id.tvTigan, "field 'tvTigan'");
    view = finder.findRequiredView(source, R.id.ivimgtigan, "field 'ivimgtigan'");
    target.ivimgtigan = finder.castView(view, R.id.ivimgtigan, "field 'ivimgtigan'");
    view = finder.findRequiredView(source, R.id.videoplayertigan, "field 'videoplayertigan'");
    target.videoplayertigan = finder.castView(view, R.id.videoplayertigan, "field 'videoplayertigan'");
    view = finder.findRequiredView(source, R.id.ivimgdaan, "field 'ivimgdaan'");
    target.ivimgdaan = finder.castView(view, R.id.ivimgdaan, "field 'ivimgdaan'");
    view = finder.findRequiredView(source, R.id.videoplayerdaan, "field 'videoplayerdaan'");
    target.videoplayerdaan = finder.castView(view, R.id.videoplayerdaan, "field 'videoplayerdaan'");
    view = finder.findRequiredView(source, R.id.ivimgjiexi, "field 'ivimgjiexi'");
    target.ivimgjiexi = finder.castView(view, R.id.ivimgjiexi, "field 'ivimgjiexi'");
    view = finder.findRequiredView(source, R.id.videoplayerjiexi, "field 'videoplayerjiexi'");
    target.videoplayerjiexi = finder.castView(view, R.id.videoplayerjiexi, "field 'videoplayerjiexi'");
    view = finder.findRequiredView(source, R.id.slview, "field 'slview'");
    target.slview = finder.castView(view, R.id.slview, "field 'slview'");
    // These last three lookups have no field in the activity. iv_back, tvjiexi and tvtijiao are
    // only wired to onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, across all of these
    // listeners, so a fast double tap delivers a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvjiexi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvtijiao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Sets each of the 22 bound view fields back to null so the activity no longer holds them. The
   * activity's null checks on the video players in onPause cope with this state.
   */
  @Override public void unbind(T target) {
    target.rlright = null;
    target.tvTitel = null;
    target.tvType = null;
    target.tvid = null;
    target.tvdatiNumber = null;
    target.tvzql = null;
    target.ivimg = null;
    target.videoplayer = null;
    target.tvTi = null;
    target.mlist = null;
    target.tvcorrects = null;
    target.tvdaanjie = null;
    target.lldaanjiexi = null;
    target.llisshow = null;
    target.tvTigan = null;
    target.ivimgtigan = null;
    target.videoplayertigan = null;
    target.ivimgdaan = null;
    target.videoplayerdaan = null;
    target.ivimgjiexi = null;
    target.videoplayerjiexi = null;
    target.slview = null;
  }
}
