/*
 * Covers downloading course lessons. Involved are the download screen opened from a course detail,
 * the queue kept in BaseApplication.zaiBeanList, the DownServer service, the Aria download tasks,
 * and the files they leave in two folders under external storage. A queued lesson is first written
 * to hukaotongxiazai; once complete it appears in hukaotongjiamiwenjian, where it is listed with
 * its MD5. Because the queue is static and the folders outlive a test, both are emptied before
 * every test.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.FileBean;
import com.pelredor.adulteducation.bean.KeChengXiangQingBean;
import com.pelredor.adulteducation.server.DownServer;
import com.pelredor.adulteducation.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class KeChengXiaZaiActivityTest extends StandInTest {

    private final String ext = Environment.getExternalStorageDirectory().getPath();
    /**
     * Set from Aria's scheduler callback and read in the wait loop, hence volatile.
     */
    private volatile boolean stopped;

    @Before
    public void emptyQueue() {
        BaseApplication.zaiBeanList.clear();
        FileUtils.DeleteFolder(ext + "/hukaotongjiamiwenjian");
        FileUtils.DeleteFolder(ext + "/hukaotongxiazai");
    }

    /** The download screen as the course detail opens it, for the logged-in user. */
    private static KeChengXiaZaiActivity openDownloads(int stage) {
        JingPinKeCheng2Activity detail = JingPinKeCheng2ActivityTest.open(stage);
        click(detail.findViewById(R.id.rlXiaZai));
        // Opens the intent the detail screen started, so the download screen gets the detail's own
        // extras.
        return open(KeChengXiaZaiActivity.class, started(detail, KeChengXiaZaiActivity.class));
    }

    private static String state(ExpandableListView list, int flat) {
        return text(row(list, flat), R.id.tvzhuangtai);
    }

    /** Taps a lesson and, when it was queued, runs the download service as the system would. */
    private static void tap(KeChengXiaZaiActivity a, ExpandableListView list, int flat) {
        tap(list, flat);
        // Robolectric records a started service without running it, so DownServer is built and
        // given its start command here; a tap that queues nothing leaves no service.
        Intent service = shadowOf(a).getNextStartedService();
        if (service != null) {
            assertEquals(DownServer.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(DownServer.class, service).create().startCommand(0, 1);
        }
    }

    @Test
    public void aLessonDownloadsPausesResumesAndEndsOnTheDevice() {
        login("13800000000");
        KeChengXiaZaiActivity a = openDownloads(1);
        ExpandableListView list = a.findViewById(R.id.expend_list);
        // The paid lesson at flat position 2 is refused because this user has not bought it.
        tap(a, list, 2);
        assertEquals("暂未购买,不能下载！", ShadowToast.getTextOfLatestToast());
        assertEquals("未购买", state(list, 2));

        Aria.download(this).addSchedulerListener(new Aria.DownloadSchedulerListener() {
            @Override
            public void onTaskStop(DownloadTask task) {
                stopped = true;
            }
        });
        // While the server holds file responses the download cannot finish, so it can be caught
        // running and then paused.
        server.holdFiles();
        tap(a, list, 1);
        assertEquals(1, BaseApplication.zaiBeanList.size());
        // The status shows 下载中 followed by the progress.
        await(() -> state(list, 1).startsWith("下载中 "));
        tap(a, list, 1);
        assertEquals("已暂停", state(list, 1));
        // Releasing the files lets Aria's pending request end so that it reports the stop, and the
        // lesson must stay paused rather than complete.
        server.releaseFiles();
        await(() -> stopped);
        assertEquals("已暂停", state(list, 1));
        // opened again with no lesson on the device, the queued lesson shows as queued
        assertEquals("等待下载", state(openDownloads(1).findViewById(R.id.expend_list), 1));
        // The partial download stays in the working folder; nothing reaches the finished folder
        // until the download completes.
        File part = new File(ext + "/hukaotongxiazai/第1节 课程介绍.dse");
        assertTrue(part.length() > 0);
        assertFalse(new File(ext + "/hukaotongjiamiwenjian/第1节 课程介绍.dse").exists());

        // A third tap resumes the download, and this time it runs to completion.
        tap(a, list, 1);
        await(() -> "已下载".equals(state(list, 1)));
        List<FileBean> files = FileUtils.getFileList(ext + "/hukaotongjiamiwenjian");
        assertEquals("第1节 课程介绍.dse", files.get(0).getFilename());
        KeChengXiangQingBean bean = (KeChengXiangQingBean) a.getIntent().getExtras().getSerializable("entity");
        // The finished file is listed with the same MD5 that the course data gives for that
        // lesson.
        assertEquals(bean.getData().get(0).getCurriculums().get(0).getMd5(), files.get(0).getStrMD5());
        // Completion takes the lesson off the queue and clears the downloading flag.
        assertTrue(BaseApplication.zaiBeanList.isEmpty());
        assertFalse(BaseApplication.isIsHaveXZXZ);
        ExpandableListView detail = JingPinKeCheng2ActivityTest.open(1).findViewById(R.id.expend_list);
        tap(detail, 0);
        // The course detail now marks the free lesson as downloaded.
        assertEquals("免费 已下载", state(detail, 1));
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        // a course that did not load has nothing to download
        JingPinKeCheng2Activity none = open(JingPinKeCheng2Activity.class, new Intent().putExtra("id", 99));
        await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(none.findViewById(R.id.rlXiaZai));
        assertNull(shadowOf(none).getNextStartedActivity());

        // A plain file where the download folder should be makes writing the lesson fail.
        assertTrue(new File(ext + "/hukaotongxiazai").createNewFile());
        KeChengXiaZaiActivity a = openDownloads(3);
        ExpandableListView list = a.findViewById(R.id.expend_list);
        tap(a, list, 1);
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed lesson is taken off the queue.
        assertTrue(BaseApplication.zaiBeanList.isEmpty());
        // Removed so that the blocking file does not outlast the test.
        new File(ext + "/hukaotongxiazai").delete();
    }
}
