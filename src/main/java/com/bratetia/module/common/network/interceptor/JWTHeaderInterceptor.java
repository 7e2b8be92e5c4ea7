/*
 * Adds the app key and signed JWT headers from DGJwtHelper to each request, unless its tag is a
 * JSONObject with need_jwt set to false. Headers the request already carries are left as they are.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import com.bratetia.module.common.network.DGJwtHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import org.json.JSONObject;

public class JWTHeaderInterceptor implements Interceptor {

    private static final String DG_APP_KEY = "dg-app-key";
    public static final String DG_APP_AUTH = "dg-app-auth";
    public static final String NEED_JWT = "need_jwt";

    /**
     * Builds the token before reading the key. Either entry is left out when DGJwtHelper returns
     * null or empty, so the map can be empty and then nothing is added.
     */
    public static Map<String, String> getJWtHeader() {
        Map<String, String> map = new HashMap<>();
        String jws = DGJwtHelper.buildCompactJws();
        String jwtKey = DGJwtHelper.getJwtKey();
        if (!TextUtils.isEmpty(jwtKey)) {
            map.put(DG_APP_KEY, jwtKey);
        }
        if (!TextUtils.isEmpty(jws)) {
            map.put(DG_APP_AUTH, jws);
        }
        return map;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        // The flag defaults to true, so only an explicit false skips the headers.
        if (tag instanceof JSONObject && !((JSONObject) tag).optBoolean(NEED_JWT, true)) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        Set<String> headerNames = request.headers().names();
        Map<String, String> map = getJWtHeader();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Only names missing from the request are added, so a caller-set dg-app-key or
            // dg-app-auth wins over the generated one.
            if (!headerNames.contains(entry.getKey())) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
