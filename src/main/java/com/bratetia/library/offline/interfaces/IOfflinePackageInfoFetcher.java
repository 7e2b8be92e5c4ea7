package com.bratetia.library.offline.interfaces;

import com.bratetia.library.offline.bean.PackageInfo;

/**
 * Fetches PackageInfo either from user, developer, platform and host ids or from a URL with
 * developer, mini app, host and user ids. Results arrive through an IOfflineListener.
 */
public interface IOfflinePackageInfoFetcher {
    boolean forceUpgrade();

    void fetchByAppId(String userId, String developerId, String platform, String hostId, IOfflineListener<PackageInfo> listener);

    void fetchByUrl(String url, String developerId, String miniAppId, String hostId, String userId, IOfflineListener<PackageInfo> listener);
}
