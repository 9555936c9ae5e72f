package com.arialyy.aria.core.download;

/**
 * Stand-in for Aria's download task (see com.arialyy.aria.core.Aria): its address, its file and
 * how far it has come.
 */
public class DownloadTask {

    private final String url;
    private final String path;
    public volatile long current;
    public volatile long total;
    public volatile boolean stopped;

    public DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getKey() {
        return url;
    }

    public String getDownloadPath() {
        return path;
    }

    /**
     * True from construction until stopped is set, unlike Aria, whose task reports whether its
     * download is actually running.
     */
    public boolean isRunning() {
        return !stopped;
    }

    public int getPercent() {
        return total <= 0 ? 0 : (int) (current * 100 / total);
    }
}
