/*
 * Connects the question-detail screen's views to the matching fields of CollectInfoActivity and
 * sends clicks on four views to that activity's single onViewClicked handler. bind looks up each
 * view by resource id in source, casts it to the field's type and stores it on the target, or only
 * attaches a listener when no field exists. unbind later clears every field that bind set, so bind
 * must run before the activity touches any of these views.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class CollectInfoActivity$$ViewBinder<T extends com.pelredor.adulteducation.acyivity.CollectInfoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails when the id is missing from source; the quoted text names the
   * field or method and is only used in that failure message. castView converts the found View to
   * the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitel, "field 'tvTitel'");
    target.tvTitel = finder.castView(view, R.id.tvTitel, "field 'tvTitel'");
    // rlright is both a stored field and a click target, so the same view variable is reused for
    // the listener right after the field assignment.
    view = finder.findRequiredView(source, R.id.rlright, "field 'rlright' and method 'onViewClicked'");
    target.rlright = finder.castView(view, R.id.rlright, "field 'rlright'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // Passing the clicked view lets onViewClicked tell the four click targets apart by their
        // id.
        target.onViewClicked(v);
      }
    });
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
    view = finder.findRequiredView(source, R.id.lldaanjiexi, "field 'lldaanjiexi'");
    target.lldaanjiexi = finder.castView(view, R.id.lldaanjiexi, "field 'lldaanjiexi'");
    view = finder.findRequiredView(source, R.id.llisshow, "field 'llisshow'");
    target.llisshow = finder.castView(view, R.id.llisshow, "field 'llisshow'");
    view = finder.findRequiredView(source, R.id.tvTigan, "field 'tvTigan'");
    target.tvTigan = finder.castView(view, R.id.tvTigan, "field 'tvTigan'");
    view = finder.findRequiredView(source, R.id.tvcorrects, "field 'tvcorrects'");
    target.tvcorrects = finder.castView(view, R.id.tvcorrects, "field 'tvcorrects'");
    view = finder.findRequiredView(source, R.id.tvdaanjie, "field 'tvdaanjie'");
    target.tvdaanjie = finder.castView(view, R.id.tvdaanjie, "field 'tvdaanjie'");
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
    // iv_back, tvjiexi and tvtijiao get click listeners but no field, because the activity never
    // reads these views directly.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvjiexi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvtijiao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field assigned in bind so the target no longer holds its views; the click
   * listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitel = null;
    target.rlright = null;
    target.tvType = null;
    target.tvid = null;
    target.tvdatiNumber = null;
    target.tvzql = null;
    target.ivimg = null;
    target.videoplayer = null;
    target.tvTi = null;
    target.mlist = null;
    target.lldaanjiexi = null;
    target.llisshow = null;
    target.tvTigan = null;
    target.tvcorrects = null;
    target.tvdaanjie = null;
    target.ivimgtigan = null;
    target.videoplayertigan = null;
    target.ivimgdaan = null;
    target.videoplayerdaan = null;
    target.ivimgjiexi = null;
    target.videoplayerjiexi = null;
    target.slview = null;
  }
}
