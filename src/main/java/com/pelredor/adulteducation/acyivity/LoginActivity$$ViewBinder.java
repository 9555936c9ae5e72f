/*
 * Binds LoginActivity's view fields to the views in its content layout and routes clicks to the
 * activity. bind looks up each id in source, casts the view into the matching field, and attaches
 * a debouncing listener to five of the views. Each of those listeners calls the single
 * onViewClicked, which tells the views apart by id. unbind nulls every field that bind set, so
 * bind must run again before the activity reads the fields.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class LoginActivity$$ViewBinder<T extends com.pelredor.adulteducation.acyivity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.etzhanghao, "field 'etzhanghao'");
    target.etzhanghao = finder.castView(view, R.id.etzhanghao, "field 'etzhanghao'");
    view = finder.findRequiredView(source, R.id.etmima, "field 'etmima'");
    target.etmima = finder.castView(view, R.id.etmima, "field 'etmima'");
    view = finder.findRequiredView(source, R.id.tvdenglu, "field 'tvdenglu' and method 'onViewClicked'");
    target.tvdenglu = finder.castView(view, R.id.tvdenglu, "field 'tvdenglu'");
    // The listener goes on the local view, the same object just cast into tvdenglu. The debouncing
    // base drops clicks that come too quickly after one another, so a double tap sends one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvzhuce, "field 'tvzhuce' and method 'onViewClicked'");
    target.tvzhuce = finder.castView(view, R.id.tvzhuce, "field 'tvzhuce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvwangjimima, "field 'tvwangjimima' and method 'onViewClicked'");
    target.tvwangjimima = finder.castView(view, R.id.tvwangjimima, "field 'tvwangjimima'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgweixindenglu, "field 'imgweixindenglu' and method 'onViewClicked'");
    target.imgweixindenglu = finder.castView(view, R.id.imgweixindenglu, "field 'imgweixindenglu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // activityLogin is bound as a field only and gets no click handler.
    view = finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
    target.activityLogin = finder.castView(view, R.id.activity_login, "field 'activityLogin'");
    view = finder.findRequiredView(source, R.id.imgFanHui, "field 'imgFanHui' and method 'onViewClicked'");
    target.imgFanHui = finder.castView(view, R.id.imgFanHui, "field 'imgFanHui'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The listeners stay on the views and still call
    // into target.
    target.etzhanghao = null;
    target.etmima = null;
    target.tvdenglu = null;
    target.tvzhuce = null;
    target.tvwangjimima = null;
    target.imgweixindenglu = null;
    target.activityLogin = null;
    target.imgFanHui = null;
  }
}
