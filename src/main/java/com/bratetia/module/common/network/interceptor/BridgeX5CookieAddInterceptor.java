/*
 * Adds a Cookie header to each request that lacks one, built from the cookies that the shared
 * java.net cookie store holds for the request URI. intercept passes requests with an existing
 * Cookie header straight through. For the rest it asks getCookie for a joined value and sets it
 * only when non-empty. Lookup failures are swallowed, so the request always proceeds.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import com.bratetia.module.common.network.DGOkHttpManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BridgeX5CookieAddInterceptor implements Interceptor {

    private static final String COOKIE = "Cookie";

    /**
     * Builds "name=value" pairs joined by ';' with no space, keeping the first occurrence of each
     * name and skipping empty names or values. Example: a=1, b=2, a=3 give "a=1;b=2". A null or
     * empty lookup gives "".
     */
    private String getCookie(URI uri) {
        List<HttpCookie> cookies = DGOkHttpManager.INSTANCE.getJavaNetCookieStore().get(uri);
        StringBuilder sb = new StringBuilder();
        if (cookies == null || cookies.isEmpty()) {
            return sb.toString();
        }
        Set<String> nameSets = new HashSet<>();
        for (HttpCookie cookie : cookies) {
            if (TextUtils.isEmpty(cookie.getName())) {
                continue;
            }
            if (TextUtils.isEmpty(cookie.getValue())) {
                continue;
            }
            if (nameSets.contains(cookie.getName())) {
                continue;
            }
            // Prefixing ';' lets one contains test catch a name at the start or after any
            // separator: with the buffer "a=1;b=2", name b finds ";b=".
            if ((";" + sb).contains(";" + cookie.getName() + "=")) {
                continue;
            }
            nameSets.add(cookie.getName());
            sb.append(cookie.getName());
            sb.append("=");
            sb.append(cookie.getValue());
            sb.append(";");
        }
        int length = sb.length();
        int lastIndex = sb.lastIndexOf(";");
        // Removes the trailing ';' added after the last pair.
        if (lastIndex != -1 && length - 1 == lastIndex) {
            sb.deleteCharAt(lastIndex);
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Headers headers = request.headers();
        // A caller-supplied Cookie header wins; the store is not consulted at all.
        if (headers.names().contains(COOKIE)) {
            return chain.proceed(request);
        }
        try {
            String cookie = getCookie(request.url().uri());
            if (!TextUtils.isEmpty(cookie)) {
                builder.header(COOKIE, cookie);
            }
        } catch (Exception e) {
        }
        return chain.proceed(builder.build());
    }
}
