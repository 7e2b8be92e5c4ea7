/*
 * Tries to produce a package's new zip by binary-patching the stored old zip with a diff file, as
 * one step of a package flow. The step ends in one of three ways: it hands on with flow.runNext(),
 * it ends the flow with flow.complete() (Wi-Fi-only packages when Wi-Fi is off), or it throws
 * DGOfflineException. A diff file already on disk is tried first; otherwise one is downloaded next
 * to the target zip. When the download succeeds, the checks and the merge run on the manager's
 * executor. Outcomes go to the flow's result info as codes: 0 skipped, 1 merged, 2 merge failed,
 * -1 directory or download failure.
 */
package com.bratetia.library.offline.flow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.bratetia.library.bsdiff.DGBsDiffUtil;
import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;

import java.io.File;

/**
 * 数据包增量差分更新
 */
public class PatchPackageTask extends BaseFlowStep {

    private static final String TAG = "f";

    /**
     * Set at the start of execute and read later by applyPatch and the download callback, so
     * execute must run before either.
     */
    private PackageInfo packageInfo;

    public PatchPackageTask(PackageFlow flow) {
        super(flow);
    }


    @Override
    public void execute() throws DGOfflineException {
        this.packageInfo = flow.getPackageInfo();
        OfflineLog.debug(TAG, "patch offline package:" + packageInfo);

        // 如果文件已存在就检查md5，如果文件正确，就跳过下载
        final String zipAbsFile = PackageFileUtils.getPackageZipPath(packageInfo);
        final File zipFile = new File(zipAbsFile);
        // A target zip that matches the expected md5 makes patching pointless; a mismatching file
        // does not stop the step.
        if (zipFile.exists()) {
            boolean checkResult = checkMd5(zipFile, packageInfo.getMd5());
            if (checkResult) {
                OfflineLog.debug(TAG, "package exists");
                flow.runNext();
                return;
            }
        }

        // 检查老包是否存在，不存在就直接退出差分更新
        PackageInfo oldPackageInfo = PackageStorage.getInstance().getPackageInfo(packageInfo.getAppId());
        // When no old package is stored, the path is null and the regular-file check below
        // decides.
        String oldZipFile = oldPackageInfo == null ? null : PackageFileUtils.getPackageZipPath(oldPackageInfo);
        OfflineLog.debug(TAG, "patch offline old package path:" + oldZipFile);

        // Without an old zip there is nothing to patch against, so the step hands on without
        // recording patchStart or any patch result.
        if (!PackageFileUtils.isRegularFile(oldZipFile)) {
            OfflineLog.debug(TAG, "old package does not exist, path: " + oldZipFile);
            flow.runNext();
            return;
        }

        // 差分包下载条件
        flow.getResultInfo().patchStart();

        String patchUrl = packageInfo.getPatchUrl();
        if (TextUtils.isEmpty(patchUrl)) {
            OfflineLog.debug(TAG, "patch url is empty " + packageInfo);
            flow.getResultInfo().patchResult(0, "patch url is empty");
            flow.runNext();
            return;
        }

        // Unlike the other skips, this one calls complete() instead of runNext(), so the later
        // steps of the flow do not run either.
        if (packageInfo.isWiFiDownloadType() && !isWifiConnected()) {
            flow.getResultInfo().patchResult(0, "is not in Wi-Fi mode");
            flow.complete();
            OfflineLog.debug(TAG, "is not in Wi-Fi mode");
            return;
        }

        // 合并文件
        final String patchZipPath = PackageFileUtils.getPatchZipPath(packageInfo);
        File patchFile = new File(patchZipPath);
        // Reached when the target zip is missing or failed its md5 check. A patch already at
        // patchZipPath is tried first. On a failed merge the patch is deleted so a fresh one is
        // downloaded. An exception records result 2 and still falls through to the download.
        if (PackageFileUtils.isRegularFile(patchFile)) {
            try {
                // A patch left over from an earlier run is tried before any download; a failed
                // merge deletes it, and an exception records 2 while still falling through to a
                // fresh download.
                if (applyPatch(oldZipFile, patchZipPath, zipAbsFile)) {
                    flow.getResultInfo().patchResult(1, "merge success");
                    flow.runNext();
                    return;
                }
                PackageFileUtils.deletePath(patchFile);
            } catch (Exception e) {
                flow.getResultInfo().patchResult(2, "patch file merge fail");
            }
        }

        // 下载差分包
        File parentFile = zipFile.getParentFile();
        // The diff is downloaded into the target zip's parent directory, so that directory must
        // exist; failure records -1 and aborts the step with an exception.
        if (!PackageFileUtils.ensureDir(parentFile)) {
            String errorMsg = "create or exists parent dir:" + parentFile + " failed";
            flow.getResultInfo().patchResult(-1, errorMsg);
            throw new DGOfflineException(errorMsg);
        }
        IOfflineFileDownloader downloader = OfflineManager.getInstance().getFileDownloader();
        if (downloader == null) {
            // A missing downloader aborts with no patch result recorded.
            throw new DGOfflineException("IDownloader is null");
        }
        OfflineLog.debug(TAG, "patch download:" + patchUrl);
        final String oldZipFileCache = oldZipFile;
        // The download is asynchronous: execute returns here, and the flow continues only from one
        // of the two callbacks.
        downloader.download(patchUrl, null, parentFile.getAbsolutePath(), patchFile.getName(), flow.getDownloadPriority(), new IOfflineFileDownloader.Callback() {
            @Override
            public void onDownloadSuccess(final File file) {
                OfflineLog.debug(TAG, "patch file download success:" + file.getAbsolutePath());
                // The md5 check and bspatch run on the manager's executor rather than inside the
                // callback.
                OfflineManager.getInstance().getExecutor().execute(() -> {
                    boolean downloadSuccess;
                    try {
                        // && short-circuits, so a diff whose md5 is wrong or missing is never
                        // applied; an exception from either side also counts as failure, and
                        // runNext follows in both cases.
                        downloadSuccess = checkMd5(file, packageInfo.getPatchMd5())
                                && applyPatch(oldZipFileCache, patchZipPath, zipAbsFile);
                    } catch (Exception e) {
                        downloadSuccess = false;
                    }

                    OfflineLog.debug(TAG, "onDownloadSuccess mergeResult:" + downloadSuccess);
                    if (downloadSuccess) {
                        flow.getResultInfo().patchResult(1, null);
                    } else {
                        flow.getResultInfo().patchResult(2, "patch file merge fail");
                    }
                    flow.runNext();
                });
            }


            @Override
            public void onDownloadFail(DGOfflineException e) {
                // A failed download records -1 with the downloader's message but still lets the
                // flow go on.
                flow.getResultInfo().patchResult(-1, e.getMessage());
                flow.runNext();
            }
        });
    }

    /**
     * Reports whether the Wi-Fi radio is enabled and the active network is a connected Wi-Fi one.
     */
    private static boolean isWifiConnected() {
        WifiManager wifiManager = (WifiManager) OfflineManager.getInstance().getContext()
                .getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) OfflineManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is handled like having no active network, which makes the
        // result false.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return wifiManager != null && wifiManager.isWifiEnabled()
                && networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean checkMd5(File file, String md5) {
        // A null expected md5 always fails; the comparison ignores case, so an upper- or
        // lower-case hex digest both match.
        return md5 != null && md5.equalsIgnoreCase(PackageFileUtils.getFileMd5(file));
    }

    /**
     * bspatch returns 0 on success, and any other code makes this return false. The new file's md5
     * must then match the package md5. Only after both checks pass are the old zip and the diff
     * file deleted, so on failure both stay on disk for the caller to handle.
     */
    private boolean applyPatch(String oldFile, String patchFile, String newFile) {
        int result = DGBsDiffUtil.INSTANCE.bspatch(oldFile, patchFile, newFile);
        if (result != 0) {
            return false;
        }

        if (packageInfo == null || packageInfo.getMd5() == null || !packageInfo.getMd5().equalsIgnoreCase(PackageFileUtils.getFileMd5(newFile))) {
            return false;
        }
        // 删除旧的zip文件
        PackageFileUtils.deletePath(new File(oldFile));
        // 删除补丁文件
        PackageFileUtils.deletePath(new File(patchFile));
        return true;
    }

}
