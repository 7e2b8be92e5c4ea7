package com.bratetia.library.offline.interfaces;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.proxy.WebResourceRequestProxy;
import com.bratetia.library.offline.proxy.WebResourceResponseProxy;

/**
 * Serves web resources for one package. It intercepts by request or by URL, returns a response
 * proxy, and exposes that package's PackageInfo.
 */
public interface IOfflineWebViewServer {
    WebResourceResponseProxy shouldInterceptRequest(WebResourceRequestProxy request);

    WebResourceResponseProxy shouldInterceptRequest(String url);

    PackageInfo getPackageInfo();
}
