/*
 * Flow step that obtains the PackageInfo to install, by app id or by URL, through the fetcher
 * registered on OfflineManager, and decides from the answer whether the flow goes on to download.
 * It skips fetching when the flow already has an app id and a version and no forced upgrade is
 * requested. The fetched result replaces the flow's PackageInfo and then leads to one of four
 * outcomes: disable the app's packages, drop service packages and re-enable local ones, refresh an
 * already installed package, or continue with runNext. Each outcome is recorded in the flow's
 * result info.
 */
package com.bratetia.library.offline.flow;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineListener;
import com.bratetia.library.offline.interfaces.IOfflinePackageInfoFetcher;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;

import java.util.List;

public class PackageInfoFetchStep extends BaseFlowStep {

    private static final String TAG = "c";

    public PackageInfoFetchStep(@NonNull PackageFlow flow) {
        super(flow);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void execute() throws DGOfflineException {
        PackageInfo originPackageInfo = flow.getPackageInfo();
        // When a URL is set it takes priority: the skip check below is bypassed and fetchByUrl is
        // used.
        String url = flow.getUrl();

        String appId = originPackageInfo == null ? null : originPackageInfo.getAppId();
        if (originPackageInfo != null && TextUtils.isEmpty(flow.getUrl())) {
            OfflineLog.debug(TAG, "fetch offline package info: " + originPackageInfo);

            IOfflinePackageInfoFetcher offlineInfoFetcher = OfflineManager.getInstance().getPackageInfoFetcher();
            // If the app info is already got, and we're not forcing-upgrade, just
            // ignore this fetching step.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(originPackageInfo.getVersion())
                    && (offlineInfoFetcher == null || !offlineInfoFetcher.forceUpgrade())) {
                OfflineLog.debug(TAG, "ignore fetch offline package info: " + originPackageInfo.getAppId());
                flow.runNext();
                return;
            }
        } else if (!TextUtils.isEmpty(flow.getUrl())) {
            OfflineLog.debug(TAG, "fetch offline package info by url:" + url);
        }

        // Having neither an app id nor a URL leaves nothing to fetch. This also catches an origin
        // info with an empty app id and no URL.
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(url)) {
            throw new DGOfflineException("appId and url is null");
        }

        // Get application info.
        IOfflinePackageInfoFetcher offlineInfoFetcher = OfflineManager.getInstance().getPackageInfoFetcher();
        if (offlineInfoFetcher == null) {
            throw new DGOfflineException("can not get appId info");
        }

        flow.getResultInfo().fetchStart();

        String version = null;
        String md5 = null;
        String pkgId = null;
        // The latest locally stored version, MD5 and package id are sent to the fetcher. They stay
        // null when the app id is empty or nothing is stored for it.
        if (!TextUtils.isEmpty(appId)) {
            PackageInfo localPackageInfo = PackageStorage.getInstance().getLatestPackageInfo(appId);
            if (localPackageInfo != null) {
                version = localPackageInfo.getVersion();
                md5 = localPackageInfo.getMd5();
                pkgId = localPackageInfo.getPkgId();
            }
        }
        IOfflineListener<PackageInfo> listener = new IOfflineListener<PackageInfo>() {
            @Override
            public void success(PackageInfo result) {
                try {
                    // The flow's info is replaced first, so later steps and complete work on the
                    // fetched result, even on the early-return paths below.
                    flow.setPackageInfo(result);
                    OfflineLog.debug(TAG, "fetch result:" + result);

                    if (TextUtils.isEmpty(result.getVersion())) {
                        // No version available: disable the local packages of this app.
                        List<PackageInfo> localPackageInfoList = PackageStorage.getInstance().getPackageInfoList(result.getAppId());
                        // Service-sourced packages are removed from storage and their zip is
                        // deleted. Their version directory is kept while isUrlInUse reports the
                        // unique id as in use. Other packages stay stored with status "delete".
                        for (PackageInfo packageInfo : localPackageInfoList) {
                            if (packageInfo.isSourceFromService()) {
                                OfflineLog.debug(TAG, "远程离线包停用" + result.getAppId());
                                PackageStorage.getInstance().removePackageInfo(packageInfo.getUniqueId());
                                String currentPackagePath = PackageFileUtils.getPackageZipPath(packageInfo);
                                PackageFileUtils.deletePath(currentPackagePath);
                                if (!OfflineManager.getInstance().isUrlInUse(packageInfo.getUniqueId())) {
                                    String versionDir = PackageFileUtils.getVersionDir(packageInfo);
                                    PackageFileUtils.deletePath(versionDir);
                                }
                            } else {
                                OfflineLog.debug(TAG, "本地离线包停用" + result.getAppId());
                                packageInfo.setStatus("delete");
                                PackageStorage.getInstance().savePackageInfo(packageInfo);
                            }
                        }
                        // An empty version still counts as a successful fetch: the flow completes
                        // rather than fails, and nothing is downloaded.
                        flow.getResultInfo().fetchResult(true, "无可用的版本，停用离线包:" + result.getAppId());
                        flow.complete();
                        return;
                    }
                    if (result.isDeleteState()) {
                        // Remove the service packages and re-enable the local ones.
                        List<PackageInfo> localPackageList = PackageStorage.getInstance().getPackageInfoList(result.getAppId());
                        // Service packages are removed the same way as above, but the other
                        // packages are saved back with status "enable".
                        for (PackageInfo packageInfo : localPackageList) {
                            if (packageInfo.isSourceFromService()) {
                                OfflineLog.debug(TAG, "远程离线包停用" + result.getAppId());
                                PackageStorage.getInstance().removePackageInfo(packageInfo.getUniqueId());
                                String currentPackagePath = PackageFileUtils.getPackageZipPath(packageInfo);
                                PackageFileUtils.deletePath(currentPackagePath);
                                if (!OfflineManager.getInstance().isUrlInUse(packageInfo.getUniqueId())) {
                                    String versionDir = PackageFileUtils.getVersionDir(packageInfo);
                                    PackageFileUtils.deletePath(versionDir);
                                }
                            } else {
                                packageInfo.setStatus("enable");
                                PackageStorage.getInstance().savePackageInfo(packageInfo);
                            }
                        }
                        flow.getResultInfo().fetchResult(true, "delete service package appId" + result.getAppId());
                        flow.complete();
                        return;
                    }

                    flow.getResultInfo().fetchResult(true, result.getAppId());

                    // A result whose unique id is already stored is only saved over the stored
                    // entry, refreshing its metadata. The flow then ends without downloading or
                    // unpacking.
                    if (PackageStorage.getInstance().getPackageInfo(result.getUniqueId()) != null) {
                        PackageStorage.getInstance().savePackageInfo(result);
                        OfflineLog.debug(TAG, "appId already installed，update packageInfo:%s", result);
                        flow.complete();
                        return;
                    }

                    // Not installed yet: continue with the next step.
                    flow.runNext();
                } catch (Exception e) {
                    // Any exception while handling the result, including from storage or file
                    // deletion, is reported as a failed fetch and fails the flow instead of
                    // escaping the callback.
                    String msg = "handler fetch error: " + e.getMessage();
                    flow.getResultInfo().fetchResult(false, msg);
                    flow.fail(new DGOfflineException("fetch packageInfo failed, " + msg));
                }
            }

            @Override
            public void fail(int errCode, String errMsg, Exception exception, Object extraData) {
                // The message is errMsg, then "error: " and the exception text when an exception
                // is given, then the code. For example, errMsg "timeout" with code 408 and no
                // exception gives "timeout, code:408".
                String msg = errMsg + (exception == null ? "" : "error: " + exception.getMessage());
                flow.getResultInfo().fetchResult(false, msg + ", code:" + errCode);
                flow.fail(new DGOfflineException("fetch packageInfo failed, " + msg + ", code:" + errCode));
            }
        };

        // The URL path passes an empty string for a missing app id. The app-id path is reached
        // only with a non-empty app id, which the check above guarantees.
        if (!TextUtils.isEmpty(url)) {
            offlineInfoFetcher.fetchByUrl(url, appId == null ? "" : appId, pkgId, md5, version, listener);
        } else {
            offlineInfoFetcher.fetchByAppId(appId, pkgId, md5, version, listener);
        }
    }
}
