/*
 * Flow step that makes sure the package zip for the flow's current PackageInfo exists on disk,
 * downloading it when needed. It reuses a local zip whose MD5 matches. It ends the flow without an
 * error when the package is Wi-Fi only and Wi-Fi is not connected. Otherwise it hands the URL to
 * the downloader registered on OfflineManager. The download finishes asynchronously, so execute
 * returns early and the callback either advances the flow with runNext or ends it with fail,
 * recording the outcome in the flow's result info.
 */
package com.bratetia.library.offline.flow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;

import java.io.File;

public class PackageDownloadStep extends BaseFlowStep {

    protected static final String TAG = "b";

    /**
     * This field is captured at the start of execute, so the download callback verifies against
     * the same info even if the flow's info is replaced afterwards.
     */
    private PackageInfo packageInfo;

    public PackageDownloadStep(@NonNull PackageFlow flow) {
        super(flow);
    }

    /**
     * A missing or empty expected hash accepts any file. Otherwise the file's computed MD5 must
     * equal it ignoring case, so "AB12" matches "ab12".
     */
    private boolean matchesMd5(@NonNull File localFile, @Nullable String originLocalMd5) {
        if (TextUtils.isEmpty(originLocalMd5)) {
            return true;
        }
        String localMd5 = PackageFileUtils.getFileMd5(localFile);
        return originLocalMd5.equalsIgnoreCase(localMd5);
    }

    /**
     * Returns true only when Wi-Fi is enabled and the active network is connected and of Wi-Fi
     * type. Wi-Fi switched on while mobile data is the active network yields false.
     */
    private static boolean isWifiConnected() {
        WifiManager wifiManager = (WifiManager) OfflineManager.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) OfflineManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    @Override
    public void execute() throws DGOfflineException {
        packageInfo = flow.getPackageInfo();

        OfflineLog.debug(TAG, "download offline package:" + packageInfo);

        String packagePath = PackageFileUtils.getPackageZipPath(packageInfo);
        // If the offline package already exists.
        File packageFile = new File(packagePath);
        // A regular file with a matching MD5, or with no MD5 to check, counts as already
        // downloaded, so the flow skips straight to the next step.
        if (PackageFileUtils.isRegularFile(packageFile) && matchesMd5(packageFile, packageInfo.getMd5())) {
            OfflineLog.debug(TAG, "package exists");
            flow.runNext();
            return;
        }

        // Wi-Fi-only packages end the flow through complete, not fail, so callers see it as done
        // and nothing is downloaded.
        if (packageInfo.isWiFiDownloadType() && !isWifiConnected()) {
            flow.complete();
            OfflineLog.debug(TAG, "is not in Wi-Fi mode");
            return;
        }

        flow.getResultInfo().downloadStart();
        //package url is empty error
        String packageUrl = packageInfo.getDownloadUrl();
        if (TextUtils.isEmpty(packageUrl)) {
            flow.getResultInfo().downloadResult(false, "package url is empty");
            throw new DGOfflineException("package url is empty");
        }
        // Or else, step1: download offline package.
        File parentDir = packageFile.getParentFile();
        // The parent directory is created if it is absent, because the downloader is given the
        // directory and file name separately. A failure here is recorded and thrown.
        if (!PackageFileUtils.ensureDir(parentDir)) {
            flow.getResultInfo().downloadResult(false, "create or exists parent dir:" + parentDir + " failed");
            throw new DGOfflineException("create or exists parent dir:" + parentDir + " failed");
        }

        IOfflineFileDownloader fileDownloader = OfflineManager.getInstance().getFileDownloader();
        if (fileDownloader == null) {
            throw new DGOfflineException("IDownloader is null");
        }

        fileDownloader.download(packageUrl, null, parentDir.getAbsolutePath(), packageFile.getName(), flow.getDownloadPriority(), new IOfflineFileDownloader.Callback() {
            @Override
            public void onDownloadFail(DGOfflineException exception) {
                flow.getResultInfo().downloadResult(false, exception.getMessage());
                flow.fail(exception);
            }

            @Override
            public void onDownloadSuccess(File file) {
                // Success needs the returned file's absolute path to equal packagePath exactly and
                // its MD5 to match. A file saved elsewhere or with a different hash is reported as
                // unavailable and fails the flow.
                if (TextUtils.equals(packagePath, file.getAbsolutePath()) && verifyFile(PackageDownloadStep.this, file, getPackageInfo(PackageDownloadStep.this).getMd5())) {
                    flow.getResultInfo().downloadResult(true, null);
                    flow.runNext();
                } else {
                    flow.getResultInfo().downloadResult(false, "download error local file unavailable");
                    flow.fail(new DGOfflineException("download error local file unavailable"));
                }
            }
        });
    }

    /**
     * This accessor and verifyFile below let the anonymous callback reach this step's field and
     * its private MD5 check.
     */
    public static PackageInfo getPackageInfo(PackageDownloadStep step) {
        return step.packageInfo;
    }

    public static boolean verifyFile(PackageDownloadStep step, File file, String md5) {
        return step.matchesMd5(file, md5);
    }

}
