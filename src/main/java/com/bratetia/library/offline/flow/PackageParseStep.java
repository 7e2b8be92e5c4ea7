/*
 * Flow step that installs a downloaded package zip. It clears the version directory, unzips the
 * package into it, deletes the app's other cached package zips, and writes the PackageInfo as
 * config.json beside the unpacked files. A package already in storage ends the flow early with
 * complete. Progress is recorded as an unzip phase and then an install phase in the flow's result
 * info, and failures are thrown as DGOfflineException for PackageFlow to turn into fail.
 */
package com.bratetia.library.offline.flow;

import androidx.annotation.NonNull;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.IoUtils;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;
import com.bratetia.library.offline.utils.PackageInfoJson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PackageParseStep extends BaseFlowStep {

    private static final String TAG = "e";

    public PackageParseStep(@NonNull PackageFlow flow) {
        super(flow);
    }

    @Override
    public void execute() throws DGOfflineException {
        PackageInfo packageInfo = flow.getPackageInfo();

        OfflineLog.debug(TAG, "parse offline package: " + packageInfo);

        try {
            String appDir = PackageFileUtils.getAppDir(packageInfo);

            PackageInfo localPackageInfo = PackageStorage.getInstance().getPackageInfo(packageInfo.getUniqueId());
            // A stored entry for this unique id means the package is installed, so the flow
            // completes without touching any files.
            if (localPackageInfo != null) {
                OfflineLog.debug(TAG, "package already installed: " + packageInfo.getAppId());
                flow.complete();
                return;
            }

            String versionDir = PackageFileUtils.getVersionDir(packageInfo);

            // At this step, we make sure that this is a new application, so we
            // try to remove its outdated folder first.
            flow.getResultInfo().unzipStart();

            // Clearing the directory first keeps files from an earlier extraction of the same
            // version from mixing with the new ones. A failed delete stops the install.
            boolean ret = PackageFileUtils.deletePath(versionDir);
            if (!ret) {
                throw new DGOfflineException("delete installed dir failed:" + versionDir);
            }

            // Extract the zip file.
            String packageZipPath = PackageFileUtils.getPackageZipPath(packageInfo);
            List<File> ls = PackageFileUtils.unzip(packageZipPath, versionDir);
            if (ls == null || ls.isEmpty()) {
                throw new DGOfflineException("unzip package error，file is empty" + versionDir);
            }

            // Delete old version caches.
            File[] zips = new File(appDir).listFiles((dir, name) -> name.startsWith("p_") && name.endsWith(".zip") && !packageZipPath.endsWith(name));
            // The filter keeps the current zip by path suffix: with the current zip at
            // .../p_5.zip, p_4.zip is deleted and p_5.zip is kept, and files not named p_*.zip are
            // ignored. listFiles returns null when appDir is not a readable directory, so nothing
            // is deleted then.
            if (zips != null) {
                for (File zip : zips) {
                    ret = PackageFileUtils.deleteFile(zip);
                    if (!ret) {
                        throw new DGOfflineException("delete cache file failed:" + zip);
                    }
                }
            }
            OfflineLog.debug(TAG, "package parse successful");

            flow.getResultInfo().unzipResult(true, null);
            flow.getResultInfo().installStart();

            // Save the package info as config.json in the version dir.
            JSONObject packageJson = PackageInfoJson.toJson(packageInfo);
            File appConfig = new File(versionDir, "config.json");
            // The JSON text is written as bytes in the platform default charset. A failed write
            // ends the install as a failure.
            ret = IoUtils.writeStream(appConfig, new ByteArrayInputStream(packageJson.toString().getBytes()));
            if (!ret) {
                OfflineLog.debug(TAG, "save package config fail:" + packageJson);
                flow.getResultInfo().installResult(false, "save package config fail");
                throw new DGOfflineException("save package config fail");
            }

            flow.getResultInfo().installResult(true, null);
            flow.runNext();
        } catch (Exception e) {
            // Any exception in this block, from any phase, is recorded as a failed unzip. A
            // DGOfflineException is rethrown as is and other exceptions are wrapped.
            flow.getResultInfo().unzipResult(false, e.getMessage());
            if (e instanceof DGOfflineException) {
                throw (DGOfflineException) e;
            }
            throw new DGOfflineException(e);
        }
    }
}
