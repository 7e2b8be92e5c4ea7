/*
 * Storage contract for package records looked up by app id or grouped under a key. Removal can
 * target one app id, one key's records, or every record.
 */
package com.bratetia.library.offline.interfaces;

import com.bratetia.library.offline.bean.PackageInfo;

import java.util.List;

public interface IOfflineInfoStorage {
    void savePackageInfo(PackageInfo info);

    PackageInfo getPackageInfo(String appId);

    List<PackageInfo> getPackageInfoList(String key);

    List<PackageInfo> getInstalledPackageInfoList();

    boolean removePackageInfo(String appId);

    void removeAllPackageInfo();

    void removeAllPackageInfo(String key);
}
