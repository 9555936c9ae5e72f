/*
 * Connects MyFragment's view fields and click handling to the inflated layout. bind looks up each
 * required id in source through the Finder, casts the nine field-backed views into the target's
 * fields, and gives most views a debouncing listener. Every one of those listeners forwards to the
 * single target.onViewClicked, which then dispatches on the view id. unbind clears only the nine
 * fields and leaves the listeners on the views. bind needs the layout to exist already, and unbind
 * belongs after the views stop being used.
 */
package com.pelredor.adulteducation.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.view.CircleImageView;

/**
 * The type bound lets one binder serve MyFragment or any subclass, because bind and unbind only
 * touch the fields and the handler that MyFragment declares.
 */
public class MyFragment$$ViewBinder<T extends com.pelredor.adulteducation.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block reassigns it before attaching a listener,
    // and each anonymous listener captures target rather than this variable.
    View view;
    // findRequiredView fails, using the given description, when the id is absent from source.
    // Every id below must therefore exist in the inflated layout, and the description names both
    // the field and the method that depend on it.
    view = (View) finder.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    // castView checks the found view against the field's type, so a layout that declares this id
    // with a different widget class fails here at bind time rather than at first use.
    target.iv = (CircleImageView) finder.castView(view, R.id.iv, "field 'iv'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners call the same handler. The id of v is the only thing that tells
        // onViewClicked which control was pressed.
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvphone, "field 'tvphone' and method 'onViewClicked'");
    target.tvphone = (TextView) finder.castView(view, R.id.tvphone, "field 'tvphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvqiandao, "field 'tvqiandao' and method 'onViewClicked'");
    target.tvqiandao = (TextView) finder.castView(view, R.id.tvqiandao, "field 'tvqiandao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvyue, tvjifen, tvtimushoucang and tvhuiyuanzhuangtainame are bound as fields only. The
    // fragment writes their text and icons, and they get no listener here.
    view = (View) finder.findRequiredView(source, R.id.tvyue, "field 'tvyue'");
    target.tvyue = (TextView) finder.castView(view, R.id.tvyue, "field 'tvyue'");
    view = (View) finder.findRequiredView(source, R.id.tvjifen, "field 'tvjifen'");
    target.tvjifen = (TextView) finder.castView(view, R.id.tvjifen, "field 'tvjifen'");
    view = (View) finder.findRequiredView(source, R.id.tvtimushoucang, "field 'tvtimushoucang'");
    target.tvtimushoucang = (TextView) finder.castView(view, R.id.tvtimushoucang, "field 'tvtimushoucang'");
    view = (View) finder.findRequiredView(source, R.id.tvhuiyuanzhuangtainame, "field 'tvhuiyuanzhuangtainame'");
    target.tvhuiyuanzhuangtainame = (TextView) finder.castView(view, R.id.tvhuiyuanzhuangtainame, "field 'tvhuiyuanzhuangtainame'");
    // tvlijikaitong is both a field and a click target. The fragment changes its text and
    // visibility, and a tap on it opens the VIP dialog.
    view = (View) finder.findRequiredView(source, R.id.tvlijikaitong, "field 'tvlijikaitong' and method 'onViewClicked'");
    target.tvlijikaitong = (TextView) finder.castView(view, R.id.tvlijikaitong, "field 'tvlijikaitong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are looked up only to attach listeners. No field keeps a reference to
    // them, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.imgerweimasaomiao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imgset, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imgmessage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imggengduoxuanze, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llyue, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lljifen, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lltimushoucang, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvyaoqing, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llwodekecheng, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llwodezhibo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llwodexiazai, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llwodecuoti, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llwodejianli, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llkechengjihuo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llfenxiaozhongxin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llzaixiankefu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lldingdan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llyouhuiquan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llgouwuche, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llliulanjilu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every id listed in the fragment's @OnClick annotation has a matching block in bind. An id
    // added there without a block here never reaches onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.tvtuichu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the nine fields that bind assigned, so the fragment stops referencing those
   * views. The listener-only views were never stored and need no clearing.
   */
  @Override public void unbind(T target) {
    target.iv = null;
    target.tvName = null;
    target.tvphone = null;
    target.tvqiandao = null;
    target.tvyue = null;
    target.tvjifen = null;
    target.tvtimushoucang = null;
    target.tvhuiyuanzhuangtainame = null;
    target.tvlijikaitong = null;
  }
}
