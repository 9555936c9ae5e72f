/*
 * Connects ten views of the splash layout to the matching fields of a SplashActivity and clears
 * those fields again on unbind. No click listeners are set here; the activity attaches its own in
 * code after binding. Each lookup throws if the id is absent or the view's class does not fit the
 * field, so every one of these ids must exist in the layout, and a failure stops the remaining
 * lookups.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelredor.adulteducation.R;

public class SplashActivity$$ViewBinder<T extends com.pelredor.adulteducation.acyivity.SplashActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView takes its target type from the field, so the view with id iv must be an
        // ImageView and activity_splash a RelativeLayout.
        target.iv = finder.castView(finder.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv, "field 'iv'");
        target.activitySplash = finder.castView(finder.findRequiredView(source, R.id.activity_splash, "field 'activitySplash'"), R.id.activity_splash, "field 'activitySplash'");
        target.rlUpDate = finder.castView(finder.findRequiredView(source, R.id.rlUpDate, "field 'rlUpDate'"), R.id.rlUpDate, "field 'rlUpDate'");
        target.imgclose = finder.castView(finder.findRequiredView(source, R.id.imgclose, "field 'imgclose'"), R.id.imgclose, "field 'imgclose'");
        target.tvContext = finder.castView(finder.findRequiredView(source, R.id.tvContext, "field 'tvContext'"), R.id.tvContext, "field 'tvContext'");
        target.tvshengji = finder.castView(finder.findRequiredView(source, R.id.tvshengji, "field 'tvshengji'"), R.id.tvshengji, "field 'tvshengji'");
        target.llshow = finder.castView(finder.findRequiredView(source, R.id.llshow, "field 'llshow'"), R.id.llshow, "field 'llshow'");
        target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.tvinfo = finder.castView(finder.findRequiredView(source, R.id.tvinfo, "field 'tvinfo'"), R.id.tvinfo, "field 'tvinfo'");
        target.tvtongyi = finder.castView(finder.findRequiredView(source, R.id.tvtongyi, "field 'tvtongyi'"), R.id.tvtongyi, "field 'tvtongyi'");
    }
    @Override
    public void unbind(T target) {
        // Nulls all ten fields; listeners the activity set on those views stay attached to them.
        target.iv = null;
        target.activitySplash = null;
        target.rlUpDate = null;
        target.imgclose = null;
        target.tvContext = null;
        target.tvshengji = null;
        target.llshow = null;
        target.img = null;
        target.tvinfo = null;
        target.tvtongyi = null;
    }
}
