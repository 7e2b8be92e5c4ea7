/*
 * Maps a web URL to an absolute file path inside an installed offline package's www directory, or
 * to null when no local file should serve it. The factory builds one offline matcher and one
 * online matcher, and the online matcher returns null for every URL. The offline matcher first
 * checks the global offline switch. For an h5pkg URL it uses the host as the package id; for any
 * other URL it scans installed packages for a related URL plus sub path equal to the request. Both
 * routes build an ordered list of candidate relative paths, and resolveFilePath returns the first
 * candidate that is a regular file inside the package's www directory.
 */
package com.bratetia.library.offline.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.bean.PackageManifest;
import com.bratetia.library.offline.interfaces.IUrlMatcher;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageAccessChecker;
import com.bratetia.library.offline.utils.PackageFileUtils;
import com.bratetia.library.offline.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UrlMatcherFactory implements IUrlMatcher.Factory {
    /**
     * Log tag shared by both nested matchers through getTag().
     */
    private static final String TAG = "i";
    private final IUrlMatcher offlineMatcher;
    private final IUrlMatcher onlineMatcher;

    public static String getTag() {
        return TAG;
    }

    private UrlMatcherFactory(IUrlMatcher offlineMatcher, IUrlMatcher onlineMatcher) {
        this.offlineMatcher = offlineMatcher;
        this.onlineMatcher = onlineMatcher;
    }

    public IUrlMatcher offlineUrlMatcher() {
        return this.offlineMatcher;
    }

    public IUrlMatcher onlineUrlMatcher() {
        return this.onlineMatcher;
    }

    /**
     * Each call builds a new factory with fresh matcher instances. The matchers' private
     * constructors make this the only way to obtain them from outside this class.
     */
    public static UrlMatcherFactory create() {
        return new UrlMatcherFactory(new OfflineUrlMatcher(), new OnlineUrlMatcher());
    }

    /**
     * Matches nothing: match returns null for every URL.
     */
    public static final class OnlineUrlMatcher implements IUrlMatcher {
        private OnlineUrlMatcher() {
        }

        public String match(String url) {
            return null;
        }
    }

    public static final class OfflineUrlMatcher implements IUrlMatcher {
        private OfflineUrlMatcher() {
        }

        public String match(String url) {
            if (!OfflineManager.getInstance().isOfflineEnabled()) {
                OfflineLog.debug(UrlMatcherFactory.getTag(), "offline disabled", new Object[0]);
                return null;
            }
            // A null uri skips both routes, so the method only logs and returns null.
            Uri uri = UrlUtils.parseUri(url);
            String filepath = null;
            if (uri != null) {
                if ("h5pkg".equalsIgnoreCase(uri.getScheme())) {
                    filepath = this.matchAppIdPath(uri, uri.getHost());
                } else {
                    filepath = this.matchInstalledPackage(uri);
                }
            }

            OfflineLog.debug(UrlMatcherFactory.getTag(), "OfflineURLMatcher match url:%s, filepath:%s", url, filepath);
            return filepath;
        }

        private String matchInstalledPackage(Uri uri) {
            // The authority keeps the port. With port matching on, example.com:8080/app only
            // matches related URLs that also carry :8080; with it off, the port is ignored.
            String hostOrAuthority = OfflineManager.getInstance().getConfig().isMatchUrlPort() ? uri.getAuthority() : uri.getHost();
            String path = uri.getPath() == null ? "" : uri.getPath();
            path = UrlUtils.stripFragment(path);

            // A null or empty installed list ends the lookup with null.
            List firstMatch = PackageStorage.getInstance().getInstalledPackageInfoList();
            if (firstMatch != null && !firstMatch.isEmpty()) {
                // The request and every related URL plus sub path go through the same trimSlashes
                // call, so differences that the call normalises do not block a match.
                String requestURL = UrlUtils.trimSlashes(hostOrAuthority + path);
                Iterator iterator = firstMatch.iterator();

                while (iterator.hasNext()) {
                    PackageInfo info = (PackageInfo) iterator.next();

                    // A null entry, or one without an app id, ends the whole scan with null; later
                    // packages are not tried.
                    if (info == null || TextUtils.isEmpty(info.getAppId())) {
                        OfflineLog.debug(UrlMatcherFactory.getTag(), "match appId fail:%s", info);
                        return null;
                    }

                    List relatedUrls = info.getRelatedUrls();
                    List subPaths = info.getSubpaths();
                    // Packages with no related URLs are passed over. Related URLs that are null or
                    // empty are skipped.
                    if (relatedUrls != null && !relatedUrls.isEmpty()) {
                        List<String> pathList = new ArrayList();

                        // continue relatedLoop moves on to the next related URL when no sub path
                        // of the current one equals the request.
                        relatedLoop:
                        for (Iterator iterator1 = relatedUrls.iterator(); iterator1.hasNext(); ) {
                            String relatedUrl = (String) iterator1.next();
                            if (relatedUrl != null && !relatedUrl.isEmpty()) {
                                String rawUrl = UrlUtils.trimSlashes(relatedUrl);
                                String subUrl;

                                if (subPaths != null && !subPaths.isEmpty()) {
                                    Iterator iterator2 = subPaths.iterator();
                                    String subPath;
                                    // look for the sub path whose full url equals the requested one
                                    do {
                                        if (!iterator2.hasNext()) {
                                            continue relatedLoop;
                                        }

                                        subPath = (String) iterator2.next();
                                    } while (!TextUtils.equals(requestURL, UrlUtils.trimSlashes(rawUrl + subPath)));

                                    // Once a sub path matches, a true result from
                                    // isPackageAccessible for this uri and package ends the whole
                                    // lookup with null.
                                    if (PackageAccessChecker.isPackageAccessible(uri, info)) {
                                        return null;
                                    }

                                    // Sub path /page gives /page, /page/index.html and /page.html,
                                    // in that order. /page/ gives /page/index.html, and /page.html
                                    // gives only itself. An empty sub path or / gives a single
                                    // index.html candidate built from the trimmed sub path.
                                    if (!TextUtils.isEmpty(subPath) && !"/".equals(subPath)) {
                                        if (!subPath.endsWith("/")) {
                                            pathList.add(subPath);
                                            if (!subPath.endsWith(".html")) {
                                                pathList.add(subPath + "/index.html");
                                                subUrl = subPath + ".html";
                                                pathList.add(subUrl);
                                            }
                                        } else {
                                            subUrl = subPath + "index.html";
                                            pathList.add(subUrl);
                                        }
                                    } else {
                                        subUrl = UrlUtils.trimSlashes(subPath) + "/" + "index.html";
                                        pathList.add(subUrl);
                                    }
                                } else {
                                    // Without sub paths, the related URL itself must equal the
                                    // request, and the only candidate is /index.html at the
                                    // package root.
                                    if (!TextUtils.equals(requestURL, rawUrl)) {
                                        continue;
                                    }
                                    subUrl = "/index.html";
                                    pathList.add(subUrl);
                                }

                                // The first matching related URL decides the result. If
                                // resolveFilePath finds no file, null is returned and no other
                                // related URL or package is tried.
                                return this.resolveFilePath(pathList, info.getAppId());
                            }
                        }
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        private String matchAppIdPath(Uri uri, String appId) {
            PackageInfo info = PackageStorage.getInstance().getPackageInfo(appId);
            PackageManifest manifest = null;
            if (info != null) {
                if (PackageAccessChecker.isPackageAccessible(uri, info)) {
                    OfflineLog.debug(UrlMatcherFactory.getTag(), "appId:%s 停用, info:%s", info.getAppId(), info);
                    return null;
                }
            } else {
                // The manifest is read here only when no package info exists. Otherwise it is
                // loaded lazily below, and only if the path is empty or root.
                manifest = PackageStorage.getInstance().getPackageManifest(appId);
                if (manifest != null && PackageAccessChecker.isManifestAccessible(uri, manifest)) {
                    OfflineLog.debug(UrlMatcherFactory.getTag(), "appId:%s 停用, manifest:%s", appId, manifest);
                    return null;
                }
            }

            List<String> pathList = new ArrayList();
            String path = uri.getPath() == null ? "" : uri.getPath();
            path = UrlUtils.stripFragment((String) path);
            String subPath;
            if (!TextUtils.isEmpty((CharSequence) path) && !"/".equals(path)) {
                if (((String) path).endsWith("/")) {
                    subPath = path + "index.html";
                    pathList.add(subPath);
                } else {
                    pathList.add(path);
                    if (!((String) path).endsWith(".html")) {
                        pathList.add(path + "/index.html");
                        subPath = path + ".html";
                        pathList.add(subPath);
                    }
                }
            } else {
                if (manifest == null) {
                    manifest = PackageStorage.getInstance().getPackageManifest(appId);
                }

                // A null manifest or null main path leaves the value empty or null, and that case
                // falls back to /index.html. A main path such as /home.html becomes the only
                // candidate.
                subPath = manifest != null ? UrlUtils.stripFragment(manifest.getMainPath() != null ? manifest.getMainPath() : "") : null;
                if (!TextUtils.isEmpty(subPath) && !"/".equals(subPath)) {
                    pathList.add(subPath);
                } else {
                    subPath = "/index.html";
                    pathList.add(subPath);
                }
            }

            // resolveFilePath reads the package info again and returns null without it, so a
            // stored manifest alone never yields a file.
            return this.resolveFilePath(pathList, appId);
        }

        /**
         * Tries the candidates in list order. It returns null when the package info is missing,
         * when the list is empty, or when no candidate both stays inside wwwDir and is a regular
         * file according to PackageFileUtils.
         */
        private String resolveFilePath(List<String> pathList, String appId) {
            PackageInfo info = PackageStorage.getInstance().getPackageInfo(appId);
            if (info == null) {
                return null;
            } else {
                String wwwDir = PackageFileUtils.getWwwDir(info);
                OfflineLog.debug(UrlMatcherFactory.getTag(), "pathList:%s wwwDir:%s", pathList, wwwDir);

                Iterator iterator = pathList.iterator();

                String subPath;
                File file;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    subPath = (String) iterator.next();
                    String cleanPath = UrlUtils.trimSlashes(subPath);
                    // Containment is checked before the file check. A candidate such as
                    // ../other/index.html that leaves wwwDir once canonicalised is skipped, even
                    // if the file exists.
                    file = new File(wwwDir, cleanPath);
                } while (!isInsideDir(wwwDir, file) || !PackageFileUtils.isRegularFile(file));

                return file.getAbsolutePath();
            }
        }

        private static boolean isInsideDir(String baseDir, File file) {
            try {
                String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
                String target = file.getCanonicalPath();
                return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }
    }
}
