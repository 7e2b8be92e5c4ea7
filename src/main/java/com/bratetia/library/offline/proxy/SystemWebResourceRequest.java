/*
 * Adapts either a WebView WebResourceRequest or a plain url string to WebResourceRequestProxy. The
 * url and header map are taken once, at construction. The string form parses the url with
 * Uri.parse and has an immutable empty header map.
 */
package com.bratetia.library.offline.proxy;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

/**
 * Wraps the system WebView's request, or a bare url with no headers.
 */
public class SystemWebResourceRequest implements WebResourceRequestProxy {
    private final Uri url;
    private final Map<String, String> requestHeaders;

    public SystemWebResourceRequest(WebResourceRequest request) {
        this.url = request.getUrl();
        this.requestHeaders = request.getRequestHeaders();
    }

    public SystemWebResourceRequest(String url) {
        this.url = Uri.parse(url);
        this.requestHeaders = Collections.emptyMap();
    }

    @Override
    public Uri getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
