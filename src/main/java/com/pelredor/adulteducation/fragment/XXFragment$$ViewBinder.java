/*
 * Copies the views of a bound XXFragment layout into the fragment's fields and wires one click
 * handler, for use by Butter Knife. bind must run after the layout is inflated, because every
 * lookup is required. unbind undoes only the field assignments. The field set and the ids here
 * must match the @Bind and @OnClick annotations on XXFragment.
 */
package com.pelredor.adulteducation.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class XXFragment$$ViewBinder<T extends XXFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same two steps. findRequiredView locates the id in source and fails
    // with the quoted description if it is absent, then castView converts the view to the field's
    // declared type. A layout missing any of these ids stops binding at that line.
    target.banner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvShow = finder.castView((View) finder.findRequiredView(source, R.id.tvShow, "field 'tvShow'"), R.id.tvShow, "field 'tvShow'");
    target.mlistjingpinkecheng = finder.castView((View) finder.findRequiredView(source, R.id.mlistjingpinkecheng, "field 'mlistjingpinkecheng'"), R.id.mlistjingpinkecheng, "field 'mlistjingpinkecheng'");
    target.mlistjingpinkechengtaocan = finder.castView((View) finder.findRequiredView(source, R.id.mlistjingpinkechengtaocan, "field 'mlistjingpinkechengtaocan'"), R.id.mlistjingpinkechengtaocan, "field 'mlistjingpinkechengtaocan'");
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.gridv, "field 'gridView'"), R.id.gridv, "field 'gridView'");
    target.gridView1 = finder.castView((View) finder.findRequiredView(source, R.id.gridv1, "field 'gridView1'"), R.id.gridv1, "field 'gridView1'");
    target.hs = finder.castView((View) finder.findRequiredView(source, R.id.hs, "field 'hs'"), R.id.hs, "field 'hs'");
    target.hs1 = finder.castView((View) finder.findRequiredView(source, R.id.hs1, "field 'hs1'"), R.id.hs1, "field 'hs1'");
    target.slview = finder.castView((View) finder.findRequiredView(source, R.id.slview, "field 'slview'"), R.id.slview, "field 'slview'");
    target.gridViewx = finder.castView((View) finder.findRequiredView(source, R.id.gridvx, "field 'gridViewx'"), R.id.gridvx, "field 'gridViewx'");
    target.gridView1x = finder.castView((View) finder.findRequiredView(source, R.id.gridv1x, "field 'gridView1x'"), R.id.gridv1x, "field 'gridView1x'");
    target.hsx = finder.castView((View) finder.findRequiredView(source, R.id.hsx, "field 'hsx'"), R.id.hsx, "field 'hsx'");
    target.hs1x = finder.castView((View) finder.findRequiredView(source, R.id.hs1x, "field 'hs1x'"), R.id.hs1x, "field 'hs1x'");
    target.showxuanxiangka = finder.castView((View) finder.findRequiredView(source, R.id.showxuanxiangka, "field 'showxuanxiangka'"), R.id.showxuanxiangka, "field 'showxuanxiangka'");
    // tvJiHuoMa is looked up only for its click handler and is never stored in a field. The
    // debouncing listener drops rapid repeat taps before it calls onViewClicked.
    view = finder.findRequiredView(source, R.id.tvJiHuoMa, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the view fields. The click listener set on tvJiHuoMa stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.tvTitle = null;
    target.tvShow = null;
    target.mlistjingpinkecheng = null;
    target.mlistjingpinkechengtaocan = null;
    target.gridView = null;
    target.gridView1 = null;
    target.hs = null;
    target.hs1 = null;
    target.slview = null;
    target.gridViewx = null;
    target.gridView1x = null;
    target.hsx = null;
    target.hs1x = null;
    target.showxuanxiangka = null;
  }
}
