package com.bratetia.library.offline.utils;

import android.net.Uri;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.bean.PackageManifest;
import com.bratetia.library.offline.impl.OfflineManager;

import java.util.Set;

/**
 * True means the offline copy is bypassed: the package is disabled or deleted, or the url starts
 * with one given to DGOffline.disablePackage.
 */
public final class PackageAccessChecker {

    private PackageAccessChecker() {
    }

    private static boolean isBypassUrl(Uri uri) {
        Set<String> bypassUrls = OfflineManager.getInstance().getBypassUrls();
        if (bypassUrls == null || uri == null) {
            return false;
        }
        String url = uri.toString();
        for (String bypassUrl : bypassUrls) {
            if (bypassUrl != null && !bypassUrl.isEmpty() && url.startsWith(bypassUrl)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageAccessible(Uri uri, PackageInfo info) {
        return info.isDisableState() || info.isDeleteState() || isBypassUrl(uri);
    }

    public static boolean isManifestAccessible(Uri uri, PackageManifest manifest) {
        return isBypassUrl(uri);
    }
}
