/*
 * Player engine built on JZ's system MediaPlayer engine. While mMediaHandler is still null, start,
 * pause and seek are dropped without error instead of reaching the parent.
 */
package com.pelredor.adulteducation.view;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

//播放内核：没有IJK播放器，用系统MediaPlayer（JZ自带的JZMediaSystem）；播放器还没准备好时不发送播放、暂停、跳转
public class MyIJKMediaSystem extends JZMediaSystem {

    public MyIJKMediaSystem(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        if (mMediaHandler != null) {
            super.start();
        }
    }

    @Override
    public void pause() {
        if (mMediaHandler != null) {
            super.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (mMediaHandler != null) {
            super.seekTo(time);
        }
    }
}
