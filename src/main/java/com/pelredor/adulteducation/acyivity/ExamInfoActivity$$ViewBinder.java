/*
 * Binds the views of ExamInfoActivity's layout into its fields and routes six clickable views to
 * its onViewClicked, for ButterKnife.bind. bind looks up each view in source through the Finder,
 * casts it to the field's declared type and assigns it, so every field is set before initView
 * reads tvTitle. unbind then nulls the same view fields, while the click listeners stay attached
 * to the views. Any id missing from the inflated layout makes the lookup throw during bind instead
 * of later, when the field is used.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.view.JzvdStdSpeedSmall;
import com.pelredor.adulteducation.view.MyListView;

public class ExamInfoActivity$$ViewBinder<T extends com.pelredor.adulteducation.acyivity.ExamInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once from ButterKnife.bind(this) in initView, after setContentView, so source is the
   * activity and its content view already holds these ids. The single view variable is reused for
   * every lookup. Each pair of lines finds a view by id and then casts it with the same id and
   * description. ButterKnife puts that description string in the error it throws when a view is
   * absent or of the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title goes to tvTitle, which initView fills from the name extra straight after this bind
    // returns.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvname, "field 'tvname'");
    target.tvname = finder.castView(view, R.id.tvname, "field 'tvname'");
    view = finder.findRequiredView(source, R.id.progressBarLarge, "field 'progressBarLarge'");
    target.progressBarLarge = finder.castView(view, R.id.progressBarLarge, "field 'progressBarLarge'");
    view = finder.findRequiredView(source, R.id.tvnum, "field 'tvnum'");
    target.tvnum = finder.castView(view, R.id.tvnum, "field 'tvnum'");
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
    // The four JzvdStdSpeedSmall players are bound like any other view. initView casts their
    // layout params right after this, so these casts must succeed first.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = finder.castView(view, R.id.videoplayer, "field 'videoplayer'");
    view = finder.findRequiredView(source, R.id.tvTi, "field 'tvTi'");
    target.tvTi = finder.castView(view, R.id.tvTi, "field 'tvTi'");
    view = finder.findRequiredView(source, R.id.mlist, "field 'mlist'");
    target.mlist = finder.castView(view, R.id.mlist, "field 'mlist'");
    view = finder.findRequiredView(source, R.id.ivdat, "field 'ivdat'");
    target.ivdat = finder.castView(view, R.id.ivdat, "field 'ivdat'");
    view = finder.findRequiredView(source, R.id.tvdat, "field 'tvdat'");
    target.tvdat = finder.castView(view, R.id.tvdat, "field 'tvdat'");
    view = finder.findRequiredView(source, R.id.ivsc, "field 'ivsc'");
    target.ivsc = finder.castView(view, R.id.ivsc, "field 'ivsc'");
    view = finder.findRequiredView(source, R.id.rlright, "field 'rlright'");
    target.rlright = finder.castView(view, R.id.rlright, "field 'rlright'");
    view = finder.findRequiredView(source, R.id.tvtime, "field 'tvtime'");
    target.tvtime = finder.castView(view, R.id.tvtime, "field 'tvtime'");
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
    view = finder.findRequiredView(source, R.id.lldaanjiexi, "field 'lldaanjiexi'");
    target.lldaanjiexi = finder.castView(view, R.id.lldaanjiexi, "field 'lldaanjiexi'");
    // From here the six ids iv_back, llnext, llshare, lllast, lldtcard and llsc each get their own
    // listener. Each listener forwards the clicked view to onViewClicked, which tells them apart
    // by view.getId(). DebouncingOnClickListener ignores a click that arrives before the
    // main-thread post queued by the previous accepted click has run.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so the switch in onViewClicked sees the id this listener
        // was registered under.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llnext, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llshare, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lllast, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lldtcard, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llsc, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the 28 view fields in the same order that bind set them. The six click listeners set in
   * bind stay on the views. After this, any ExamInfoActivity code that touches a view field sees
   * null, which is what the null checks in onPause allow for.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvname = null;
    target.progressBarLarge = null;
    target.tvnum = null;
    target.tvType = null;
    target.tvid = null;
    target.tvdatiNumber = null;
    target.tvzql = null;
    target.ivimg = null;
    target.videoplayer = null;
    target.tvTi = null;
    target.mlist = null;
    target.ivdat = null;
    target.tvdat = null;
    target.ivsc = null;
    target.rlright = null;
    target.tvtime = null;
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
    target.lldaanjiexi = null;
  }
}
