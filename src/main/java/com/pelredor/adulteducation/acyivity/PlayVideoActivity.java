/*
 * Plays a video in a JzvdStdSpeed player. With type "2" it streams the playurl extra. Otherwise it
 * takes a FileBean from the "entity" extra, has DownUtil.JieMaShiPin write an .MP4 into a folder
 * on external storage and plays that file; onDestroy deletes the folder. A receiver, registered in
 * onCreate and unregistered in onDestroy, switches between portrait and full-screen landscape on
 * "SCREEN_ORIENTATION_LANDSCAPE" and finishes on "CLOSE". onPause pauses playback and sets
 * aotoplay, so onResume only continues playing after a pause.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZUtils;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.FileBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.FileUtils;
import com.pelredor.adulteducation.view.JzvdStdSpeed;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PlayVideoActivity extends AppCompatActivity {
    @Bind(R.id.videoplayer)
    JzvdStdSpeed videoPlayer;
    /**
     * Set in onPause and cleared in onDestroy, so the first onResume after onCreate does not call
     * goOnPlayOnResume.
     */
    private boolean aotoplay = false;
    private MyBroadcastReceiver receiver;
    /**
     * Set only when playing a local file.
     */
    private FileBean fileBean;
    /**
     * Taken once in onCreate; the player sizes in both orientations are computed from it.
     */
    private DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SCREEN_ORIENTATION_LANDSCAPE");
        filter.addAction("CLOSE");
        /**
         * 动态注册广播接收者
         */
        receiver = new MyBroadcastReceiver();
        registerReceiver(receiver, filter);
        displayMetrics = getResources().getDisplayMetrics();
        // Turned on here and turned off again in onDestroy.
        JzvdStdSpeed.SAVE_PROGRESS = true;
        videoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
        if ("2".equals(getIntent().getStringExtra("type"))) {
            String playurl = getIntent().getStringExtra("playurl");
            videoPlayer.setUp(playurl, "直播回放", 1);
            Picasso.with(this).load(R.mipmap.videofengmianico).into(videoPlayer.thumbImageView);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.startVideo();
        } else {
            fileBean = (FileBean) getIntent().getExtras().getSerializable("entity");
            // Before the new source is set, any current playback is paused and its position is
            // saved under its current url.
            if (videoPlayer != null) {
                videoPlayer.onStatePause();
                if (videoPlayer.mediaInterface != null) {
                    videoPlayer.mediaInterface.pause();
                    long currentPosition = videoPlayer.getCurrentPositionWhenPlaying();
                    JZUtils.saveProgress(this, videoPlayer.jzDataSource.getCurrentUrl(), currentPosition);
                }
            }
            // Creates the output folder and file before the .MP4 is written into them.
            FileUtils.createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hukaotongjiemiwenjian", "/hukaotongjiemiwenjian.txt");
            String videoPath = fileBean.getFilepath();
            DownUtil.JieMaShiPin(fileBean.getFilename().replace(".dse", ""), videoPath);
            // Built from the same base name passed to JieMaShiPin; for example, "a.dse" becomes
            // "a.MP4" in the folder created above.
            String videoPathchengg = Environment.getExternalStorageDirectory().getPath() + "/hukaotongjiemiwenjian/"
                    + fileBean.getFilename().replace(".dse", "") + ".MP4";
            videoPlayer.setUp(videoPathchengg, fileBean.getFilename(), 1);
            /**
             * 加载本地封面图片
             */
            Picasso.with(PlayVideoActivity.this).load(R.mipmap.videofengmianico).into(videoPlayer.thumbImageView);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.startVideo();

        }
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile
     * @return false表示文件不存在，否则为true
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && aotoplay) {
            videoPlayer.goOnPlayOnResume();
        }
    }

    @Override
    protected void onPause() {
        // Marks aotoplay so that the next onResume continues playback.
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.goOnPlayOnPause();
            aotoplay = true;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns the player to portrait instead of leaving. The width is the
        // screen width and the height is 16:9, e.g. widthPixels 1080 gives 1080*9/16 = 607 with
        // integer division. Only in portrait does back finish the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
            params.width = displayMetrics.widthPixels;
            params.height = displayMetrics.widthPixels * 9 / 16;
            videoPlayer.setLayoutParams(params);
            videoPlayer.setVideoImageDisplayType(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        // Unregisters the receiver that onCreate registered. It then pauses playback, turns off
        // progress saving and deletes the output folder so the .MP4 is not left on storage.
        unregisterReceiver(receiver);
        if (videoPlayer != null) {
            videoPlayer.goOnPlayOnPause();
            videoPlayer.SAVE_PROGRESS = false;
            videoPlayer = null;
            aotoplay = false;
        }
        FileUtils.DeleteFolder(Environment.getExternalStorageDirectory().getPath() + "/hukaotongjiemiwenjian");
        super.onDestroy();
    }

    /**
     * 定义广播接收者
     **/
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SCREEN_ORIENTATION_LANDSCAPE".equals(intent.getAction())) {
                // This toggles on the current orientation: landscape goes back to a portrait 16:9
                // player, and portrait goes to full screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
                    params.width = displayMetrics.widthPixels;
                    params.height = displayMetrics.widthPixels * 9 / 16;
                    videoPlayer.setLayoutParams(params);
                    videoPlayer.setVideoImageDisplayType(1);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
                    // Width and height are swapped to fill the landscape screen; for example,
                    // metrics of 1080×1920 give a player 1920 wide and 1080 high.
                    params.width = displayMetrics.heightPixels;
                    params.height = displayMetrics.widthPixels;
                    videoPlayer.setLayoutParams(params);
                    videoPlayer.setVideoImageDisplayType(1);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else if ("CLOSE".equals(intent.getAction())) {
                finish();
            }
        }
    }


}
