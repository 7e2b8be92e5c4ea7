/*
 * Tracks, per WebView history index, which offline server answers a page's resource requests.
 * loadUrl, shouldOverrideUrlLoading, reload and onPageFinished (on an index change) all go through
 * resolveUrl. resolveUrl normalizes the URL, matches it to an app id, creates an
 * OfflineWebViewServerImpl when that package is stored, records the view's use of it, and stores
 * the server (or null) under the index. Interception looks up the server for the current
 * pageIndex. onPageGoBack drops the entry of the page left and decrements its use, and onDestroy
 * clears all of this view's records.
 */
package com.bratetia.library.offline.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy;
import com.bratetia.library.offline.interfaces.IOfflineReLoader;
import com.bratetia.library.offline.interfaces.IOfflineWebViewServer;
import com.bratetia.library.offline.proxy.WebResourceRequestProxy;
import com.bratetia.library.offline.proxy.WebResourceResponseProxy;
import com.bratetia.library.offline.storage.PackageStorage;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.UrlUtils;
import com.bratetia.library.offline.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description DGOfflineManager 初始化后创建的代理实例
 */
class WebViewLoaderProxy implements IOfflineLoaderProxy {

    private static final String TAG = "c";

    private final View view;
    /**
     * Keyed by history index and holding null for pages without a stored package; writes and most
     * reads lock on the map itself.
     */
    private final SparseArray<IOfflineWebViewServer> webViewServers = new SparseArray<>();
    private final List<String> offlineAppIds = new ArrayList<>();
    /**
     * -1 until the first page; it is volatile because the page callbacks set it while interception
     * calls read it, and WebView delivers interception calls on a background thread.
     */
    private volatile int pageIndex = -1;
    private IOfflineReLoader reLoader;

    public WebViewLoaderProxy(View view) {
        this.view = view;
    }

    private String resolveUrl(String url, int index) {
        Uri uri = UrlUtils.parseUri(url);
        // An unparsable URL comes back as-is, with no server stored and pageIndex unchanged.
        if (uri == null) {
            return url;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        String resolvedUrl = url;
        // Example: an H5 package URL with path "/home" becomes "/home/", while "/home/index.html"
        // contains a dot and is left alone.
        if (UrlUtils.isH5PkgUrl(url) && !path.endsWith("/") && !path.contains(".")) {
            resolvedUrl = uri.buildUpon().path(path + "/").build().toString();
        }
        // Matching uses the original url, not resolvedUrl.
        String appId = OfflineManager.getInstance().getUrlMatcher().match(url);
        String pkgH5Appid = UrlUtils.isH5PkgUrl(url) ? null : resolvedUrl;
        IOfflineWebViewServer webViewServer = null;
        // pageIndex is set before the map is updated, so interceptions right after this use the
        // new index.
        pageIndex = index;
        String rootCtrlName = null;
        if (UrlUtils.isH5PkgUrl(url)) {
            rootCtrlName = uri.getHost();
        }
        // A matched app id overrides the host-derived rootCtrlName. A server and a use record are
        // created only when storage holds that package.
        if (!TextUtils.isEmpty(appId)) {
            rootCtrlName = UrlUtils.extractPackageName(appId);
            PackageInfo info = PackageStorage.getInstance().getPackageInfo(rootCtrlName);
            if (info != null) {
                webViewServer = new OfflineWebViewServerImpl(info, resolvedUrl);
                OfflineManager.getInstance().recordViewUse(view, info.getUniqueId());
            }
        }

        // Called on every resolution, even with no match, with a PackageInfo built from
        // rootCtrlName, which may be null.
        OfflineManager.getInstance().pushPackageFromUrl(pkgH5Appid, new PackageInfo(rootCtrlName), null);
        synchronized (webViewServers) {
            // The value is put even when null, which replaces any server left at this index.
            webViewServers.put(pageIndex, webViewServer);
        }
        return resolvedUrl;
    }

    @Override
    public IOfflineWebViewServer getIOfflineWebViewServer(int pageIndex) {
        synchronized (webViewServers) {
            return webViewServers.get(pageIndex);
        }
    }

    @Override
    public List<String> getOfflineAppIds() {
        return Collections.unmodifiableList(offlineAppIds);
    }

    @Override
    public void onPageStarted(String newUrl) {
        // Only the index is updated here; no server is resolved.
        this.pageIndex = WebViewUtils.getHistoryIndex(view);
        OfflineLog.debug(TAG, "onPageStarted:  obj:%s, pageIndex:%s, url:%s", this.hashCode(), pageIndex, newUrl);
    }

    @Override
    public void onPageFinished(String newUrl) {
        int index = WebViewUtils.getHistoryIndex(view);
        // loadUrl has already resolved under history index + 1, so after such a navigation the
        // indices match and no second resolution happens. Going back does change the index, so the
        // earlier page is resolved again here.
        if (index != pageIndex) {
            OfflineLog.debug(TAG, "onPageFinished SAP栈%s变更，处理离线加载器", index);
            resolveUrl(newUrl, index);
        }
        this.pageIndex = index;
        OfflineLog.debug(TAG, "onPageFinished:  obj:%s, pageIndex:%s, url:%s", this.hashCode(), pageIndex, newUrl);
    }

    @Override
    public void onPageGoBack() {
        int index = WebViewUtils.getHistoryIndex(view);
        // Only a drop below the current index counts as leaving a page. pageIndex itself is left
        // for onPageStarted and onPageFinished to update.
        if (index < pageIndex) {
            IOfflineWebViewServer server = webViewServers.get(pageIndex);
            PackageInfo packageInfo = server == null ? null : server.getPackageInfo();
            if (packageInfo != null) {
                OfflineManager.getInstance().decrementViewUse(view, packageInfo.getUniqueId());
            }
            synchronized (webViewServers) {
                webViewServers.remove(pageIndex);
            }
            OfflineLog.debug(TAG, "onPageGoBack 回收栈%s离线资源加器", pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        OfflineManager.getInstance().clearViewRecords(view);
    }

    @Override
    public void reload(String newUrl) {
        // Re-resolves under the current pageIndex and replaces that index's server.
        resolveUrl(newUrl, pageIndex);
    }

    @Override
    public String shouldOverrideUrlLoading(String newUrl) {
        return loadUrl(newUrl);
    }

    @Override
    public String loadUrl(String newUrl) {
        // The new page will occupy the next history slot, so history index 2 stores its server
        // under 3.
        int index = WebViewUtils.getHistoryIndex(view) + 1;
        return resolveUrl(newUrl, index);
    }

    @Override
    public WebResourceResponseProxy shouldInterceptRequest(WebResourceRequestProxy request) {
        WebResourceResponseProxy response = null;
        IOfflineWebViewServer server;
        synchronized (webViewServers) {
            // Requests are served by the current page's server; a null server means a null
            // response.
            server = webViewServers.get(pageIndex);
        }
        OfflineLog.debug(TAG, "shouldInterceptRequest: obj:%s, server:%s, pageIndex:%s, url:%s", this.hashCode(), server, pageIndex, request.getUrl());
        if (server != null) {
            response = server.shouldInterceptRequest(request);
        }
        return response;
    }

    @Override
    public WebResourceResponseProxy shouldInterceptRequest(String url) {
        WebResourceResponseProxy response = null;
        IOfflineWebViewServer server;
        synchronized (webViewServers) {
            server = webViewServers.get(pageIndex);
        }
        OfflineLog.debug(TAG, "shouldInterceptRequest:  obj:%s, server:%s, pageIndex:%s, url:%s", this.hashCode(), server, pageIndex, url);
        if (server != null) {
            response = server.shouldInterceptRequest(url);
        }
        return response;
    }

    @Override
    public void setOfflineReLoader(IOfflineReLoader reLoader) {
        this.reLoader = reLoader;
    }

}
