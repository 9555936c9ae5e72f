/*
 * Connects ExamCommentActivity's views through ButterKnife. bind finds each required view by id in
 * source and casts it into the matching field of target. It also gives iv_back and tvdatika click
 * listeners that both forward to target.onViewClicked. unbind clears the view fields again.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

/**
 * The type parameter lets the same binder fill any subclass of ExamCommentActivity, because it
 * only touches fields and the method declared there.
 */
public class ExamCommentActivity$$ViewBinder<T extends ExamCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field if the layout has no view
    // with that id, so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvzhengquelv, "field 'tvzhengquelv'");
    target.tvzhengquelv = finder.castView(view, R.id.tvzhengquelv, "field 'tvzhengquelv'");
    view = finder.findRequiredView(source, R.id.tvtime1, "field 'tvtime1'");
    target.tvtime1 = finder.castView(view, R.id.tvtime1, "field 'tvtime1'");
    view = finder.findRequiredView(source, R.id.tvtime2, "field 'tvtime2'");
    target.tvtime2 = finder.castView(view, R.id.tvtime2, "field 'tvtime2'");
    view = finder.findRequiredView(source, R.id.tvnumber1, "field 'tvnumber1'");
    target.tvnumber1 = finder.castView(view, R.id.tvnumber1, "field 'tvnumber1'");
    view = finder.findRequiredView(source, R.id.tvnumber2, "field 'tvnumber2'");
    target.tvnumber2 = finder.castView(view, R.id.tvnumber2, "field 'tvnumber2'");
    view = finder.findRequiredView(source, R.id.tvsuccess1, "field 'tvsuccess1'");
    target.tvsuccess1 = finder.castView(view, R.id.tvsuccess1, "field 'tvsuccess1'");
    view = finder.findRequiredView(source, R.id.tvsuccess2, "field 'tvsuccess2'");
    target.tvsuccess2 = finder.castView(view, R.id.tvsuccess2, "field 'tvsuccess2'");
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = finder.castView(view, R.id.list_item, "field 'listItem'");
    // The view variable is reused here only to attach a listener; no field keeps a reference to
    // these two clickable views.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a quick double tap on back or on tvdatika calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvdatika, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvzhengquelv = null;
    target.tvtime1 = null;
    target.tvtime2 = null;
    target.tvnumber1 = null;
    target.tvnumber2 = null;
    target.tvsuccess1 = null;
    target.tvsuccess2 = null;
    target.listItem = null;
  }
}
