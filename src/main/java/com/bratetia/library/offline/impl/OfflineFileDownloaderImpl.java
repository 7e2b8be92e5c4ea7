/*
 * Downloads offline package files through the PRDownloader library. The first call on an instance
 * initializes the library. Each call then derives a request id from the url, directory and file
 * name and checks that id's status, so a request that is already queued, running, paused or
 * completed is not started a second time. Only a fresh request gets the mapped priority, the
 * headers and a listener that reports either the target file or a combined client and server error
 * message.
 */
package com.bratetia.library.offline.impl;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Priority;
import com.downloader.request.DownloadRequestBuilder;
import com.downloader.utils.Utils;

public class OfflineFileDownloaderImpl implements IOfflineFileDownloader {
    /**
     * Set by the first download call, so PRDownloader.initialize runs only once for this instance.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Loading the class here makes construction fail with ClassNotFoundException when PRDownloader
     * is not on the classpath, before any download is tried.
     */
    public OfflineFileDownloaderImpl() throws ClassNotFoundException {
        Class.forName("com.downloader.PRDownloader");
    }

    @Override
    public void download(String url, Map<String, String> headers, final String dirPath, final String fileName, IOfflineFileDownloader.DownloadPriority priority, final IOfflineFileDownloader.Callback callback) {
        if (!this.initialized.getAndSet(true)) {
            // Keeps download state in the library's database and sets a read timeout of 1200000 ms
            // (20 minutes) and a connect timeout of 120000 ms (2 minutes).
            PRDownloader.initialize(OfflineManager.getInstance().getContext(), PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).setReadTimeout(1200000).setConnectTimeout(120000).build());
        }

        // The same url, directory and file name always give the same id, which is what lets the
        // status check find an earlier request for this file.
        int downloadId = Utils.getUniqueId(url, dirPath, fileName);
        switch (PRDownloader.getStatus(downloadId)) {
            // A download for this file is already in progress. This call attaches no listener, so
            // the callback passed here is not invoked for it.
            case QUEUED:
            case RUNNING:
                return;
            case COMPLETED:
                callback.onDownloadSuccess(new File(dirPath, fileName));
                return;
            // Resumes the earlier request. The callback passed to this call is not attached to it.
            case PAUSED:
                PRDownloader.resume(downloadId);
                return;
            default:
                Priority downloadPriority;
                switch (priority) {
                    case LOW:
                        downloadPriority = Priority.LOW;
                        break;
                    case MEDIUM:
                        downloadPriority = Priority.MEDIUM;
                        break;
                    case IMMEDIATE:
                        downloadPriority = Priority.IMMEDIATE;
                        break;
                    // Any priority not listed above, HIGH included, becomes Priority.HIGH.
                    default:
                        downloadPriority = Priority.HIGH;
                }

                DownloadRequestBuilder builder = PRDownloader.download(url, dirPath, fileName).setPriority(downloadPriority);
                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                        builder = builder.setHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }

                builder
                        .build()
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                callback.onDownloadSuccess(new File(dirPath, fileName));
                            }

                            @Override
                            public void onError(Error error) {
                                Throwable clientError = error.getConnectionException();
                                StringBuilder sb = new StringBuilder();
                                // A connection exception "timeout" with server message "404" gives
                                // "client:timeout server:404". Without a connection exception the
                                // client part stays empty: "client: server:404".
                                sb.append("client:").append(clientError == null ? "" : clientError.getMessage()).append(" ");
                                sb.append("server:").append(error.getServerErrorMessage());
                                callback.onDownloadFail(new DGOfflineException(sb.toString()));
                            }
                        });
        }
    }
}
