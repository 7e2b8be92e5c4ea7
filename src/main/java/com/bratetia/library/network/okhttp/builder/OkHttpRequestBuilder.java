/*
 * Holds the state shared by the method builders and two helpers that start a Request from it. Each
 * setter stores its value and returns the subclass type T, so a chain can go on with subclass
 * methods such as content() or addFile(). Each subclass passes either the plain url or
 * urlWithParams to requestBuilder, depending on where its parameters belong.
 */
package com.bratetia.library.network.okhttp.builder;

import com.bratetia.library.network.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * What every request has: url, tag, headers and parameters; build() makes the call.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * These maps keep insertion order, so headers and query parameters go out in the order they
     * were added; a repeated key keeps only its last value.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return (T) this;
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (T) this;
    }

    protected Request.Builder requestBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * The url with the parameters appended to its query.
     */
    protected String urlWithParams() {
        // HttpUrl.get throws IllegalArgumentException for a url that is not a well-formed http or
        // https address. The existing query is kept: with query a=1 and params {b=2} the url ends
        // in ?a=1&b=2, and names and values are percent-encoded.
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public abstract RequestCall build();
}
