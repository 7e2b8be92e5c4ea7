/*
 * Adds a fixed set of app, device and network headers to each outgoing OkHttp request before
 * passing it down the chain. intercept maps the current network type to a short label, URL-encodes
 * most values through encode, and takes one clock reading that feeds both the x-ysshint header and
 * the seconds-based DG-App-Timestamp header. The User-Agent value is built once, when the class
 * loads, from the http.agent system property with non-printable characters escaped. That value is
 * added only when the caller has not already set a User-Agent. All headers are appended with
 * addHeader, so a value the caller already set under the same name stays alongside the new one.
 */
package com.bratetia.module.network.interceptor;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import b.d.a.b.f_2;
import b.d.a.b.k;

import base.config.AppInfo;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NetworkUtils.NetworkType;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求通用头
 */
public class CommonHeaderInterceptor implements Interceptor {

    /**
     * 当前应用id
     */
    private static final String DG_APP_ID = "DG-App-Id";

    /**
     * 当前应用版本
     */
    private static final String DG_APP_VERSION = "DG-App-Version";

    /**
     * 设备id
     */
    private static final String DG_DEVICE_ID = "DG-DeviceID";

    /**
     * 操作系统版本
     */
    private static final String DG_OS_VERSION = "DG-OSVersion";

    /**
     * 系统网络类型
     */
    private static final String DG_NETWORK_TYPE = "DG-NetworkType";

    /**
     * 运营商
     */
    private static final String DG_CARRIER = "DG-Carrier";

    /**
     * 设备品牌
     */
    private static final String DG_DEVICE_BRAND = "DG-DeviceBrand";

    /**
     * 设备型号
     */
    private static final String DG_DEVICE_MODEL = "DG-DeviceModel";

    /**
     * UA 请求头
     */
    private static final String USER_AGENT = "User-Agent";

    /**
     * Computed once during class initialisation, so every request reuses the same string.
     */
    private static final String USER_AGENT_VALUE = getUserAgent();

    private static final String DG_APP_TIMESTAMP = "DG-App-Timestamp";

    private static final String YSS_HINT = "x-ysshint";


    /**
     * Returns an empty string for null or empty input and for any encoding failure, so addHeader
     * never receives null from here; form encoding also turns spaces into "+", e.g. "a b" becomes
     * "a+b".
     */
    private String encode(String userAgent) {
        try {
            if (TextUtils.isEmpty(userAgent)) {
                return "";
            }
            return URLEncoder.encode(userAgent, "UTF-8");
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 获取系统UA，非可打印 ASCII 字符转为 \\uXXXX 形式
     */
    public static String getUserAgent() {
        StringBuilder result = new StringBuilder();
        try {
            String userAgent = System.getProperty("http.agent");
            if (userAgent != null) {
                int userAgentLength = userAgent.length();
                for (int i = 0; i < userAgentLength; i++) {
                    char ch = userAgent.charAt(i);
                    if (ch > 31 && ch < 127) {
                        result.append(ch);
                    } else {
                        result.append(String.format("\\u%04x", (int) ch));
                    }
                }
            }
        } catch (Exception ex) {
            // 出现异常时返回已处理的部分
        }

        // An empty string comes back when the property is absent; if an exception occurs partway,
        // the part escaped so far is returned.
        return result.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        // Captured from the original request, so the User-Agent check at the end sees only headers
        // the caller set.
        Set<String> headerNames = originRequest.headers().names();
        String deviceId = f_2.a();
        NetworkType networkType = NetworkUtils.getNetworkType();
        String netType;
        // Any network type not listed here, including ones added to the enum later, falls through
        // to "unknown".
        switch (networkType) {
            case NETWORK_WIFI:
                netType = "wifi";
                break;
            case NETWORK_4G:
                netType = "4g";
                break;
            case NETWORK_3G:
                netType = "3g";
                break;
            case NETWORK_2G:
                netType = "2g";
                break;
            case NETWORK_ETHERNET:
                netType = "ethernet";
                break;
            case NETWORK_5G:
                netType = "5g";
                break;
            case NETWORK_NO:
                netType = "none";
                break;
            default:
                netType = "unknown";
                break;
        }
        Request.Builder requestBuilder = originRequest.newBuilder()
                .addHeader(DG_APP_ID, AppInfo.getAppId())
                .addHeader(DG_APP_VERSION, AppInfo.getAppVersion())
                .addHeader(DG_DEVICE_ID, encode(deviceId))
                .addHeader(DG_OS_VERSION, Build.VERSION.BASE_OS + Build.VERSION.RELEASE)
                .addHeader(DG_NETWORK_TYPE, encode(netType));
        // A null service gives an empty carrier name, which encode keeps as an empty header value.
        TelephonyManager telephonyManager = (TelephonyManager) k.e().getSystemService(Context.TELEPHONY_SERVICE);
        String telephonyName = telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
        // A single reading such as 1700000000123 yields x-ysshint as deviceId followed by
        // "1700000000123", and DG-App-Timestamp as "1700000000".
        long timestamp = System.currentTimeMillis();
        requestBuilder.addHeader(DG_CARRIER, encode(telephonyName))
                .addHeader(DG_DEVICE_BRAND, encode(Build.BRAND))
                .addHeader(DG_DEVICE_MODEL, encode(Build.MODEL))
                .addHeader(YSS_HINT, deviceId + timestamp)
                .addHeader(DG_APP_TIMESTAMP, String.valueOf(timestamp/1000));
        // OkHttp's header name set compares names without regard to case, so a caller's
        // "user-agent" also suppresses the default.
        if (!headerNames.contains(USER_AGENT)) {
            requestBuilder.addHeader("User-Agent", USER_AGENT_VALUE);
        }

        return chain.proceed(requestBuilder.build());
    }
}
