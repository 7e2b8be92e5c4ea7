/*
 * Holds the fields of an offline response and builds the platform WebResourceResponse from them
 * through its status-code constructor. Each call to toSystemWebResourceResponse creates a new
 * response around the same InputStream, so once one response has read the stream, the data is gone
 * for any other.
 */
package com.bratetia.library.offline.proxy;

import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * A response served from an offline package, turned into the system WebView's response on demand.
 */
public class WebResourceResponseProxy {
    private final String mimeType;
    private final String encoding;
    private final int statusCode;
    private final String reasonPhrase;
    private final Map<String, String> responseHeaders;
    private final InputStream data;

    public WebResourceResponseProxy(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                    Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    public WebResourceResponse toSystemWebResourceResponse() {
        return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }
}
