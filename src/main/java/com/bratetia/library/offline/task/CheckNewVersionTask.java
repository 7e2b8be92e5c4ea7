/*
 * Removes older stored versions of offline packages in the package cache directory, for one appId
 * or for every package directory. For each accepted directory, it walks that appId's stored
 * PackageInfo list from the end. It deletes the version directory, stored entry and zip of each
 * entry whose unique id OfflineManager does not report as in use. The install listener is called,
 * on the main thread, only when a given appId has no matching directory.
 */
package com.bratetia.library.offline.task;

import android.text.TextUtils;

import com.bratetia.bridge.core.code.MainThreadExecutor;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineInstallListener;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;

import java.io.File;
import java.util.List;

/**
 * @Description: 检查新版本
 */
public class CheckNewVersionTask implements Runnable {
    private final static String TAG = "c";
    private final String appId;
    private final IOfflineInstallListener installListener;

    /**
     * With no appId and no listener, every package directory is processed and nothing is reported.
     */
    public CheckNewVersionTask() {
        this(null, null);
    }

    public CheckNewVersionTask(String appId, IOfflineInstallListener installListener) {
        this.appId = appId;
        this.installListener = installListener;
    }

    /**
     * Moves the listener call onto the main thread. It does nothing when no listener was given.
     */
    private void postInstallFail(String appId, String errMsg) {
        if (installListener != null) {
            MainThreadExecutor.getInstance().execute(() -> notifyInstallFail(appId, errMsg));
        }
    }

    /**
     * With no appId, every directory passes. Otherwise, only a directory named exactly appId
     * passes.
     */
    private boolean acceptPackageDir(File file, String name) {
        return TextUtils.isEmpty(appId) ? file.isDirectory() : TextUtils.equals(appId, name) && file.isDirectory();
    }

    private void notifyInstallFail(String appId, String errMsg) {
        installListener.onInstallFail(appId, errMsg);
    }

    @Override
    public void run() {
        OfflineLog.debug(TAG, "check and install new version");
        File file = new File(PackageFileUtils.getPackageCacheDir());
        if (!file.exists()) {
            return;
        }
        // listFiles returns null when the directory cannot be read, and that case is handled
        // together with an empty result.
        File[] packageDirs = file.listFiles((dir, name) -> acceptPackageDir(new File(dir, name), name));
        if (packageDirs == null || packageDirs.length == 0) {
            if (!TextUtils.isEmpty(appId)) {
                postInstallFail(appId, appId + " 离线包不存在");
            }
            return;
        }
        for (File packageDir : packageDirs) {
            // Shadows the appId field; inside the loop this is the directory name.
            String appId = packageDir.getName();

            List<PackageInfo> packageInfoList = PackageStorage.getInstance().getPackageInfoList(appId);
            int size = packageInfoList.size();
            // The loop stops before index 0, so the first entry in the list is kept. With three
            // entries, only indices 2 and 1 can be removed.
            for (int i = size - 1; i > 0; i--) {
                PackageInfo packageInfo = packageInfoList.get(i);
                if (!OfflineManager.getInstance().isUrlInUse(packageInfo.getUniqueId())) {
                    OfflineLog.debug(TAG, "清理旧离线包:%s", packageInfo);
                    PackageFileUtils.deletePath(PackageFileUtils.getVersionDir(packageInfo));
                    PackageStorage.getInstance().removePackageInfo(packageInfo.getUniqueId());
                    PackageFileUtils.deletePath(PackageFileUtils.getPackageZipPath(packageInfo));
                }
            }
        }
    }
}
