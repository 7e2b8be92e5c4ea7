/*
 * Deletes installed offline packages. For a given appId it removes that app's stored package info
 * and its directory under the package cache. For a null appId it removes all stored info and the
 * whole cache directory. Errors are logged, not thrown.
 */
package com.bratetia.library.offline.task;

import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;

import java.io.File;

/**
 * @Description: 删除离线包
 */
public class RemovePackageTask implements Runnable {

    private final static String TAG = "b";

    private final String mAppId;

    public RemovePackageTask(String appId) {
        mAppId = appId;
    }

    @Override
    public void run() {
        try {
            File packageFile = null;
            // Null means every package, so the cache directory itself becomes the deletion target.
            if (mAppId == null) {
                packageFile = new File(PackageFileUtils.getPackageCacheDir());
            } else {
                packageFile = new File(PackageFileUtils.getPackageCacheDir(), mAppId);
            }

            // Stored info is removed before the files are deleted.
            PackageStorage.getInstance().removeAllPackageInfo(mAppId);
            PackageFileUtils.deletePath(packageFile);
        } catch (Exception e) {
            OfflineLog.error(TAG, e);
        }
    }
}
