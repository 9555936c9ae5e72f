/*
 * Connects HomeFragment to its inflated layout. bind looks up each view by id in source through
 * the Finder, casts it to the field's type and stores it on the target. It also attaches a
 * debouncing click listener to twelve of those views, and each listener forwards the click to
 * target.onViewClicked. unbind sets every field that bind filled back to null; HomeFragment
 * reaches it through ButterKnife.unbind in onDestroyView, so the fields hold views only between a
 * bind and the next unbind. The ids, field types and clickable views here must match the @Bind and
 * @OnClick annotations on HomeFragment.
 */
package com.pelredor.adulteducation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.view.CircleImageView;
import com.pelredor.adulteducation.view.MyGridView;
import com.pelredor.adulteducation.view.MyListView;
import com.pelredor.dsexamination.view.ScrrollTextView;
import com.youth.banner.Banner;

/**
 * The type parameter T lets the same binder serve HomeFragment subclasses. Every field it writes
 * has no access modifier in HomeFragment, so it is package-private, and the binder can only reach
 * it from this same package.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds every view in turn. Each listener must be attached before the next lookup
    // overwrites it, or the listener would land on the next view instead.
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    // castView's return type is inferred from the assignment, so the same call yields a Banner
    // here and a TextView for tvsousuo.
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.llbanner, "field 'llbanner'");
    target.llbanner = finder.castView(view, R.id.llbanner, "field 'llbanner'");
    view = finder.findRequiredView(source, R.id.mgv, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.mgv, "field 'myGridView'");
    // The description names both the field and onViewClicked because this view also gets a click
    // listener; the text only shapes the error message.
    view = finder.findRequiredView(source, R.id.tvsousuo, "field 'tvsousuo' and method 'onViewClicked'");
    target.tvsousuo = finder.castView(view, R.id.tvsousuo, "field 'tvsousuo'");
    // DebouncingOnClickListener drops a click that comes in before the main thread has run the
    // re-enable step posted after the previous click. That flag is shared by all such listeners,
    // so a quick double tap cannot start two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // The clicked view is passed through unchanged so that onViewClicked can switch on its
          // id.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.imgerweimasaomiao, "field 'imgerweimasaomiao' and method 'onViewClicked'");
    target.imgerweimasaomiao = finder.castView(view, R.id.imgerweimasaomiao, "field 'imgerweimasaomiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.imggengduoxuanze, "field 'imggengduoxuanze' and method 'onViewClicked'");
    target.imggengduoxuanze = finder.castView(view, R.id.imggengduoxuanze, "field 'imggengduoxuanze'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvyihuzixun, "field 'tvyihuzixun' and method 'onViewClicked'");
    target.tvyihuzixun = finder.castView(view, R.id.tvyihuzixun, "field 'tvyihuzixun'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvtoutiaozixun, "field 'tvtoutiaozixun' and method 'onViewClicked'");
    target.tvtoutiaozixun = finder.castView(view, R.id.tvtoutiaozixun, "field 'tvtoutiaozixun'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvzhibogengduo, "field 'tvzhibogengduo' and method 'onViewClicked'");
    target.tvzhibogengduo = finder.castView(view, R.id.tvzhibogengduo, "field 'tvzhibogengduo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // From here the two groups with suffixes 1 and 2 bind the same five kinds of view each. Only
    // their tvlijiyuyue views get click listeners.
    view = finder.findRequiredView(source, R.id.tvzhibokechengbiaoti1, "field 'tvzhibokechengbiaoti1'");
    target.tvzhibokechengbiaoti1 = finder.castView(view, R.id.tvzhibokechengbiaoti1, "field 'tvzhibokechengbiaoti1'");
    view = finder.findRequiredView(source, R.id.tvyuyuerenshu1, "field 'tvyuyuerenshu1'");
    target.tvyuyuerenshu1 = finder.castView(view, R.id.tvyuyuerenshu1, "field 'tvyuyuerenshu1'");
    view = finder.findRequiredView(source, R.id.tvlijiyuyue1, "field 'tvlijiyuyue1' and method 'onViewClicked'");
    target.tvlijiyuyue1 = finder.castView(view, R.id.tvlijiyuyue1, "field 'tvlijiyuyue1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.imgzhibotouxiang1, "field 'imgzhibotouxiang1'");
    target.imgzhibotouxiang1 = finder.castView(view, R.id.imgzhibotouxiang1, "field 'imgzhibotouxiang1'");
    view = finder.findRequiredView(source, R.id.tvzhibokechengshijian1, "field 'tvzhibokechengshijian1'");
    target.tvzhibokechengshijian1 = finder.castView(view, R.id.tvzhibokechengshijian1, "field 'tvzhibokechengshijian1'");
    view = finder.findRequiredView(source, R.id.tvzhibokechengbiaoti2, "field 'tvzhibokechengbiaoti2'");
    target.tvzhibokechengbiaoti2 = finder.castView(view, R.id.tvzhibokechengbiaoti2, "field 'tvzhibokechengbiaoti2'");
    view = finder.findRequiredView(source, R.id.tvyuyuerenshu2, "field 'tvyuyuerenshu2'");
    target.tvyuyuerenshu2 = finder.castView(view, R.id.tvyuyuerenshu2, "field 'tvyuyuerenshu2'");
    view = finder.findRequiredView(source, R.id.tvlijiyuyue2, "field 'tvlijiyuyue2' and method 'onViewClicked'");
    target.tvlijiyuyue2 = finder.castView(view, R.id.tvlijiyuyue2, "field 'tvlijiyuyue2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.imgzhibotouxiang2, "field 'imgzhibotouxiang2'");
    target.imgzhibotouxiang2 = finder.castView(view, R.id.imgzhibotouxiang2, "field 'imgzhibotouxiang2'");
    view = finder.findRequiredView(source, R.id.tvzhibokechengshijian2, "field 'tvzhibokechengshijian2'");
    target.tvzhibokechengshijian2 = finder.castView(view, R.id.tvzhibokechengshijian2, "field 'tvzhibokechengshijian2'");
    view = finder.findRequiredView(source, R.id.tvjingpinkechenggengduo, "field 'tvjingpinkechenggengduo' and method 'onViewClicked'");
    target.tvjingpinkechenggengduo = finder.castView(view, R.id.tvjingpinkechenggengduo, "field 'tvjingpinkechenggengduo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The list and grid views are bound as plain fields. Their item clicks, where they have any,
    // are set up in HomeFragment.initData, not here.
    view = finder.findRequiredView(source, R.id.mlistjingpinkecheng, "field 'mlistjingpinkecheng'");
    target.mlistjingpinkecheng = finder.castView(view, R.id.mlistjingpinkecheng, "field 'mlistjingpinkecheng'");
    view = finder.findRequiredView(source, R.id.tvzixungengduo, "field 'tvzixungengduo' and method 'onViewClicked'");
    target.tvzixungengduo = finder.castView(view, R.id.tvzixungengduo, "field 'tvzixungengduo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mylistzuixinzixun, "field 'mylistzuixinzixun'");
    target.mylistzuixinzixun = finder.castView(view, R.id.mylistzuixinzixun, "field 'mylistzuixinzixun'");
    view = finder.findRequiredView(source, R.id.tvshujigengduo, "field 'tvshujigengduo' and method 'onViewClicked'");
    target.tvshujigengduo = finder.castView(view, R.id.tvshujigengduo, "field 'tvshujigengduo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mggridviewshuji, "field 'mggridviewshuji'");
    target.mggridviewshuji = finder.castView(view, R.id.mggridviewshuji, "field 'mggridviewshuji'");
    view = finder.findRequiredView(source, R.id.tvzhankaiorshouqi, "field 'tvzhankaiorshouqi' and method 'onViewClicked'");
    target.tvzhankaiorshouqi = finder.castView(view, R.id.tvzhankaiorshouqi, "field 'tvzhankaiorshouqi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // marqueeText is bound last; HomeFragment's homeArticle callback later hands it the news list.
    view = finder.findRequiredView(source, R.id.marqueeText, "field 'marqueeText'");
    target.marqueeText = finder.castView(view, R.id.marqueeText, "field 'marqueeText'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.llbanner = null;
    target.myGridView = null;
    target.tvsousuo = null;
    target.imgerweimasaomiao = null;
    target.imggengduoxuanze = null;
    target.tvyihuzixun = null;
    target.tvtoutiaozixun = null;
    target.tvzhibogengduo = null;
    target.tvzhibokechengbiaoti1 = null;
    target.tvyuyuerenshu1 = null;
    target.tvlijiyuyue1 = null;
    target.imgzhibotouxiang1 = null;
    target.tvzhibokechengshijian1 = null;
    target.tvzhibokechengbiaoti2 = null;
    target.tvyuyuerenshu2 = null;
    target.tvlijiyuyue2 = null;
    target.imgzhibotouxiang2 = null;
    target.tvzhibokechengshijian2 = null;
    target.tvjingpinkechenggengduo = null;
    target.mlistjingpinkecheng = null;
    target.tvzixungengduo = null;
    target.mylistzuixinzixun = null;
    target.tvshujigengduo = null;
    target.mggridviewshuji = null;
    target.tvzhankaiorshouqi = null;
    target.marqueeText = null;
  }
}
