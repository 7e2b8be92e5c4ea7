/*
 * Watches successful JSON responses for errcode 52004 together with a server timestamp. On such a
 * response it sets DGJwtHelper.TIME_OFFSET to the server-minus-device difference in seconds,
 * builds a new JWT, and resends the request with dg-app-auth replaced. Retries are counted per
 * full URL string in a map shared by every call through this instance, and an entry is cleared
 * whenever a response for that URL takes a non-retry path. Reading the body consumes it, so
 * responses are rebuilt with a new body of the same text and content type.
 */
package com.bratetia.module.network.interceptor;

import android.text.TextUtils;

import internal.core.util.log.Logger;

import com.bratetia.module.network.DGJwtHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 专用于处理时间戳的拦截器
 */
public class TimestampInterceptor implements Interceptor {

    private static final String ERR_CODE = "errcode";

    private static final int CODE_52004 = 52004;

    private static final String TIMESTAMP = "timestamp";

    private static final int DEFAULT_RETRY_COUNT = 2;

    /**
     * The key is the whole URL including the query, and a concurrent map is used because one
     * interceptor instance can serve several calls at once.
     */
    private final Map<String, Integer> retryCountMap = new ConcurrentHashMap<>(DEFAULT_RETRY_COUNT);

    /**
     * The first 52004 for a URL always triggers a retry, because a missing count passes the check
     * even when this limit is 0.
     */
    private int mRetryCount = DEFAULT_RETRY_COUNT;

    public TimestampInterceptor() {
    }

    public TimestampInterceptor(int retryCount) {
        this.mRetryCount = retryCount;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        // Non-2xx responses, and responses with no body, pass straight through and reset the count
        // for that URL.
        if (!response.isSuccessful()) {
            retryCountMap.remove(url);
            return response;
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            retryCountMap.remove(url);
            return response;
        }
        // string() consumes the body, so every later return path supplies a rebuilt body.
        String responseBodyStr = responseBody.string();
        if (TextUtils.isEmpty(responseBodyStr)) {
            retryCountMap.remove(url);
            return response.newBuilder().body(ResponseBody.create(responseBodyStr, responseBody.contentType())).build();
        }
        try {
            JSONObject jsonObject = new JSONObject(responseBodyStr);
            // optInt returns 0 when errcode is missing or not numeric, so ordinary bodies fall
            // through to the reset.
            int code = jsonObject.optInt(ERR_CODE);
            if (code == CODE_52004) {
                if (jsonObject.has(TIMESTAMP)) {
                    Integer retryCount = retryCountMap.get(url);
                    if (retryCount == null || retryCount < mRetryCount) {
                        // With the default limit of 2, the first 52004 stores 1 and retries, and a
                        // later one for the same URL stores 2 and retries. Once 2 is stored, the
                        // check fails and the entry is removed; the retried response is returned
                        // without being checked again here.
                        retryCountMap.put(url, retryCount == null ? 1 : ++retryCount);
                        // The offset is in seconds; e.g. a server timestamp of 1000 with device
                        // time 940500 ms gives 1000 - 940 = 60.
                        long timestamp = jsonObject.optLong(TIMESTAMP);
                        // 调整时间戳偏移量
                        DGJwtHelper.TIME_OFFSET = timestamp - System.currentTimeMillis() / 1000;
                        // 重新计算新的jwt重新请求
                        String jwt = DGJwtHelper.buildCompactJws();
                        // The header is removed before it is added, so exactly one dg-app-auth
                        // value is sent on the retry.
                        Request newRequest = request.newBuilder().removeHeader(DG_APP_AUTH).addHeader(DG_APP_AUTH, jwt).build();
                        // 重新发起请求
                        return chain.proceed(newRequest);
                    }
                }
            }
            retryCountMap.remove(url);
        } catch (IOException e) {
            // Network failures from the retry propagate to the caller, while JSON and other errors
            // are only logged.
            throw e;
        } catch (Exception e) {
            Logger.error("----->处理timestamp失败:%s", e.getMessage());
        }
        // Reached after a reset or a logged error; the caller receives the same body text it would
        // have read.
        return response.newBuilder().body(ResponseBody.create(responseBodyStr, responseBody.contentType())).build();
    }

    /**
     * 签名请求头
     */
    public static final String DG_APP_AUTH = "dg-app-auth";

}
