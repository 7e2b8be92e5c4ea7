/*
 * Contract for downloading a file from a URL with request headers, a key, a target file name and a
 * priority. The result arrives through Callback as either the File or a DGOfflineException.
 */
package com.bratetia.library.offline.interfaces;

import com.bratetia.library.offline.DGOfflineException;

import java.io.File;
import java.util.Map;

public interface IOfflineFileDownloader {
    void download(String url, Map<String, String> header, String key, String filename, DownloadPriority priority, Callback callback);

    public interface Callback {
        void onDownloadSuccess(File file);

        void onDownloadFail(DGOfflineException error);
    }


    public enum DownloadPriority {
        LOW,
        MEDIUM,
        HIGH,
        IMMEDIATE
    }
}
