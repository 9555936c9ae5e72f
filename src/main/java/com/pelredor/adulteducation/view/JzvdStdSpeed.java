/*
 * Player that replaces the fullscreen button with a broadcast, so the screen that listens for it
 * rotates itself.
 */
package com.pelredor.adulteducation.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

//视频播放器：全屏按钮发送广播 SCREEN_ORIENTATION_LANDSCAPE，由页面自己横竖屏切换
public class JzvdStdSpeed extends JzvdStd {

    public JzvdStdSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cn.jzvd.R.id.fullscreen) {
            getContext().sendBroadcast(new Intent("SCREEN_ORIENTATION_LANDSCAPE"));
            // Returning here keeps JZ's own fullscreen handling from running; every other click
            // goes to the normal player.
            return;
        }
        super.onClick(v);
    }
}
