/*
 * Fills in a Cookie header on outgoing requests from the shared java.net cookie store, which
 * CookieSaveInterceptor fills from responses through the same DGOkHttpManager accessor. intercept
 * leaves a request that already carries a Cookie header untouched. Otherwise getCookie looks up
 * the cookies stored for the request URI and joins them into one header value, and the rebuilt
 * request goes on down the chain.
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

public class BridgeCookieAddInterceptor implements Interceptor {

    private static final String COOKIE = "Cookie";

    /**
     * Joins name=value pairs with ';' and no space, keeping the first cookie seen for each name
     * and dropping any with an empty name or value. Example: a=1, b=2, a=3 and c with an empty
     * value give "a=1;b=2". A null or empty lookup returns "".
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
            // Besides the name set, rejects a name already written to the buffer, whether it sits
            // at the start or after a ';'.
            if(sb.toString().startsWith(cookie.getName()+"=")||sb.toString().contains(";"+cookie.getName()+"=")){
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
        // Strips the single ';' left by the last append, so the value never ends in a separator.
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
        if (headers.names().contains(COOKIE)) {
            return chain.proceed(request);
        }
        // A failure in the lookup is swallowed, and the request still goes out, just without the
        // header.
        try {
            String cookie = getCookie(request.url().uri());
            if (!TextUtils.isEmpty(cookie)) {
                // header() replaces rather than appends; an empty result adds no header at all.
                builder.header(COOKIE, cookie);
            }
        } catch (Exception e) {
        }
        return chain.proceed(builder.build());
    }
}
