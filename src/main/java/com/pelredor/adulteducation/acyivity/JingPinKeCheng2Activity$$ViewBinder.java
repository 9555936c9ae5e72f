/*
 * Connects the fields of JingPinKeCheng2Activity to the views in its inflated layout, and routes
 * nine clickable views to the single onViewClicked handler. bind looks up each id through the
 * ButterKnife Finder and casts it into the target's field. Ids that carry a click binding also get
 * a DebouncingOnClickListener on that same view. unbind later nulls the same sixteen fields. bind
 * must run after the layout has been set, because every lookup is required.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.view.CircleImageView;
import com.pelredor.adulteducation.view.JzvdStdSpeed;
import com.pelredor.adulteducation.view.MyListView;
import com.pelredor.adulteducation.view.NestedExpandaleListView;

/**
 * Bounding T by the activity type lets the binder assign the activity's package-visible fields and
 * call onViewClicked directly on the target.
 */
public class JingPinKeCheng2Activity$$ViewBinder<T extends JingPinKeCheng2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. The view just found is both the one cast into
    // the field and the one given a listener, so a field and its click source always refer to the
    // same view.
    View view;
    // findRequiredView throws when the id is absent from the source layout. The quoted description
    // names the field in that error, so a layout missing any of these ids fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'myJzvdStd'");
    target.myJzvdStd = finder.castView(view, R.id.videoplayer, "field 'myJzvdStd'");
    view = finder.findRequiredView(source, R.id.tvKeChengName, "field 'tvKeChengName'");
    target.tvKeChengName = finder.castView(view, R.id.tvKeChengName, "field 'tvKeChengName'");
    view = finder.findRequiredView(source, R.id.tvjiage, "field 'tvjiage'");
    target.tvjiage = finder.castView(view, R.id.tvjiage, "field 'tvjiage'");
    view = finder.findRequiredView(source, R.id.tvrenshu, "field 'tvrenshu'");
    target.tvrenshu = finder.castView(view, R.id.tvrenshu, "field 'tvrenshu'");
    // This id carries both a field and a click binding, so its description mentions both, and the
    // listener below goes on the very view stored in imgLaoShiTouXiang.
    view = finder.findRequiredView(source, R.id.imgLaoShiTouXiang, "field 'imgLaoShiTouXiang' and method 'onViewClicked'");
    target.imgLaoShiTouXiang = finder.castView(view, R.id.imgLaoShiTouXiang, "field 'imgLaoShiTouXiang'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLaoShiName, "field 'tvLaoShiName'");
    target.tvLaoShiName = finder.castView(view, R.id.tvLaoShiName, "field 'tvLaoShiName'");
    view = finder.findRequiredView(source, R.id.tvLAoShiJieShao, "field 'tvLAoShiJieShao'");
    target.tvLAoShiJieShao = finder.castView(view, R.id.tvLAoShiJieShao, "field 'tvLAoShiJieShao'");
    view = finder.findRequiredView(source, R.id.tvmulu, "field 'tvmulu' and method 'onViewClicked'");
    target.tvmulu = finder.castView(view, R.id.tvmulu, "field 'tvmulu'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvziliao, "field 'tvziliao' and method 'onViewClicked'");
    target.tvziliao = finder.castView(view, R.id.tvziliao, "field 'tvziliao'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvjieda, "field 'tvjieda' and method 'onViewClicked'");
    target.tvjieda = finder.castView(view, R.id.tvjieda, "field 'tvjieda'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id expend_list is stored in the field expandableListView. The error text
    // therefore names the field, not the id.
    view = finder.findRequiredView(source, R.id.expend_list, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expend_list, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.mlistjieda, "field 'mlistjieda'");
    target.mlistjieda = finder.castView(view, R.id.mlistjieda, "field 'mlistjieda'");
    view = finder.findRequiredView(source, R.id.imgZiLiao, "field 'imgZiLiao'");
    target.imgZiLiao = finder.castView(view, R.id.imgZiLiao, "field 'imgZiLiao'");
    view = finder.findRequiredView(source, R.id.tvnull, "field 'tvnull'");
    target.tvnull = finder.castView(view, R.id.tvnull, "field 'tvnull'");
    // The layout id llshow is cast into the field rlshow, whose declared type is RelativeLayout.
    // The cast succeeds only if the view under that id has that type.
    view = finder.findRequiredView(source, R.id.llshow, "field 'rlshow'");
    target.rlshow = finder.castView(view, R.id.llshow, "field 'rlshow'");
    view = finder.findRequiredView(source, R.id.imgPlay, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.imgPlay, "field 'imgPlay'");
    // From here on the ids are click-only. No field holds them, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlright, "method 'onViewClicked'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlXiaZai, "method 'onViewClicked'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llLaoShiJianJie, "method 'onViewClicked'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvlaoshijianjian, "method 'onViewClicked'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears only the sixteen field references taken in bind. Listeners attached in bind are not
   * removed here, and the click-only views are never referenced by the target.
   */
  @Override public void unbind(T target) {
    target.myJzvdStd = null;
    target.tvKeChengName = null;
    target.tvjiage = null;
    target.tvrenshu = null;
    target.imgLaoShiTouXiang = null;
    target.tvLaoShiName = null;
    target.tvLAoShiJieShao = null;
    target.tvmulu = null;
    target.tvziliao = null;
    target.tvjieda = null;
    target.expandableListView = null;
    target.mlistjieda = null;
    target.imgZiLiao = null;
    target.tvnull = null;
    target.rlshow = null;
    target.imgPlay = null;
  }
}
