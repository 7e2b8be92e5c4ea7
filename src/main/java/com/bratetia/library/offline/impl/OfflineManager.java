/*
 * Singleton that holds the offline-package runtime: the config given to init, the chosen file
 * downloader, the registered package flows, per-view URL use counts, bypass URLs and a persisted
 * offline-enabled switch. init stores the context and config, picks a downloader, then queues
 * startup tasks on the config's executor. Most getters read straight from the config, so they need
 * init to have run first. Package pushes and removals become tasks on that executor, and the view
 * use counts let isUrlInUse tell whether any view still references a URL.
 */
package com.bratetia.library.offline.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.bratetia.library.offline.DGOfflineConfig;
import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.flow.PackageFlow;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;
import com.bratetia.library.offline.interfaces.IOfflineInterceptor;
import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy;
import com.bratetia.library.offline.interfaces.IOfflinePackageInfoFetcher;
import com.bratetia.library.offline.interfaces.IPackageFlowResultStrategy;
import com.bratetia.library.offline.interfaces.IUrlMatcher;
import com.bratetia.library.offline.interfaces.Logger;
import com.bratetia.library.offline.interfaces.OnPackageFlowCallback;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.task.AssetsInstallTask;
import com.bratetia.library.offline.task.CheckNewVersionTask;
import com.bratetia.library.offline.task.PackageFlowTask;
import com.bratetia.library.offline.task.RemovePackageTask;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.UrlUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 预置包初始化管理器
 */
public final class OfflineManager {
    /**
     * Exposed through getTag() so callbacks and other classes log under the same tag.
     */
    private static final String TAG = "d";
    /**
     * The holder is initialized only when get() first runs, so the single instance is created
     * lazily and exactly once under JVM class-initialization rules.
     */
    public static class InstanceHolder {
        private final static OfflineManager INSTANCE = new OfflineManager();

        public static OfflineManager get() {
            return INSTANCE;
        }
    }
    public static OfflineManager getInstance() {
        return InstanceHolder.get();
    }
    /**
     * Synchronized list: single calls are locked, but iteration must hold the list's own monitor,
     * as the removeFlows methods do; getFlows hands out this same list, so outside iteration needs
     * that lock too.
     */
    private final List<PackageFlow> flows = Collections.synchronizedList(new LinkedList<>());
    private final List<IOfflineLoaderProxy> loaderProxies = Collections.synchronizedList(new LinkedList<>());
    /**
     * Outer map is a plain HashMap keyed by View equality, with one ConcurrentHashMap of URL to
     * count per view.
     */
    private final Map<View, Map<String, AtomicInteger>> viewUseCounts = new HashMap<>();
    private SharedPreferences preferences;
    /**
     * Null means neither set nor read yet; isOfflineEnabled fills it from preferences on first
     * call.
     */
    private Boolean offlineEnabled;
    private Context context;
    private DGOfflineConfig config;
    private boolean initialized;
    private boolean debugMode;
    private IOfflineFileDownloader fileDownloader;
    private List<PackageInfo> packageInfos;
    private Set<String> bypassUrls;

    private OfflineManager() {
    }

    /**
     * A downloader from the config takes precedence; otherwise the built-in one is tried, and if
     * its construction throws ClassNotFoundException the field stays null.
     */
    private void initDownloader() {
        fileDownloader = this.config.getOfflineFileDownloader();
        if (fileDownloader != null) return;
        try {
            fileDownloader = new OfflineFileDownloaderImpl();
            OfflineLog.debug(TAG, "use PRPackageDownloader");
        } catch (ClassNotFoundException e) {
            OfflineLog.debug(TAG, "PRDownloader not found, can implementation \"com.bratetia.prdownloader:$version\" to use default PRPackageDownloader");
        }
    }

    /**
     * Assets install and version check are queued before the preinstalled pushes; they run in that
     * order only if the executor runs tasks one at a time. Nothing is queued when the config has
     * no executor.
     */
    private void startTasks() {
        final Executor executor = getExecutor();
        if (executor != null) {
            // 安装assets包
            executor.execute(new AssetsInstallTask());
            // 检测需要更新的包
            executor.execute(new CheckNewVersionTask());
            // 预览下发
            pushPreinstalledPackages(getPackageInfos(), new OnPackageFlowCallback() {
                @Override
                public void done(PackageInfo packageInfo) {
                    OfflineLog.debug(OfflineManager.getTag(), "preview push package done" + packageInfo);
                }

                @Override
                public void error(PackageInfo packageInfo, DGOfflineException e) {
                    OfflineLog.debug(OfflineManager.getTag(), "preview push package error:" + e.getMessage() + " info:" + packageInfo);
                }
            });
        }
    }

    /**
     * Must run before any getter that reads config. A value given to setOfflineEnabled earlier
     * only reached the field, so it is written to preferences here; debugMode is ORed so an
     * earlier setDebug(true) is kept. initialized turns true only after the startup tasks are
     * queued.
     */
    public void init(Context context, DGOfflineConfig config) {
        this.context = context;
        this.preferences = context.getSharedPreferences("h5pkg", Context.MODE_PRIVATE);
        if (offlineEnabled != null) {
            preferences.edit().putBoolean("offline_enabled", offlineEnabled).apply();
        }
        this.config = config;
        this.debugMode = debugMode || config.isDebug();
        // 初始化下载器
        initDownloader();
        // 开始任务（如安装assets）
        startTasks();
        this.initialized = true;
    }

    public void clearViewRecords(View view) {
        viewUseCounts.remove(view);
    }

    /**
     * Counts are per view and per URL: recording the same URL twice for one view leaves its count
     * at 2, and two decrementViewUse calls remove it again.
     */
    public void recordViewUse(View view, String url) {
        Map<String, AtomicInteger> urlCounts = viewUseCounts.get(view);
        if (urlCounts == null) {
            urlCounts = new ConcurrentHashMap<>();
            viewUseCounts.put(view, urlCounts);
        }

        AtomicInteger count = urlCounts.get(url);
        if (count == null) {
            count = new AtomicInteger(0);
            urlCounts.put(url, count);
        }
        count.incrementAndGet();
    }

    /**
     * Flows match on appId; flows with no PackageInfo are skipped. TextUtils.equals treats two
     * nulls as equal, so a null appId in info also removes flows whose appId is null.
     */
    public void removeFlowsByPackage(PackageInfo info) {
        if (info == null) return;
        synchronized (flows) {
            Iterator<PackageFlow> iterator = flows.iterator();
            while (iterator.hasNext()) {
                PackageFlow next = iterator.next();
                PackageInfo nextInfo = next.getPackageInfo();
                if (nextInfo == null) continue;
                if (TextUtils.equals(info.getAppId(), nextInfo.getAppId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Does nothing, and never calls the callback, when the config has no executor.
     */
    public void pushPackage(final PackageInfo info, OnPackageFlowCallback callback) {
        if (getExecutor() != null) {
            getExecutor().execute(new PackageFlowTask(info, callback));
        }
    }

    /**
     * Duplicates are judged by the flow's equals.
     */
    public void addFlow(PackageFlow flow) {
        if (!flows.contains(flow)) {
            flows.add(flow);
        }
    }

    public void removePackage(String uniqueId) {
        if (getExecutor() != null) {
            getExecutor().execute(new RemovePackageTask(uniqueId));
        }
    }

    public void pushPackageFromUrl(String url, PackageInfo basePackage, OnPackageFlowCallback callback) {
        if (getExecutor() != null) {
            getExecutor().execute(new PackageFlowTask(url, basePackage, callback));
        }
    }

    /**
     * The set is created even for a null or empty list, so getBypassUrls returns null only until
     * the first call here.
     */
    public void addBypassUrls(List<String> urlList) {
        if (this.bypassUrls == null) {
            this.bypassUrls = new HashSet<>();
        }

        if (urlList != null && !urlList.isEmpty()) {
            this.bypassUrls.addAll(urlList);
        }
    }

    /**
     * Only entries flagged preinstalled are queued, all sharing one callback. An empty or null
     * list, or a missing executor, is reported once as an error with a null package.
     */
    public void pushPreinstalledPackages(final List<PackageInfo> packageInfos, OnPackageFlowCallback callback) {
        if (packageInfos == null || packageInfos.isEmpty() || getExecutor() == null) {
            if (callback != null) {
                callback.error(null, new DGOfflineException("packageInfo is empty"));
            }

            return;
        }

        for (PackageInfo info : packageInfos) {
            if (info.isPreinstalled()) {
                getExecutor().execute(new PackageFlowTask(info, callback));
            }
        }
    }

    public void setDebug(boolean debug) {
        this.debugMode = debug;
    }

    public Context getContext() {
        return context;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * An empty match means the URL is not served offline and yields null; otherwise the package
     * name taken from the matched URL is looked up in package storage.
     */
    public PackageInfo getPackageByUrl(String url) {
        IUrlMatcher urlMatcher = OfflineManager.getInstance().getUrlMatcher();
        String _url = urlMatcher.match(url);
        if (TextUtils.isEmpty(_url)) return null;

        String packageName = com.bratetia.library.offline.utils.UrlUtils.extractPackageName(_url);
        return PackageStorage.getInstance().getPackageInfo(packageName);
    }

    /**
     * Example: a count of 1 drops to 0, so the URL entry is removed, and if it was the view's last
     * URL the view's map goes too. An unknown view or URL is a no-op, so counts never stay at zero
     * or below.
     */
    public void decrementViewUse(View view, String url) {
        Map<String, AtomicInteger> urlCounts = viewUseCounts.get(view);
        if (urlCounts == null || !urlCounts.containsKey(url)) return;

        AtomicInteger count = urlCounts.get(url);
        if (count == null || count.decrementAndGet() <= 0) {
            urlCounts.remove(url);
        }

        if (urlCounts.isEmpty()) {
            viewUseCounts.remove(view);
        }
    }

    /**
     * Skips the write when the value is unchanged. Before init, preferences is null, so only the
     * field changes and init persists it later.
     */
    public void setOfflineEnabled(boolean enabled) {
        if (offlineEnabled != null && offlineEnabled == enabled) return;
        this.offlineEnabled = enabled;
        if (preferences != null) {
            preferences.edit().putBoolean("offline_enabled", enabled).apply();
        }
    }

    public DGOfflineConfig getConfig() {
        return config;
    }

    /**
     * True as soon as any view holds a positive count for the URL; views are scanned in map order.
     */
    public boolean isUrlInUse(String url) {
        for (Map<String, AtomicInteger> urlCounts : viewUseCounts.values()) {
            if (urlCounts == null) continue;

            AtomicInteger count = urlCounts.get(url);
            if (count != null && count.get() > 0) {
                return true;
            }
        }
        return false;
    }

    public Set<String> getBypassUrls() {
        return bypassUrls;
    }

    /**
     * The id is compared with each flow's URL; flows without a URL are skipped.
     */
    public void removeFlowsById(String uniqueId) {
        if (uniqueId == null) return;
        synchronized (flows) {
            Iterator<PackageFlow> iterator = flows.iterator();
            while (iterator.hasNext()) {
                PackageFlow next = iterator.next();
                String url = next.getUrl();
                if (TextUtils.isEmpty(url)) continue;
                if (TextUtils.equals(uniqueId, url)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Reads from config on every call, so a config change of executor is seen at once; config is
     * null before init.
     */
    public ExecutorService getExecutor() {
        return config.getExecutorService();
    }

    public Logger getLogger() {
        return config.getLogger();
    }

    public IOfflineLoaderProxy.Factory getLoaderProxyFactory() {
        return config.getOfflineLoaderProxyFactory();
    }

    public IUrlMatcher getUrlMatcher() {
        return config.getURLMatcherFactory().offlineUrlMatcher();
    }

    public IOfflineFileDownloader getFileDownloader() {
        return fileDownloader;
    }

    public List<PackageFlow> getFlows() {
        return flows;
    }

    public IPackageFlowResultStrategy getResultStrategy() {
        return config.getPackageFlowResultStrategy();
    }

    public IOfflinePackageInfoFetcher getPackageInfoFetcher() {
        return config.getPackageInfoFetcher();
    }

    public IOfflineInterceptor<PackageInfo> getPackageInterceptor() {
        return config.getPackageInterceptor();
    }

    public IOfflineInterceptor<String> getPageUrlInterceptor() {
        return config.getPageUrlInterceptor();
    }

    public List<PackageInfo> getPackageInfos() {
        return packageInfos;
    }

    public boolean isDebug() {
        return debugMode;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Defaults to true when nothing is stored, and also returns true when preferences are not yet
     * available and no value was set.
     */
    public boolean isOfflineEnabled() {
        if (offlineEnabled == null && preferences != null) {
            offlineEnabled = this.preferences.getBoolean("offline_enabled", true);
        }
        return offlineEnabled == null || Boolean.TRUE.equals(offlineEnabled);
    }
}
