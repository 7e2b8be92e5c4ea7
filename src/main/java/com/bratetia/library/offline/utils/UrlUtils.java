package com.bratetia.library.offline.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    private static final String TAG = "g";

    public static String getParentPath(Uri uri) {
        // A Uri with no path becomes "", which stripFileName returns unchanged; "/a/b/index.html"
        // gives "/a/b".
        String stripParamString = uri.getPath() == null ? "" : uri.getPath();
        return stripFileName(stripParamString);
    }

    public static String extractPackageName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String pkgCacheDir = PackageFileUtils.getPackageCacheDir();
        if (url.startsWith(pkgCacheDir)) {
            String relativePath = url.substring(pkgCacheDir.length());
            if (relativePath.startsWith("/")) {
                relativePath = relativePath.substring(1);
            }
            // With cache dir "/c" and url "/c/pkg/index.html", relativePath is "pkg/index.html"
            // and "pkg" is returned; "/c/pkg" has no second slash and gives null.
            int firstSlash = relativePath.indexOf("/");
            if (firstSlash != -1) {
                return relativePath.substring(0, firstSlash);
            }
        }
        return null;
    }

    public static String appendSlash(String packageName) {
        if (!packageName.endsWith("/")) {
            packageName += "/";
        }
        return packageName;
    }

    public static boolean isH5PkgScheme(Uri resUri) {
        return "h5pkg".equalsIgnoreCase(resUri.getScheme());
    }

    public static String stripFileName(String urlPath) {
        if (urlPath == null) {
            return "";
        }
        int lastSlash = urlPath.lastIndexOf("/");
        // Only a dot in the last segment marks a file, so "/a/b.c/d" comes back unchanged.
        if (lastSlash != -1 && urlPath.substring(lastSlash).contains(".")) {
            return urlPath.substring(0, lastSlash);
        } else {
            return urlPath;
        }
    }

    public static boolean isH5PkgUrl(String url) {
        if (url != null && url.startsWith("h5pkg://")) {
            return true;
        }
        return false;
    }

    public static Uri parseUri(String url) {
        try {
            Uri uri = (url == null ? null : Uri.parse(url));
            if (uri != null) {
                return uri;
            } else {
                OfflineLog.error(TAG, "malformed URL: " + url);
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String stripFragment(String url) {
        // Cuts at the last '#', so "a#b#c" becomes "a#b"; url must be non-null.
        int fragIndex = url.lastIndexOf("#");
        if (fragIndex != -1) {
            url = url.substring(0, fragIndex);
        }

        return url;
    }

    public static String trimSlashes(String str) {
        if (str == null) {
            return "";
        }
        // "//a/b//" becomes "a/b", and a string of only slashes becomes "".
        while (str.startsWith("/")) {
            str = str.substring(1);
        }
        while (str.endsWith("/")) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

}
