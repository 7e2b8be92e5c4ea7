/*
 * Signs each request by adding the dg-app-key and dg-app-auth headers, with values produced by
 * DGJwtHelper. The request passes through unchanged when the caller has already supplied both
 * headers. Either header is left out when its value comes back empty.
 */
package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import com.bratetia.module.network.DGJwtHelper;

import java.io.IOException;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求签名
 */
public class JWTHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Headers headers = request.headers();
        Set<String> names = headers.names();
        // 业务有自定义的key和auth的则跳过签名
        if (names.contains(DG_APP_KEY) && names.contains(DG_APP_AUTH)) {
            return chain.proceed(requestBuilder.build());
        }
        // The token is built fresh for every request, so it reflects the current DGJwtHelper
        // state, including a TIME_OFFSET set by TimestampInterceptor.
        String jwtToken = DGJwtHelper.buildCompactJws();
        String key = DGJwtHelper.getJwtKey();
        if (!TextUtils.isEmpty(key)) {
            // 业务没有自定义则启用key
            requestBuilder.addHeader(DG_APP_KEY, key);
        }
        if (!TextUtils.isEmpty(jwtToken)) {
            requestBuilder.addHeader(DG_APP_AUTH, jwtToken);
        }
        return chain.proceed(requestBuilder.build());
    }

    /**
     * 签名请求头
     */
    public static final String DG_APP_AUTH = "dg-app-auth";

    /**
     * 签名 key 请求头
     */
    private static final String DG_APP_KEY = "dg-app-key";

}
