/*
 * Connects the views of SimulationExamActivity's layout to that activity's fields and its click
 * handler, and is the code that ButterKnife.bind(this) in the activity ends up running. bind looks
 * up each required view by id and casts it into the matching field. For tvkemu, tvnian, iv_back
 * and tvtijiao it also installs a debouncing listener that forwards the click to
 * onViewClicked(View). unbind only clears the fields again.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelredor.adulteducation.R;

/**
 * T may be any SimulationExamActivity subclass. The fields written here have no access modifier in
 * the activity, so this class must stay in the same package as it.
 */
public class SimulationExamActivity$$ViewBinder<T extends SimulationExamActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is not found in source, and the quoted description goes
     * into the error. A layout missing any of these ids therefore fails here at bind time rather
     * than later on a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvtypename, "field 'tvtypename'");
        target.tvtypename = finder.castView(view, R.id.tvtypename, "field 'tvtypename'");
        view = finder.findRequiredView(source, R.id.tvzhunkaozhenghao, "field 'tvzhunkaozhenghao'");
        target.tvzhunkaozhenghao = finder.castView(view, R.id.tvzhunkaozhenghao, "field 'tvzhunkaozhenghao'");
        view = finder.findRequiredView(source, R.id.tvkaoshengname, "field 'tvkaoshengname'");
        target.tvkaoshengname = finder.castView(view, R.id.tvkaoshengname, "field 'tvkaoshengname'");
        view = finder.findRequiredView(source, R.id.tvtime, "field 'tvtime'");
        target.tvtime = finder.castView(view, R.id.tvtime, "field 'tvtime'");
        // tvkemu and tvnian are both stored in a field and made clickable, so the listener is
        // attached to the same view object that the cast just stored.
        view = finder.findRequiredView(source, R.id.tvkemu, "field 'tvkemu' and method 'onViewClicked'");
        target.tvkemu = finder.castView(view, R.id.tvkemu, "field 'tvkemu'");
        // DebouncingOnClickListener ignores taps that arrive too close together, so a fast double
        // tap starts one request instead of two.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.rd_rb, "field 'rdRb'");
        target.rdRb = finder.castView(view, R.id.rd_rb, "field 'rdRb'");
        view = finder.findRequiredView(source, R.id.tvnian, "field 'tvnian' and method 'onViewClicked'");
        target.tvnian = finder.castView(view, R.id.tvnian, "field 'tvnian'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tvnian1, "field 'tvnian1'");
        target.tvnian1 = finder.castView(view, R.id.tvnian1, "field 'tvnian1'");
        view = finder.findRequiredView(source, R.id.rlbg, "field 'rlbg'");
        target.rlbg = finder.castView(view, R.id.rlbg, "field 'rlbg'");
        view = finder.findRequiredView(source, R.id.slview, "field 'slview'");
        target.slview = finder.castView(view, R.id.slview, "field 'slview'");
        // iv_back and tvtijiao have no fields, so only a listener is attached to them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tvtijiao, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                        View v
                ) {
                    target.onViewClicked(v);
                }
            });
    }

    /**
     * Clears the eleven view fields. Click listeners stay attached to the views, and iv_back and
     * tvtijiao have nothing to clear.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvtypename = null;
        target.tvzhunkaozhenghao = null;
        target.tvkaoshengname = null;
        target.tvtime = null;
        target.tvkemu = null;
        target.rdRb = null;
        target.tvnian = null;
        target.tvnian1 = null;
        target.rlbg = null;
        target.slview = null;
    }
}
