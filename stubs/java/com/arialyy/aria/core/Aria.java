/*
 * Downloads each URL over plain HTTP on its own thread, resuming from the file's length with a
 * Range request, and posts every event to all listeners on the main looper. Unlike Aria, which
 * keeps a receiver for the object passed to download and offers cancel on a target, this stub
 * ignores that object, shares one static listener list and has no cancel, so onTaskCancel is never
 * sent.
 */
package com.arialyy.aria.core;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.download.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Aria download library's API that the app calls (the served Aria 3.8.16 has
 * none of it): Aria.download(o).load(url) with setDownloadPath, start, pause and resume, and the
 * scheduler listeners (added and removed) that hear each task's start, progress, stop, cancel,
 * failure and completion. A small HTTP downloader: each task runs on its own thread, a paused task keeps what
 * it has and a resumed one asks the server for the rest (or starts again where the server sends it
 * whole); the listeners are called on the main thread.
 */
public class Aria {

    private static final List<DownloadSchedulerListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver();
    }

    public static class DownloadReceiver {

        public DownloadReceiver addSchedulerListener(DownloadSchedulerListener listener) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
            return this;
        }

        public DownloadReceiver removeSchedulerListener(DownloadSchedulerListener listener) {
            LISTENERS.remove(listener);
            return this;
        }

        public DownloadTarget load(String url) {
            return new DownloadTarget(url);
        }
    }

    public static class DownloadTarget {
        private final String url;
        private String path;

        DownloadTarget(String url) {
            this.url = url;
        }

        public DownloadTarget setDownloadPath(String path) {
            this.path = path;
            return this;
        }

        public void start() {
            DownloadTask task = new DownloadTask(url, path);
            TASKS.put(url, task);
            run(task);
        }

        public void pause() {
            DownloadTask task = TASKS.get(url);
            if (task != null) {
                task.stopped = true;
            }
        }

        public void resume() {
            DownloadTask task = TASKS.get(url);
            if (task != null && task.stopped) {
                task.stopped = false;
                run(task);
            }
        }
    }

    /** The listener of every task's events; the app overrides those it needs. */
    public abstract static class DownloadSchedulerListener {
        public void onTaskStart(DownloadTask task) {
        }

        public void onTaskRunning(DownloadTask task) {
        }

        public void onTaskStop(DownloadTask task) {
        }

        public void onTaskCancel(DownloadTask task) {
        }

        public void onTaskFail(DownloadTask task) {
        }

        public void onTaskComplete(DownloadTask task) {
        }
    }

    private interface Event {
        void send(DownloadSchedulerListener l, DownloadTask t);
    }

    private static void post(final DownloadTask task, final Event event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadSchedulerListener l : LISTENERS) {
                    event.send(l, task);
                }
            }
        });
    }

    private static void run(final DownloadTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(task.getDownloadPath());
                try {
                    file.getParentFile().mkdirs();
                    long have = file.exists() ? file.length() : 0;
                    HttpURLConnection c = (HttpURLConnection) new URL(task.getKey()).openConnection();
                    if (have > 0) {
                        c.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    int status = c.getResponseCode();
                    if (status != 200 && status != 206) {
                        throw new java.io.IOException("HTTP " + status);
                    }
                    boolean append = status == 206;
                    task.current = append ? have : 0;
                    task.total = task.current + c.getContentLength();
                    post(task, new Event() {
                        public void send(DownloadSchedulerListener l, DownloadTask t) {
                            l.onTaskStart(t);
                        }
                    });
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            task.current += n;
                            if (task.stopped) {
                                post(task, new Event() {
                                    public void send(DownloadSchedulerListener l, DownloadTask t) {
                                        l.onTaskStop(t);
                                    }
                                });
                                return;
                            }
                            post(task, new Event() {
                                public void send(DownloadSchedulerListener l, DownloadTask t) {
                                    l.onTaskRunning(t);
                                }
                            });
                        }
                    }
                    TASKS.remove(task.getKey());
                    post(task, new Event() {
                        public void send(DownloadSchedulerListener l, DownloadTask t) {
                            l.onTaskComplete(t);
                        }
                    });
                } catch (Exception e) {
                    TASKS.remove(task.getKey());
                    post(task, new Event() {
                        public void send(DownloadSchedulerListener l, DownloadTask t) {
                            l.onTaskFail(t);
                        }
                    });
                }
            }
        }).start();
    }
}
