/*
 * Stand-in for PRDownloader (com.downloader, not served on Maven Central): only the members the
 * offline package downloader calls. Downloads over HttpURLConnection on a background thread and
 * reports on the main thread, as the library does.
 */
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    /** Requests queued or running; a finished one is forgotten (status UNKNOWN). */
    public static final Map<Integer, Status> STATUS = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName, config);
    }

    public static Status getStatus(int downloadId) {
        Status status = STATUS.get(downloadId);
        return status == null ? Status.UNKNOWN : status;
    }

    /** Nothing is paused by this stand-in, so there is nothing to resume. */
    public static void resume(int downloadId) {
    }
}
