/*
 * Immutable request holding JSON data, a typed param and the environment URL, with a toString that
 * lists all three.
 */
package com.bratetia.bridge.api;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 接口调用Req
 */
public class JSFunctionReq<T> {
    final public String evnUrl;
    final public JSONObject data;
    final public T param;

    /**
     * The URL is the last argument but is stored in evnUrl.
     */
    public JSFunctionReq(JSONObject data, T param, String url) {
        this.evnUrl = url;
        this.data = data;
        this.param = param;
    }

    @NonNull
    @Override
    public String toString() {
        return "JSFunctionReq{" +
                "evnUrl='" + evnUrl + '\'' +
                ", data=" + data +
                ", param=" + param +
                '}';
    }
}
