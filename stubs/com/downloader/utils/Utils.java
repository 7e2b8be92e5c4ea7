/*
 * Stand-in for PRDownloader's Utils (see PRDownloader).
 */
package com.downloader.utils;

import java.io.File;

public final class Utils {
    private Utils() {
    }

    public static int getUniqueId(String url, String dirPath, String fileName) {
        // PRDownloader hashes this string's MD5 hex instead, so ids here differ from the
        // library's.
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }
}
