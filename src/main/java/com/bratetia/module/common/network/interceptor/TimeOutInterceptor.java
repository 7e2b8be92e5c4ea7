/*
 * Lets a single request override the chain's connect, read and write timeouts, in seconds, through
 * keys in a JSONObject tag. Requests without such a tag proceed with the existing timeouts.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TimeOutInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        if (!(tag instanceof JSONObject)) {
            return chain.proceed(request);
        }

        JSONObject extension = (JSONObject) tag;
        // "timeout" sets all three first, and the specific keys below are applied afterwards so
        // they override it. Example: {"timeout":30,"readTimeout":90} gives connect 30, write 30
        // and read 90 seconds.
        if (extension.has("timeout")) {
            // The default 60 applies only when the key exists but its value cannot be read as an
            // int.
            int timeout = extension.optInt("timeout", 60);
            chain = chain.withConnectTimeout(timeout, TimeUnit.SECONDS);
            chain = chain.withReadTimeout(timeout, TimeUnit.SECONDS);
            chain = chain.withWriteTimeout(timeout, TimeUnit.SECONDS);
        }

        if (extension.has("connectTimeout")) {
            int timeout = extension.optInt("connectTimeout", 60);
            chain = chain.withConnectTimeout(timeout, TimeUnit.SECONDS);
        }

        if (extension.has("readTimeout")) {
            int timeout = extension.optInt("readTimeout", 60);
            chain = chain.withReadTimeout(timeout, TimeUnit.SECONDS);
        }

        if (extension.has("writeTimeout")) {
            int timeout = extension.optInt("writeTimeout", 60);
            chain = chain.withWriteTimeout(timeout, TimeUnit.SECONDS);
        }

        return chain.proceed(request);
    }

}
