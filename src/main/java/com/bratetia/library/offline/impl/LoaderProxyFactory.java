/*
 * Chooses the loader proxy for a view: a WebViewLoaderProxy once OfflineManager is initialized,
 * and otherwise an EmptyLoaderProxy that leaves URLs and requests untouched.
 */
package com.bratetia.library.offline.impl;

import android.view.View;

import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy;
import com.bratetia.library.offline.interfaces.IOfflineReLoader;
import com.bratetia.library.offline.interfaces.IOfflineWebViewServer;
import com.bratetia.library.offline.proxy.WebResourceRequestProxy;
import com.bratetia.library.offline.proxy.WebResourceResponseProxy;

import java.util.ArrayList;
import java.util.List;

public class LoaderProxyFactory  implements IOfflineLoaderProxy.Factory{

    @Override
    public IOfflineLoaderProxy create(View view) {
        // The choice is made once, at creation; a proxy created before initialization stays empty
        // for the rest of its life.
        if (OfflineManager.getInstance().isInitialized()) {
            return new WebViewLoaderProxy(view);
        } else {
            return new EmptyLoaderProxy();
        }
    }

    /**
     * The constructor is private, so only create() makes these. Every URL comes back unchanged,
     * every interception returns null (no response), and the callbacks do nothing.
     */
    public static final class EmptyLoaderProxy implements IOfflineLoaderProxy {
        private EmptyLoaderProxy() {
        }

        @Override
        public List<String> getOfflineAppIds() {
            // A new list is returned on each call, so a caller may change it without affecting
            // anyone else.
            return new ArrayList<>();
        }

        @Override
        public void onPageStarted(String newUrl) {

        }

        @Override
        public void onPageFinished(String newUrl) {

        }

        @Override
        public void onPageGoBack() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void reload(String newUrl) {

        }

        @Override
        public IOfflineWebViewServer getIOfflineWebViewServer(int pageIndex) {
            return null;
        }

        @Override
        public String shouldOverrideUrlLoading(String newUrl) {
            return newUrl;
        }

        @Override
        public String loadUrl(String newUrl) {
            return newUrl;
        }

        @Override
        public WebResourceResponseProxy shouldInterceptRequest(WebResourceRequestProxy request) {
            return null;
        }

        @Override
        public WebResourceResponseProxy shouldInterceptRequest(String url) {
            return null;
        }

        @Override
        public void setOfflineReLoader(IOfflineReLoader reLoader) {

        }
    }

}
