/*
 * Starts the load flow for one offline package, identified by a PackageInfo or by a page URL. run
 * rejects a request that has neither. Then, under a class-wide lock, it checks the interceptors
 * and the running flows. If all checks pass, it builds a PackageFlow with fetch, patch, download
 * and parse steps, registers it with OfflineManager and starts it. A wrapper callback forwards
 * done or error to the caller's callback, then removes flows by the reported package and by this
 * task's page URL.
 */
package com.bratetia.library.offline.task;

import android.net.Uri;
import android.text.TextUtils;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.flow.PackageDownloadStep;
import com.bratetia.library.offline.flow.PackageFlow;
import com.bratetia.library.offline.flow.PackageInfoFetchStep;
import com.bratetia.library.offline.flow.PackageParseStep;
import com.bratetia.library.offline.flow.PatchPackageTask;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;
import com.bratetia.library.offline.interfaces.IOfflineInterceptor;
import com.bratetia.library.offline.interfaces.OnPackageFlowCallback;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.UrlUtils;

/**
 * @Description: 离线包加载流程
 */
public class PackageFlowTask implements Runnable {
    private final static String TAG = "d";

    /**
     * May be null; every use checks it first.
     */
    private final OnPackageFlowCallback callback;
    private PackageInfo packageInfo;
    private String pageUrl;
    /**
     * Applied to each flow built in run; nothing in this class assigns another value.
     */
    private IOfflineFileDownloader.DownloadPriority downloadPriority = IOfflineFileDownloader.DownloadPriority.HIGH;

    public PackageFlowTask(PackageInfo packageInfo,
                           OnPackageFlowCallback callback) {
        this.packageInfo = packageInfo;
        this.callback = callback;
    }

    public PackageFlowTask(String url, PackageInfo packageInfo,
                           OnPackageFlowCallback callback) {
        if (url != null && !url.contains("://")) {
            pageUrl = UrlUtils.stripFragment(url);
        } else {
            try {
                Uri parsedUrl = Uri.parse(url);
                pageUrl = parsedUrl.getAuthority() + parsedUrl.getPath();
            } catch (Exception e) {
                // On a parse failure pageUrl stays null, and run then depends on packageInfo
                // alone.
                OfflineLog.error(TAG, "malformed pageUrl " + url);
            }
        }
        this.packageInfo = packageInfo;
        this.callback = callback;
    }

    /**
     * 判断是否可以执行
     */
    private boolean canRun() {
        // 处理本地拦截器
        if (packageInfo != null) {
            // Only one interceptor is consulted: the package interceptor when packageInfo is set,
            // otherwise the page-URL interceptor.
            IOfflineInterceptor<PackageInfo> packageInterceptor = OfflineManager.getInstance().getPackageInterceptor();
            if (packageInterceptor != null &&
                    packageInterceptor.isIntercept(packageInfo)) {
                // 拦截
                OfflineLog.info(TAG, "intercept packageInfo :" + packageInfo);
                // An intercepted request reports done, not error, and no flow is started.
                if (callback != null) {
                    callback.done(packageInfo);
                }
                return false;
            }
        } else {
            IOfflineInterceptor<String> pageUrlInterceptor = OfflineManager.getInstance().getPageUrlInterceptor();
            if (pageUrlInterceptor != null &&
                    pageUrlInterceptor.isIntercept(pageUrl)
            ) {
                OfflineLog.info(TAG, "intercept pageUrl :" + pageUrl);
                if (callback != null) {
                    // packageInfo is null on this branch, so done receives null.
                    callback.done(packageInfo);
                }
                return false;
            }
        }

        // 处理流程
        // Flows are removed under the list's lock on other threads, so it is held while iterating.
        synchronized (OfflineManager.getInstance().getFlows()) {
            for (PackageFlow flow : OfflineManager.getInstance().getFlows()) {
                PackageInfo flowPackageInfo = flow.getPackageInfo();
                // A running flow blocks this request when it has the same appId, or the same
                // non-empty page URL. Either match reports an error and returns false.
                if (packageInfo != null && flowPackageInfo != null &&
                        TextUtils.equals(packageInfo.getAppId(), flowPackageInfo.getAppId())
                ) {
                    OfflineLog.info(TAG, "package：%s is in flow", packageInfo.getAppId());
                    if (callback != null) {
                        callback.error(packageInfo, new DGOfflineException("package is in flow"));
                    }
                    return false;
                }
                if (!TextUtils.isEmpty(pageUrl) &&
                        TextUtils.equals(pageUrl, flow.getUrl())) {
                    OfflineLog.info(TAG, "pageUrl：%s is in flow", pageUrl);
                    if (callback != null) {
                        callback.error(packageInfo, new DGOfflineException("pageUrl is in flow"));
                    }
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void run() {
        // At least one of packageInfo or pageUrl is required.
        if (this.packageInfo == null && TextUtils.isEmpty(pageUrl)) {
            if (callback != null) {
                callback.error(null, new DGOfflineException("packageInfo is empty"));
            }
            return;
        }
        // canRun and addFlow run under one class lock. So two tasks for the same appId or page URL
        // cannot both pass the check before either flow is registered.
        synchronized (PackageFlowTask.class) {
            if (!canRun()) {
                // 拦截
                return;
            }
            PackageFlow flow = new PackageFlow(packageInfo, pageUrl);
            flow.setDownloadPriority(downloadPriority);
            flow.addStep(new PackageInfoFetchStep(flow));
            flow.addStep(new PatchPackageTask(flow));
            flow.addStep(new PackageDownloadStep(flow));
            flow.addStep(new PackageParseStep(flow));
            flow.setCallback(new OnPackageFlowCallback() {
                @Override
                public void done(PackageInfo packageInfo) {
                    OfflineLog.info(TAG, "packageFlow done");
                    if (callback != null) {
                        callback.done(packageInfo);
                    }
                    // Runs after the caller's callback, on done and on error alike. Removal is by
                    // the package the flow reports and by this task's pageUrl.
                    OfflineManager.getInstance().removeFlowsByPackage(packageInfo);
                    OfflineManager.getInstance().removeFlowsById(pageUrl);
                }

                @Override
                public void error(PackageInfo packageInfo, DGOfflineException exception) {
                    OfflineLog.error(TAG, "packageFlow error: " + exception.getMessage());
                    if (callback != null) {
                        callback.error(packageInfo, exception);
                    }
                    OfflineManager.getInstance().removeFlowsByPackage(packageInfo);
                    OfflineManager.getInstance().removeFlowsById(pageUrl);
                }
            });
            // Registered before it starts: a flow that ends at once must find itself to remove.
            OfflineManager.getInstance().addFlow(flow);
            flow.start();
        }
    }

}
