/*
 * Connects the daily-question screen's fields to the views in its layout and routes that screen's
 * clicks into its single click handler. When the activity binds itself, bind looks up each view id
 * in the source, casts it to the field's type and stores it, and attaches click listeners to four
 * of the views. Every listener forwards to the same onViewClicked method, which tells the buttons
 * apart by view id. unbind later clears the stored references.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

/**
 * T is bounded by the activity type so that bind can assign its package-private fields and call
 * onViewClicked without reflection.
 */
public class ADailyTopicListActivity$$ViewBinder<T extends com.pelredor.adulteducation.acyivity.ADailyTopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to cast
    // it and optionally attach a listener.
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is absent from
    // the layout, so every id here must exist in the inflated layout. castView then casts the view
    // to the field's declared type.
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
    // tvtijiao is the only view that is both kept as a field and given a click listener, so its
    // description names both uses and a missing view reports both.
    view = finder.findRequiredView(source, R.id.tvtijiao, "field 'tvtijiao' and method 'onViewClicked'");
    target.tvtijiao = finder.castView(view, R.id.tvtijiao, "field 'tvtijiao'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvshipinjiexi, "field 'tvshipinjiexi'");
    target.tvshipinjiexi = finder.castView(view, R.id.tvshipinjiexi, "field 'tvshipinjiexi'");
    view = finder.findRequiredView(source, R.id.ivimgjiexi, "field 'ivimgjiexi'");
    target.ivimgjiexi = finder.castView(view, R.id.ivimgjiexi, "field 'ivimgjiexi'");
    view = finder.findRequiredView(source, R.id.videoplayerjiexi, "field 'videoplayerjiexi'");
    target.videoplayerjiexi = finder.castView(view, R.id.videoplayerjiexi, "field 'videoplayerjiexi'");
    view = finder.findRequiredView(source, R.id.imgnandu1, "field 'imgnandu1'");
    target.imgnandu1 = finder.castView(view, R.id.imgnandu1, "field 'imgnandu1'");
    view = finder.findRequiredView(source, R.id.imgnandu2, "field 'imgnandu2'");
    target.imgnandu2 = finder.castView(view, R.id.imgnandu2, "field 'imgnandu2'");
    view = finder.findRequiredView(source, R.id.imgnandu3, "field 'imgnandu3'");
    target.imgnandu3 = finder.castView(view, R.id.imgnandu3, "field 'imgnandu3'");
    view = finder.findRequiredView(source, R.id.imgnandu4, "field 'imgnandu4'");
    target.imgnandu4 = finder.castView(view, R.id.imgnandu4, "field 'imgnandu4'");
    view = finder.findRequiredView(source, R.id.imgnandu5, "field 'imgnandu5'");
    target.imgnandu5 = finder.castView(view, R.id.imgnandu5, "field 'imgnandu5'");
    view = finder.findRequiredView(source, R.id.ivimgdaan, "field 'ivimgdaan'");
    target.ivimgdaan = finder.castView(view, R.id.ivimgdaan, "field 'ivimgdaan'");
    view = finder.findRequiredView(source, R.id.videoplayerdaan, "field 'videoplayerdaan'");
    target.videoplayerdaan = finder.castView(view, R.id.videoplayerdaan, "field 'videoplayerdaan'");
    view = finder.findRequiredView(source, R.id.slview, "field 'slview'");
    target.slview = finder.castView(view, R.id.slview, "field 'slview'");
    view = finder.findRequiredView(source, R.id.tvTigan, "field 'tvTigan'");
    target.tvTigan = finder.castView(view, R.id.tvTigan, "field 'tvTigan'");
    view = finder.findRequiredView(source, R.id.ivimgtigan, "field 'ivimgtigan'");
    target.ivimgtigan = finder.castView(view, R.id.ivimgtigan, "field 'ivimgtigan'");
    view = finder.findRequiredView(source, R.id.videoplayertigan, "field 'videoplayertigan'");
    target.videoplayertigan = finder.castView(view, R.id.videoplayertigan, "field 'videoplayertigan'");
    // The back, analysis and share views get a listener but no field, because the activity never
    // reads them directly.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvjiexi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity stops referring to these views once
   * unbound. The click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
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
    target.tvtijiao = null;
    target.tvshipinjiexi = null;
    target.ivimgjiexi = null;
    target.videoplayerjiexi = null;
    target.imgnandu1 = null;
    target.imgnandu2 = null;
    target.imgnandu3 = null;
    target.imgnandu4 = null;
    target.imgnandu5 = null;
    target.ivimgdaan = null;
    target.videoplayerdaan = null;
    target.slview = null;
    target.tvTigan = null;
    target.ivimgtigan = null;
    target.videoplayertigan = null;
  }
}
