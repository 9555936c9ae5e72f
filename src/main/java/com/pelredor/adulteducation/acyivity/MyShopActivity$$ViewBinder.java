/*
 * Butter Knife binder that finds R.id.webview in the source, casts it and stores it in mWeb, then
 * clears that field again on unbind.
 */
package com.pelredor.adulteducation.acyivity;

import butterknife.ButterKnife;

import com.pelredor.adulteducation.R;

public class MyShopActivity$$ViewBinder<T extends MyShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mWeb = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWeb'"), R.id.webview, "field 'mWeb'");
  }

  @Override
  public void unbind(T target) {
    target.mWeb = null;
  }
}
