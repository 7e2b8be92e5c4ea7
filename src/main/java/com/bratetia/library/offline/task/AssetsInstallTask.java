/*
 * Installs offline packages bundled in the app's assets. Each subdirectory of the configured
 * assets directory is one package, described by its manifest.json and shipped as an
 * "<appId>_<version>.zip". A package is skipped when its manifest is unreadable or inconsistent,
 * when the stored entry for the same appId is from the service, or when the stored entry has a
 * later update date. Otherwise the zip is copied to the local package path if it is not already
 * there, and the package is passed to OfflineManager.pushPackage. A failure in one directory is
 * logged and the loop goes on to the next.
 */
package com.bratetia.library.offline.task;

import android.text.TextUtils;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.IoUtils;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;
import com.bratetia.library.offline.utils.PackageInfoJson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * @Description: 从assets预置离线包
 */
public class AssetsInstallTask implements Runnable {
    private final static String TAG = "a";

    @Override
    public void run() {
        String assetsPackageFileDir = OfflineManager.getInstance().getConfig().getAssetsPackageFileDir();
        // Stays null when listing fails, so the null check below ends the task with nothing
        // installed.
        String[] assetsPackageFileList = null;
        try {
            assetsPackageFileList = OfflineManager.getInstance().getContext().getAssets().list(assetsPackageFileDir);
        } catch (Exception e) {
            OfflineLog.error(TAG, e);
        }
        if (assetsPackageFileList == null) {
            return;
        }

        for (String dirName : assetsPackageFileList) {
            OfflineLog.debug(TAG, "assets file dir:%s", dirName);
            // Built per folder: for example, assets dir "pkgs" and folder "home" give
            // "pkgs/home/manifest.json" when the separator is "/".
            String manifestFilePath = assetsPackageFileDir + File.separator + dirName + File.separator + "manifest.json";
            try {
                byte[] manifestData = IoUtils.readBytes(OfflineManager.getInstance().getContext().getAssets().open(manifestFilePath));
                if (manifestData == null) {
                    continue;
                }
                // The bytes are decoded with the platform default charset. A JSON parse error
                // lands in the generic catch and skips only this folder.
                PackageInfo packageInfo = PackageInfoJson.fromJson(new JSONObject(new String(manifestData)));
                packageInfo.setSource("assets");
                OfflineLog.debug(TAG, "packageInfo:%s", packageInfo);
                // The folder name must equal the manifest's appId. A mismatch skips the folder
                // before the empty checks below run.
                if (!TextUtils.equals(dirName, packageInfo.getAppId())) {
                    OfflineLog.debug(TAG, "文件夹名称[%s]和配置中appId[%s]不一致：%s", dirName, packageInfo.getAppId(), manifestFilePath);
                    continue;
                }
                if (TextUtils.isEmpty(packageInfo.getAppId()) || TextUtils.isEmpty(packageInfo.getVersion())) {
                    OfflineLog.debug(TAG, "配置文件%s appId 和 version不可为空", manifestFilePath);
                    continue;
                }

                // A missing md5 is only logged, and installation continues.
                if (TextUtils.isEmpty(packageInfo.getMd5())) {
                    OfflineLog.debug(TAG, "%s 没有配置md5", manifestFilePath);
                }
                String localPackageFilePath = PackageFileUtils.getPackageZipPath(packageInfo);
                OfflineLog.debug(TAG, "targetZipFilePath:" + localPackageFilePath);

                // The stored entry for this appId decides whether the bundled copy may replace it.
                PackageInfo localPackage = PackageStorage.getInstance().getPackageInfo(packageInfo.getAppId());
                if (localPackage != null) {
                    if (localPackage.isSourceFromService()) {
                        OfflineLog.debug(TAG, "%s 有远程配置，优先使用远程配置 %s", packageInfo.getAppId(), localPackage);
                        continue;
                    }
                    // Equal update dates fall through, so a bundled package dated the same as the
                    // stored one is still pushed.
                    if (localPackage.getUpdateDate() > packageInfo.getUpdateDate()) {
                        OfflineLog.debug(TAG, "%s已安装版本[%s][%s]比内置版本[%s][%s]新", packageInfo.getAppId(), localPackage.getVersion(), localPackage.getUpdateDate(), packageInfo.getVersion(), packageInfo.getUpdateDate());
                        continue;
                    }
                    // Copies the stored status onto the bundled package before it is pushed.
                    packageInfo.setStatus(localPackage.getStatus());
                }
                // An existing file at the target path is reused as is, and its content is not
                // compared with the asset.
                if (PackageFileUtils.isRegularFile(localPackageFilePath)) {
                    OfflineLog.debug(TAG, "离线包文件[%s]已存在", localPackageFilePath);
                } else {
                    // The asset zip name joins appId and version: for example, "home" and "1.2"
                    // give "home_1.2.zip". A missing asset throws FileNotFoundException, which is
                    // caught below.
                    String srcPackageFilePath = assetsPackageFileDir + File.separator + dirName + File.separator + packageInfo.getAppId() + "_" + packageInfo.getVersion() + ".zip";
                    InputStream inputStream = OfflineManager.getInstance().getContext().getAssets().open(srcPackageFilePath);
                    boolean success = IoUtils.writeStream(localPackageFilePath, inputStream);
                    // A failed copy skips the push, so the package is not pushed without a local
                    // zip.
                    if (!success) {
                        continue;
                    } else {
                        OfflineLog.debug(TAG, "离线包文件[%s]拷贝到[%s]", srcPackageFilePath, localPackageFilePath);
                    }
                }

                // Reached only when the local zip already existed or was just copied.
                OfflineManager.getInstance().pushPackage(packageInfo, null);
            } catch (FileNotFoundException e) {
                OfflineLog.error(TAG, "assets 文件不存在:%s", e.getMessage());
            } catch (Exception e) {
                OfflineLog.error(TAG, e);
            }
        }
    }
}
