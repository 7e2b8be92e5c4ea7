/*
 * Stand-in for PRDownloader's DownloadRequest (see PRDownloader).
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DownloadRequest {
    private final DownloadRequestBuilder builder;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public int start(OnDownloadListener listener) {
        final int id = Utils.getUniqueId(builder.url, builder.dirPath, builder.fileName);
        PRDownloader.STATUS.put(id, Status.QUEUED);
        Handler main = new Handler(Looper.getMainLooper());
        // Each request gets a new thread of its own, while PRDownloader runs its requests on its
        // own executor.
        new Thread(() -> {
            PRDownloader.STATUS.put(id, Status.RUNNING);
            Error error = null;
            File file = new File(builder.dirPath, builder.fileName);
            File temp = new File(builder.dirPath, builder.fileName + ".temp");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
                connection.setConnectTimeout(builder.config.connectTimeout);
                connection.setReadTimeout(builder.config.readTimeout);
                for (Map.Entry<String, String> header : builder.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    error = new Error(code + " " + connection.getResponseMessage(), null);
                } else {
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    if (!temp.renameTo(file)) {
                        error = new Error(null, new java.io.IOException("rename failed: " + file));
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                error = new Error(null, e);
            }
            // The temp file is deleted whatever the outcome, so a retry downloads from zero, while
            // PRDownloader can keep a partial file and resume it with a range request.
            temp.delete();
            PRDownloader.STATUS.remove(id);
            final Error result = error;
            main.post(() -> {
                if (result == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(result);
                }
            });
        }, "PRDownloader-" + id).start();
        return id;
    }
}
