/*
 * Binds PlayVideoActivity's player view by id in bind, failing if it is missing, and clears that
 * field in unbind.
 */
package com.pelredor.adulteducation.acyivity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.view.JzvdStdSpeed;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.videoPlayer = (JzvdStdSpeed) finder.castView((View) finder.findRequiredView(source, R.id.videoplayer, "field 'mtd'"), R.id.videoplayer, "field 'mtd'");
    }

    @Override
    public void unbind(T target) {
        target.videoPlayer = null;
    }
}
