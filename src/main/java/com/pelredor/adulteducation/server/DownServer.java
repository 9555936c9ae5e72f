/*
 * Runs the lesson download queue one item at a time, keeping the current item in xiaZaiBean until
 * Aria reports that it is done or has failed. Starting the service kicks off the queue only when
 * it is idle. Each finished or failed task calls next, which drops the current item from the
 * shared list and starts the new head, or stops the service once the list is empty. Aria events
 * for other tasks are ignored by URL.
 */
package com.pelredor.adulteducation.server;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.XiaZaiBean;

import java.io.File;

/**
 * 下载服务：逐个下载 BaseApplication.zaiBeanList 中排队的课时。进度发送 "mess"（xiazaiid, string），
 * 完成发送 "messwan"，失败发送 "messxiazaisb"。下载中的文件在 hukaotongxiazai 中，完成后移到页面扫描的
 * hukaotongjiamiwenjian/课时名.dse。
 */
public class DownServer extends Service {

    private XiaZaiBean xiaZaiBean;//正在下载的课时

    private final Aria.DownloadSchedulerListener listener = new Aria.DownloadSchedulerListener() {
        @Override
        public void onTaskRunning(DownloadTask task) {
            // The percent is sent as text, so 42 becomes "42%".
            if (isMine(task) && task.isRunning()) {
                Intent intent = new Intent("mess");
                intent.putExtra("xiazaiid", xiaZaiBean.getId());
                intent.putExtra("string", task.getPercent() + "%");
                sendBroadcast(intent);
            }
        }

        @Override
        public void onTaskComplete(DownloadTask task) {
            if (isMine(task)) {
                File file = new File(task.getDownloadPath());
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/hukaotongjiamiwenjian");
                dir.mkdirs();
                boolean ok = file.renameTo(new File(dir, file.getName()));
                // The broadcast must come before next, because next clears xiaZaiBean and the id
                // would then be lost or belong to the next lesson; a failed move reports failure.
                sendBroadcast(new Intent(ok ? "messwan" : "messxiazaisb").putExtra("xiazaiid", xiaZaiBean.getId()));
                next();
            }
        }

        @Override
        public void onTaskFail(DownloadTask task) {
            if (isMine(task)) {
                new File(task.getDownloadPath()).delete();
                sendBroadcast(new Intent("messxiazaisb").putExtra("xiazaiid", xiaZaiBean.getId()));
                next();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Aria.download(this).addSchedulerListener(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting only when idle means a second start during a download does not restart the
        // current lesson; items added meanwhile wait for next.
        if (xiaZaiBean == null) {
            next();
        }
        // The system will not recreate the service after killing it; the queue resumes only on the
        // next start.
        return START_NOT_STICKY;
    }

    private boolean isMine(DownloadTask task) {
        return xiaZaiBean != null && xiaZaiBean.getUrl().equals(task.getKey());
    }

    //下载队列中的下一节，队列空了就停止
    private void next() {
        if (xiaZaiBean != null) {
            // remove matches this exact object, even if another queued item has the same url.
            BaseApplication.zaiBeanList.remove(xiaZaiBean);
            xiaZaiBean = null;
        }
        if (BaseApplication.zaiBeanList.isEmpty()) {
            BaseApplication.isIsHaveXZXZ = false;
            stopSelf();
            return;
        }
        BaseApplication.isIsHaveXZXZ = true;
        // The head stays in zaiBeanList while it downloads and is removed only when it ends.
        xiaZaiBean = BaseApplication.zaiBeanList.get(0);
        String path = Environment.getExternalStorageDirectory().getPath() + "/hukaotongxiazai/" + xiaZaiBean.getName() + ".dse";
        // Clears any file left at that path by an earlier attempt.
        new File(path).delete();
        Aria.download(this).load(xiaZaiBean.getUrl()).setDownloadPath(path).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
