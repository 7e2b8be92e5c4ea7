/*
 * Runs the request first and then copies every cookie from the response's Set-Cookie and
 * Set-Cookie2 headers into the cookie store held by DGOkHttpManager.INSTANCE, keyed by the request
 * URI. Parse failures are logged and skipped per header value, and store failures per cookie, so
 * one malformed cookie neither drops the others nor fails the call. The response itself is
 * returned untouched.
 */
package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import internal.core.util.log.Logger;

import com.bratetia.module.network.DGOkHttpManager;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cookie 存储拦截器
 */
public class CookieSaveInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // The request has to complete first, because the cookies are only available in the
        // response headers.
        final Response originResponse = chain.proceed(request);
        for (String headerKey : originResponse.headers().names()) {
            if (headerKey == null) {
                continue;
            }
            // Header names are matched ignoring case, so "set-cookie" is also handled.
            if (!headerKey.equalsIgnoreCase("Set-Cookie2") &&
                    !headerKey.equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            for (String headerValue : originResponse.headers().values(headerKey)) {
                if (TextUtils.isEmpty(headerValue)) {
                    continue;
                }
                // Starts out empty so that a value that fails to parse adds no cookies; a single
                // Set-Cookie2 value can parse into several cookies.
                List<HttpCookie> cookies = Collections.emptyList();
                try {
                    cookies = HttpCookie.parse(headerValue);
                } catch (IllegalArgumentException e) {
                    // 策略1： ignore
                    Logger.error("------>处理Set-Cookie异常 cookie不规范:%s", e);
                } catch (NullPointerException e) {
                    // 策略2： ignore
                    Logger.error("------>处理Set-Cookie异常 cookie为空:%s", e);
                }
                for (final HttpCookie cookie : cookies) {
                    try {
                        // Each cookie is stored under the URI of the request as this interceptor
                        // saw it.
                        DGOkHttpManager.INSTANCE.getJavaNetCookieStore().add(request.url().uri(), cookie);
                    } catch (RuntimeException e) {
                        // 策略1： ignore
                        Logger.error("------>处理Set-Cookie异常 uri异常:%s", e);
                    }
                }
            }
        }
        return originResponse;
    }


}
