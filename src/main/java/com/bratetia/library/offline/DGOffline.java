/*
 * A static facade over the OfflineManager and PackageStorage singletons. Most entry points first
 * check OfflineManager.isInitialized, so before init queries return null (or a fresh
 * LoaderProxyFactory) and commands do nothing. init must run before cache cleaning, bypass URLs,
 * package lookups, preloads or updates take effect. The enable, disable, debug and config calls
 * reach the manager without that check. Package records and manifests are read from
 * PackageStorage. URL matching and pushing new or preinstalled packages go through OfflineManager,
 * which receives the given OnPackageFlowCallback.
 */
package com.bratetia.library.offline;

import android.content.Context;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.bean.PackageManifest;
import com.bratetia.library.offline.impl.LoaderProxyFactory;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy;
import com.bratetia.library.offline.interfaces.OnPackageFlowCallback;
import com.bratetia.library.offline.storage.PackageStorage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 离线机制类
 *
 */
public final class DGOffline {

    /**
     * The private constructor keeps the class a holder of static entry points only.
     */
    private DGOffline() {
    }

    /**
     * 清空下载目录
     */
    public static void cleanCache() {
        // Forwards a null package id to the single-id overload; OfflineManager.removePackage
        // decides what null means.
        cleanCache(null);
    }


    /**
     * 清空指定标识应用下载目录
     */
    public static void cleanCache(String pkgId) {
        // Before init this is a silent no-op rather than an error.
        if (OfflineManager.getInstance().isInitialized()) {
            OfflineManager.getInstance().removePackage(pkgId);
        }
    }

    /**
     * 禁用离线机制
     */
    public static void disableOffline() {
        // Writes the flag even before init, unlike the package operations below.
        OfflineManager.getInstance().setOfflineEnabled(false);
    }

    /**
     * 禁用指定URL的安装包
     */
    public static void disablePackage(String... urls) {
        if (OfflineManager.getInstance().isInitialized()) {
            // The varargs array is wrapped as a fixed-size list view of the same URLs; calling
            // with no URLs passes an empty list.
            OfflineManager.getInstance().addBypassUrls(Arrays.asList(urls));
        }
    }

    /**
     * 启用离线机制
     */
    public static void enableOffline() {
        OfflineManager.getInstance().setOfflineEnabled(true);
    }


    public static DGOfflineConfig getDGOfflineConfig() {
        return OfflineManager.getInstance().getConfig();
    }

    /**
     * 获取最后一次安装版本信息
     *
     */
    public static PackageInfo getLastVersion(String pkgId) {
        if (OfflineManager.getInstance().isInitialized()) {
            // Reads the stored record directly from PackageStorage; returns null before init.
            return PackageStorage.getInstance().getLastVersion(pkgId);
        }
        return null;
    }

    public static JSONObject getLastVersionManifest(String pkgId) {
        if (OfflineManager.getInstance().isInitialized()) {
            return PackageStorage.getInstance().getLastVersionManifest(pkgId);
        }
        return null;
    }

    /**
     * 获取代理数据加载器工厂
     */
    public static IOfflineLoaderProxy.Factory getOfflineLoaderProxyFactory() {
        if (OfflineManager.getInstance().isInitialized()) {
            return OfflineManager.getInstance().getLoaderProxyFactory();
        }
        // Before init, each call builds a new LoaderProxyFactory, so callers share no instance and
        // do not get the factory set in a DGOfflineConfig.
        return new LoaderProxyFactory();
    }

    /**
     * 获取安装包信息
     *
     */
    public static PackageInfo getPackageInfo(String uniqueId) {
        // A null id short-circuits before the initialized check, so it yields null even after
        // init.
        if (uniqueId != null && OfflineManager.getInstance().isInitialized()) {
            return PackageStorage.getInstance().getPackageInfo(uniqueId);
        }
        return null;
    }

    public static PackageManifest getPackageManifest(String uniqueId) {
        if (uniqueId != null && OfflineManager.getInstance().isInitialized()) {
            return PackageStorage.getInstance().getPackageManifest(uniqueId);
        }
        return null;
    }

    public static JSONObject getPackageManifestJSONObject(String uniqueId) {
        if (uniqueId != null && OfflineManager.getInstance().isInitialized()) {
            return PackageStorage.getInstance().getPackageManifestJSONObject(uniqueId);
        }
        return null;
    }

    /**
     * 初始化离线机制
     */
    public static void init(Context context) {
        // Uses a Builder with all defaults, for example assets directory "h5pkg" and port matching
        // on.
        init(context, new DGOfflineConfig.Builder().build());
    }

    /**
     * 初始化离线机制
     */
    public static void init(Context context, DGOfflineConfig config) {
        // Only the call that finds the manager uninitialized applies its config; later calls, even
        // with a different config, are ignored.
        if (!OfflineManager.getInstance().isInitialized()) {
            OfflineManager.getInstance().init(context, config);
        }
    }

    /**
     * 匹配指定URL的安装包信息
     *
     */
    public static PackageInfo matchPackageInfo(String url) {
        if (OfflineManager.getInstance().isInitialized()) {
            // Null here means either no matching package or that init has not run.
            return OfflineManager.getInstance().getPackageByUrl(url);
        }
        return null;
    }

    /**
     * 预下载安装包列表
     */
    public static void preloadPackage(List<PackageInfo> packageInfos) {
        preloadPackage(packageInfos, null);
    }

    /**
     * 预下载安装包列表
     */
    public static void preloadPackage(List<PackageInfo> packageInfos,
                                      OnPackageFlowCallback callback) {
        if (OfflineManager.getInstance().isInitialized()) {
            OfflineManager.getInstance().pushPreinstalledPackages(packageInfos, callback);
        }
    }

    /**
     * 设置调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        OfflineManager.getInstance().setDebug(isDebug);
    }

    /**
     * 设置离线机制启用状态
     */
    public static void setOfflineState(boolean enabled) {
        // Only chooses between enableOffline and disableOffline, so it also works before init.
        if (enabled) {
            enableOffline();
        } else {
            disableOffline();
        }
    }

    /**
     * 分发安装包信息
     */
    public static void updatePackage(PackageInfo packageInfo, OnPackageFlowCallback callback) {
        if (OfflineManager.getInstance().isInitialized()) {
            OfflineManager.getInstance().pushPackage(packageInfo, callback);
        }
    }

    /**
     * 更新安装包信息
     */
    public static void updatePackageByAppId(String appId, OnPackageFlowCallback callback) {
        // The new PackageInfo has only appId set; with version null, its getUniqueId returns null.
        updatePackage(new PackageInfo(appId), callback);
    }

    /**
     * 配置更新安装包信息
     */
    public static void updatePackageByAppUrl(String url, PackageInfo packageInfo, OnPackageFlowCallback callback) {
        if (OfflineManager.getInstance().isInitialized()) {
            // Unlike updatePackage, this passes the URL to OfflineManager.pushPackageFromUrl along
            // with the PackageInfo.
            OfflineManager.getInstance().pushPackageFromUrl(url, packageInfo, callback);
        }
    }
}
