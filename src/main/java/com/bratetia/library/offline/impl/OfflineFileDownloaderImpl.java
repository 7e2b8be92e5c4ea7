package com.bratetia.library.offline.impl;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import le.j_2;

public class OfflineFileDownloaderImpl implements IOfflineFileDownloader {
    private final AtomicBoolean initialized = new AtomicBoolean();

    public OfflineFileDownloaderImpl() {
    }

    @Override
    public void download(String url, Map<String, String> headers, final String dirPath, final String fileName, IOfflineFileDownloader.DownloadPriority priority, final IOfflineFileDownloader.Callback callback) {
        // getAndSet makes the setup call run once per instance, even when several downloads start
        // at the same time.
        if (!this.initialized.getAndSet(true)) {
            le.h_2.h(OfflineManager.getInstance().getContext(), new le.i_2.b_2().c(true).f(1200000).c(true).e(1).b(120000).a());
        }

        int downloadId = te.a_2.f(url, dirPath, fileName);
        switch (le.h_2.f(downloadId)) {
            // A queued or running download with the same id is not started again, and this call
            // gets no callback.
            case QUEUED:
            case RUNNING:
                return;
            // An already completed download reports the existing file at once, without downloading
            // again.
            case COMPLETED:
                callback.onDownloadSuccess(new File(dirPath, fileName));
                return;
            // For a paused download, this call returns without invoking the callback.
            case PAUSED:
                le.h_2.j(downloadId);
                return;
            default:
                j_2 downloadPriority;
                switch (priority) {
                    case LOW:
                        downloadPriority = j_2.LOW;
                        break;
                    case MEDIUM:
                        downloadPriority = j_2.MEDIUM;
                        break;
                    case IMMEDIATE:
                        downloadPriority = j_2.IMMEDIATE;
                        break;
                    // HIGH and any other priority value map to HIGH.
                    default:
                        downloadPriority = j_2.HIGH;
                }

                se.b_2 builder = le.h_2.e(url, dirPath, fileName).b(downloadPriority);
                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                        builder = builder.setHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }

                builder
                        .e()
                        .Y(new le.d_2() {
                            @Override
                            public void onDownloadComplete() {
                                callback.onDownloadSuccess(new File(dirPath, fileName));
                            }

                            @Override
                            public void onError(le.b_2 error) {
                                // The failure message reads "client:<message or empty>
                                // server:<value>".
                                Throwable clientError = error.a();
                                StringBuilder sb = new StringBuilder();
                                sb.append("client:").append(clientError == null ? "" : clientError.getMessage()).append(" ");
                                sb.append("server:").append(error.d());
                                callback.onDownloadFail(new DGOfflineException(sb.toString()));
                            }
                        });
        }
    }
}
