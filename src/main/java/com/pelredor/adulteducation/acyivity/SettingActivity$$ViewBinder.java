/*
 * Connects the settings layout's views to the fields of a SettingActivity and sends taps on nine
 * views to its single onViewClicked handler. bind looks up each view by id in source, casts it to
 * the field's declared type and stores it. unbind later clears the same nine fields. Lookups run
 * in the order written, so a missing id or a view of the wrong class stops binding at that point
 * and leaves every later field unset.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

public class SettingActivity$$ViewBinder<T extends com.pelredor.adulteducation.acyivity.SettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup that also needs a click listener, so each assignment must be
        // followed by its own setOnClickListener before the next lookup overwrites it.
        View view;
        // findRequiredView throws when source has no view with this id; the description string is
        // used only in that error message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener drops repeat clicks that arrive before the main thread
        // re-enables it, so a fast double tap starts the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound to a field only get no listener; castView checks at runtime that the found
        // view fits the field type, here TextView.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvHuanCun = finder.castView(finder.findRequiredView(source, R.id.tvHuanCun, "field 'tvHuanCun'"), R.id.tvHuanCun, "field 'tvHuanCun'");
        view = finder.findRequiredView(source, R.id.llHuanCun, "field 'llHuanCun' and method 'onViewClicked'");
        target.llHuanCun = finder.castView(view, R.id.llHuanCun, "field 'llHuanCun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvXiuGaiMM, "field 'tvXiuGaiMM' and method 'onViewClicked'");
        target.tvXiuGaiMM = finder.castView(view, R.id.tvXiuGaiMM, "field 'tvXiuGaiMM'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvGuanYu, "field 'tvGuanYu' and method 'onViewClicked'");
        target.tvGuanYu = finder.castView(view, R.id.tvGuanYu, "field 'tvGuanYu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvbanben, "field 'tvbanben' and method 'onViewClicked'");
        target.tvbanben = finder.castView(view, R.id.tvbanben, "field 'tvbanben'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnLoginOut, "field 'btnLoginOut' and method 'onViewClicked'");
        target.btnLoginOut = finder.castView(view, R.id.btnLoginOut, "field 'btnLoginOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The root layout is bound as a field only, with no click handling.
        target.activitySetting = finder.castView(finder.findRequiredView(source, R.id.activity_setting, "field 'activitySetting'"), R.id.activity_setting, "field 'activitySetting'");
        // The last three views get a listener but no field, so onViewClicked can tell them apart
        // only by view id, and unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.tvdelectvideo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvYongHuXieYi, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvFanKui, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and keep a
        // reference to target for as long as those views live.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvHuanCun = null;
        target.llHuanCun = null;
        target.tvXiuGaiMM = null;
        target.tvGuanYu = null;
        target.tvbanben = null;
        target.btnLoginOut = null;
        target.activitySetting = null;
    }
}
