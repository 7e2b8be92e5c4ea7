/*
 * Stand-in for PRDownloader's DownloadRequestBuilder (see PRDownloader).
 */
package com.downloader.request;

import com.downloader.PRDownloaderConfig;
import com.downloader.Priority;

import java.util.HashMap;
import java.util.Map;

public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;
    final PRDownloaderConfig config;
    final Map<String, String> headers = new HashMap<>();

    public DownloadRequestBuilder(String url, String dirPath, String fileName, PRDownloaderConfig config) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.config = config;
    }

    /** One worker thread per request, so the priority orders nothing here. */
    public DownloadRequestBuilder setPriority(Priority priority) {
        return this;
    }

    /**
     * A second value for the same name replaces the first, while PRDownloader's builder keeps a
     * list of values for each name.
     */
    public DownloadRequestBuilder setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
