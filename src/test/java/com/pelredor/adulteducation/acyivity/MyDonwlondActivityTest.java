/*
 * Follows one downloaded lesson from storage to playback. With nothing stored the list shows 暂无下载.
 * A .dse file written into the download folder then appears by its name, and tapping it starts
 * PlayVideoActivity. The player is pointed at a .MP4 of the same name in a second folder, whose
 * bytes must equal the stored ones. Fullscreen and back are then checked against the requested
 * orientation.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.view.JzvdStdSpeed;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class MyDonwlondActivityTest extends StandInTest {

    @Test
    public void aDownloadedLessonPlaysOfflineAndTurnsFullscreen() throws Exception {
        String ext = Environment.getExternalStorageDirectory().getPath();
        // This screen is opened before the file exists, so the empty text is checked on an empty
        // folder.
        assertEquals("暂无下载", text(Robolectric.setupActivity(MyDonwlondActivity.class), R.id.tvnull));
        // a lesson as the download service leaves it on the device
        File stored = new File(ext + "/hukaotongjiamiwenjian/第1节 课程介绍.dse");
        // The folder may not exist yet on the test's external storage.
        stored.getParentFile().mkdirs();
        byte[] video;
        // The lesson bytes are read from the server's file and kept, so the played copy can be
        // compared byte for byte.
        try (InputStream in = new URL("http://127.0.0.1:18080/files/lesson101.mp4").openStream()) {
            video = in.readAllBytes();
        }
        Files.write(stored.toPath(), video);

        MyDonwlondActivity downloads = Robolectric.setupActivity(MyDonwlondActivity.class);
        ListView files = downloads.findViewById(R.id.mlist);
        assertEquals(1, files.getAdapter().getCount());
        // The list item is the file name with .dse dropped.
        assertEquals("第1节 课程介绍", files.getAdapter().getItem(0));
        files.performItemClick(null, 0, 0);
        Intent intent = shadowOf(downloads).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());

        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        JzvdStdSpeed player = play.findViewById(R.id.videoplayer);
        // The player's URL is a different folder and extension from the stored file. The byte
        // comparison that follows shows the content reaches it unchanged.
        String decoded = ext + "/hukaotongjiemiwenjian/第1节 课程介绍.MP4";
        assertEquals(decoded, player.jzDataSource.getCurrentUrl());
        assertArrayEquals(video, Files.readAllBytes(new File(decoded).toPath()));
        assertEquals(View.VISIBLE, player.getVisibility());

        click(player.fullscreenButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        assertTrue((play.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The test sets the configuration itself so that each onBackPressed sees the intended
        // orientation. Back in landscape only returns the screen to portrait; back in portrait
        // finishes it.
        RuntimeEnvironment.setQualifiers("+land");
        play.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        assertFalse(play.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }
}
