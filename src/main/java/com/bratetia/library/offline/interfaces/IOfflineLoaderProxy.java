/*
 * Hooks that a web view host calls into. The proxy exposes offline app ids and a server per index,
 * answers resource interception by request or by URL, and returns strings for URL override and
 * load. It also follows page lifecycle events and accepts a reloader. Factory creates one proxy
 * for a given View.
 */
package com.bratetia.library.offline.interfaces;

import android.view.View;

import com.bratetia.library.offline.proxy.WebResourceRequestProxy;
import com.bratetia.library.offline.proxy.WebResourceResponseProxy;

import java.util.List;

public interface IOfflineLoaderProxy {
    List<String> getOfflineAppIds();

    IOfflineWebViewServer getIOfflineWebViewServer(int index);

    WebResourceResponseProxy shouldInterceptRequest(WebResourceRequestProxy request);

    WebResourceResponseProxy shouldInterceptRequest(String url);

    String shouldOverrideUrlLoading(String url);

    String loadUrl(String url);

    void reload(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageGoBack();

    void onDestroy();

    void setOfflineReLoader(IOfflineReLoader reLoader);

    public interface Factory {
        IOfflineLoaderProxy create(View view);
    }
}
