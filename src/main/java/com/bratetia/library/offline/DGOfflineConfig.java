/*
 * Holds every setting of the offline mechanism and is built through the nested Builder. The
 * Builder creates one instance, fills defaults in its constructor, and lets chained setters
 * overwrite fields before build hands out that same instance. Defaults cover the URL matcher
 * factory, the FlowResultLogger strategy, the executor, the loader proxy factory, the assets
 * directory "h5pkg", port matching and the formatting logger. The file downloader, package info
 * fetcher, three interceptors and cache directory stay null unless set. The outer class has only
 * getters, so after build its fields change only through a Builder that is still held.
 */
package com.bratetia.library.offline;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.FlowResultLogger;
import com.bratetia.library.offline.impl.LoaderProxyFactory;
import com.bratetia.library.offline.impl.OfflineExecutor;
import com.bratetia.library.offline.impl.UrlMatcherFactory;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;
import com.bratetia.library.offline.interfaces.IOfflineInterceptor;
import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy;
import com.bratetia.library.offline.interfaces.IOfflinePackageInfoFetcher;
import com.bratetia.library.offline.interfaces.IPackageFlowResultStrategy;
import com.bratetia.library.offline.interfaces.IUrlMatcher;
import com.bratetia.library.offline.interfaces.Logger;
import com.bratetia.library.offline.utils.OfflineLog;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 离线机制配置信息
 *
 */
public final class DGOfflineConfig {

    /**
     * Off by default; only Builder.isDebug changes it.
     */
    private boolean debug;

    /**
     * Stays null unless one of the setPackageCacheFileDir overloads stores a value.
     */
    private String packageCacheFileDir;
    private String assetsPackageFileDir;
    /**
     * True unless the Builder's setMatchUrlAuthority(false) turns it off.
     */
    private boolean matchUrlPort = true;
    /**
     * Field initializers run before the Builder constructor, so a logger exists even if setLogger
     * is never called; setLogger(null) replaces it with null.
     */
    private Logger logger = new OfflineLog.FormattingLogger();

    private IUrlMatcher.Factory urlMatcherFactory;
    private IOfflineFileDownloader fileDownloader;
    private IOfflinePackageInfoFetcher packageInfoFetcher;
    private IPackageFlowResultStrategy packageFlowResultStrategy;
    private ExecutorService executorService;
    private IOfflineInterceptor<PackageInfo> packageInterceptor;
    private IOfflineInterceptor<String> urlFetchInterceptor;
    private IOfflineInterceptor<String> pageUrlInterceptor;

    private IOfflineLoaderProxy.Factory offlineLoaderProxyFactory;
    /**
     * False unless setInsecureFileModeEnabled(true) is called.
     */
    private boolean insecureFileModeEnabled;

    /**
     * 构造器
     */
    public static final class Builder {

        /**
         * The single instance this builder mutates; build returns it without copying.
         */
        private final DGOfflineConfig config;

        public Builder() {
            config = new DGOfflineConfig();

            // Any default assigned here can be replaced by the matching setter, including with
            // null.
            config.urlMatcherFactory = UrlMatcherFactory.create();
            config.packageFlowResultStrategy = new FlowResultLogger();
            config.executorService = OfflineExecutor.createExecutor(5);
            config.offlineLoaderProxyFactory = new LoaderProxyFactory();
            config.assetsPackageFileDir = "h5pkg";
        }

        public DGOfflineConfig build() {
            // Returns the same object every time. A setter called after build therefore also
            // changes the config already handed out, and two build calls share one config.
            return config;
        }

        /**
         * 设置调试标识
         *
         * @param debug 调试标识
         */
        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * 设置安装包相对assets目录下的路径
         */
        public Builder setAssetsPackageFileDir(String dirPath) {
            config.assetsPackageFileDir = dirPath;
            return this;
        }

        /**
         * 设置全局线程池
         */
        public Builder setExecutorService(ExecutorService executorService) {
            config.executorService = executorService;
            return this;
        }


        /**
         * 设置离线文件下载器
         */
        public Builder setFileDownloader(IOfflineFileDownloader downloader) {
            config.fileDownloader = downloader;
            return this;
        }

        /**
         * 设置离线安装包缓存模式
         */
        public Builder setInsecureFileModeEnabled(boolean insecureFileModeEnabled) {
            config.insecureFileModeEnabled = insecureFileModeEnabled;
            return this;
        }

        /**
         * 设置日志记录器
         */
        public Builder setLogger(Logger logger) {
            config.logger = logger;
            return this;
        }


        public Builder setMatchUrlAuthority(boolean matchUrlPort) {
            // Sets the flag that isMatchUrlPort returns; it defaults to true.
            config.matchUrlPort = matchUrlPort;
            return this;
        }

        /**
         * 设置数据加载器工厂
         */
        public Builder setOfflineLoaderProxyFactory(IOfflineLoaderProxy.Factory factory) {
            config.offlineLoaderProxyFactory = factory;
            return this;
        }

        /**
         * 设置离线安装包信息获取器
         */
        public Builder setOfflinePackageInfoFetcher(IOfflinePackageInfoFetcher fetcher) {
            config.packageInfoFetcher = fetcher;
            return this;
        }

        /**
         * 设置离线安装包的缓存目录
         */
        public Builder setPackageCacheFileDir(File dir) {
            // A File that is not an existing directory is ignored and the earlier value is kept.
            // For example, a path to a regular file leaves packageCacheFileDir null if nothing was
            // set before. A null File throws NullPointerException at this check.
            if (dir.isDirectory()) {
                config.packageCacheFileDir = dir.getAbsolutePath();
            }
            return this;
        }

        /**
         * 设置离线安装包的缓存目录
         */
        public Builder setPackageCacheFileDir(String dirPath) {
            // Stores the path exactly as given, with no directory check, so it may be relative or
            // point nowhere.
            config.packageCacheFileDir = dirPath;
            return this;
        }

        /**
         * 设置离线安装包流程结果处理策略
         */
        public Builder setPackageFlowResultStrategy(IPackageFlowResultStrategy strategy) {
            config.packageFlowResultStrategy = strategy;
            return this;
        }

        /**
         * 设置离线安装包拦截器
         */
        public Builder setPackageInterceptor(IOfflineInterceptor<PackageInfo> interceptor) {
            config.packageInterceptor = interceptor;
            return this;
        }

        /**
         * 设置页面URL拦截器
         */
        public Builder setPageUrlInterceptor(IOfflineInterceptor<String> interceptor) {
            config.pageUrlInterceptor = interceptor;
            return this;
        }

        /**
         * 设置URL匹配器工厂类实现
         */
        public Builder setURLMatcherFactory(IUrlMatcher.Factory factory) {
            config.urlMatcherFactory = factory;
            return this;
        }

        /**
         * 设置链接请求拦截器
         */
        public Builder setUrlFetchInterceptor(IOfflineInterceptor<String> interceptor) {
            config.urlFetchInterceptor = interceptor;
            return this;
        }
    }

    /**
     * Private, so instances come only from Builder.
     */
    private DGOfflineConfig() {

    }

    public String getAssetsPackageFileDir() {
        return assetsPackageFileDir;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public Logger getLogger() {
        return logger;
    }

    public IOfflineFileDownloader getOfflineFileDownloader() {
        // Null unless setFileDownloader was called; no default downloader is created.
        return fileDownloader;
    }

    public IOfflineLoaderProxy.Factory getOfflineLoaderProxyFactory() {
        return offlineLoaderProxyFactory;
    }

    public String getPackageCacheFileDir() {
        // An absolute path from the File overload, the raw string from the String overload, or
        // null.
        return packageCacheFileDir;
    }

    public IPackageFlowResultStrategy getPackageFlowResultStrategy() {
        return packageFlowResultStrategy;
    }

    public IOfflinePackageInfoFetcher getPackageInfoFetcher() {
        // Null unless setOfflinePackageInfoFetcher was called.
        return packageInfoFetcher;
    }

    public IOfflineInterceptor<PackageInfo> getPackageInterceptor() {
        // This and the other two interceptor getters return null unless the matching Builder
        // setter was used.
        return packageInterceptor;
    }

    public IOfflineInterceptor<String> getPageUrlInterceptor() {
        return pageUrlInterceptor;
    }

    public IUrlMatcher.Factory getURLMatcherFactory() {
        return urlMatcherFactory;
    }

    public IOfflineInterceptor<String> getUrlFetchInterceptor() {
        return urlFetchInterceptor;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isInsecureFileModeEnabled() {
        return insecureFileModeEnabled;
    }

    public boolean isMatchUrlPort() {
        return matchUrlPort;
    }
}
