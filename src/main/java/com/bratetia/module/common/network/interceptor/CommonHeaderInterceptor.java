/*
 * Attaches device, app, network and tracing headers to each request, unless its tag is a
 * JSONObject with need_header set to false. getCommonHeader gathers fresh values on every call
 * through the helper methods for network type, carrier, OS and ROM details. The User-Agent string
 * is computed once by getUserAgent when the class loads. Values that may hold non-ASCII text go
 * through encode. The reflection-based HarmonyOS checks return quiet defaults when the platform
 * classes are absent.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.bratetia.module.common.impl.ChannelManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

public class CommonHeaderInterceptor implements Interceptor {

    private static final String DG_APP_ID = "DG-App-Id";
    private static final String DG_APP_VERSION = "DG-App-Version";
    private static final String DG_OS_VERSION = "DG-OSVersion";
    private static final String DG_DEVICE_BRAND = "DG-DeviceBrand";
    private static final String DG_DEVICE_MODEL = "DG-DeviceModel";
    private static final String DG_NETWORK_TYPE = "DG-NetworkType";
    private static final String DG_CARRIER = "DG-Carrier";
    private static final String DG_DEVICE_ID = "DG-DeviceID";
    private static final String DG_APP_TIMESTAMP = "DG-App-Timestamp";
    private static final String X_REQUEST_ID = "X-Request-ID";
    private static final String DG_CHANNEL = "DG-Channel";
    private static final String DG_SYS_VER = "DG-SysVer";
    private static final String DG_ROM = "DG-ROM";
    private static final String DG_PLATFORM = "DG-Platform";

    public static final String USER_AGENT = "User-Agent";
    public static final String NEED_HEADER = "need_header";

    /**
     * Evaluated once at class initialisation, so every request reuses the agent text read from the
     * system property at that moment.
     */
    private final static String USER_AGENT_VALUE = getUserAgent();

    /**
     * URL-encodes with UTF-8 so values such as non-ASCII carrier names stay valid header text;
     * null or empty input, or an encoding failure, yields "".
     */
    private static String encode(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {
                return URLEncoder.encode(input, "UTF-8");
            }
        } catch (Exception ignore) {

        }
        return "";
    }

    /**
     * Builds a new map on each call, so the timestamp, request ID, network type and SIM state
     * reflect the moment of the request.
     */
    private static Map<String, String> getCommonHeader(boolean isInjectInternalUserAgent) {
        String dgNetworkType = getDgNetworkType();
        String deviceId = DeviceUtils.getUniqueDeviceId();
        String channel = ChannelManager.INSTANCE.getChannelFromApk();
        // Seconds since the epoch; the same value is sent as DG-App-Timestamp and as the prefix of
        // X-Request-ID.
        String requestId = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> map = new HashMap<>();
        // 以下10个头部通过统一内部获取设备信息来赋值
        map.put(DG_APP_ID, AppUtils.getAppPackageName());
        map.put(DG_APP_VERSION, AppUtils.getAppVersionName());
        map.put(DG_DEVICE_ID, encode(deviceId));
        map.put(DG_OS_VERSION, getOSInfo());
        map.put(DG_NETWORK_TYPE, encode(dgNetworkType));
        map.put(DG_CARRIER, encode(getSimOperatorName()));
        map.put(DG_DEVICE_BRAND, encode(Build.BRAND));
        map.put(DG_DEVICE_MODEL, encode(Build.MODEL));
        map.put(DG_APP_TIMESTAMP, requestId);
        map.put(DG_CHANNEL, channel == null ? "unknown" : channel);

        // Dashes are removed before taking 12 characters, so the suffix is 12 hex digits. Example:
        // requestId 1234567 and a UUID starting 3f2a9c1e-77b4- give "1234567-3f2a9c1e77b4".
        map.put(X_REQUEST_ID, requestId + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));

        // 请求未自带User-Agent时注入默认UA
        if (isInjectInternalUserAgent) {
            // The flag comes from intercept and is true only when the request has no User-Agent
            // header.
            map.put(USER_AGENT, USER_AGENT_VALUE);
        }
        map.put(DG_PLATFORM, "Android");
        String sysVer = Build.VERSION.RELEASE;
        map.put(DG_SYS_VER, sysVer);
        RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
        // Falls back to "Android " plus the release string when the ROM info or its version is
        // missing.
        if (romInfo == null || TextUtils.isEmpty(romInfo.getVersion())) {
            map.put(DG_ROM, "Android " + sysVer);
        } else {
            map.put(DG_ROM, romInfo.getVersion());
        }
        return map;
    }

    /**
     * Maps the library's network type to a short label; any type not listed, such as ethernet,
     * becomes "unknown".
     */
    private static String getDgNetworkType() {
        switch (NetworkUtils.getNetworkType()) {
            // wifi
            case NETWORK_WIFI:
                return "wifi";
            // 5g
            case NETWORK_5G:
                return "5g";
            // 4g
            case NETWORK_4G:
                return "4g";
            // 3g
            case NETWORK_3G:
                return "3g";
            // 2g
            case NETWORK_2G:
                return "2g";
            // 没有网络
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }

    /**
     * Calls the hidden SystemProperties.get through reflection. A missing class or method, any
     * other Throwable, or an empty value all yield "".
     */
    private static String getHarmonyVersion() {
        String ver = "";
        try {
            Class<?> rom = Class.forName("android.os.SystemProperties");
            Method get = rom.getDeclaredMethod("get", String.class);
            ver = (String) get.invoke(rom, "hw_sc.build.platform.version");
            if (TextUtils.isEmpty(ver)) {
                ver = "";
            }
        } catch (Throwable ignore) {

        }
        return ver;
    }

    /**
     * On HarmonyOS the version may be "", leaving just "HarmonyOS " with a trailing space.
     */
    public static String getOSInfo() {
        if (isHarmonyOs()) {
            return "HarmonyOS " + getHarmonyVersion();
        } else {
            return "Android " + Build.VERSION.RELEASE;
        }
    }


    /**
     * Returns "unknown" when the telephony service is missing, the SIM is not in the ready state,
     * or anything throws. The listed operator codes map to a carrier name, and any other code
     * gives "other". The caller URL-encodes the result.
     */
    private static String getSimOperatorName() {
        try {
            String code;
            TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return "unknown";
            }
            code = manager.getSimOperator();
            int simState = manager.getSimState();
            if (simState != TelephonyManager.SIM_STATE_READY) {
                return "unknown";
            }
            if ("46001".equals(code) || "46006".equals(code) || "46009".equals(code)) {
                return "中国联通";
            }
            if ("46000".equals(code) || "46002".equals(code) || "46004".equals(code) || "46007".equals(code)) {
                return "中国移动";
            }
            if ("46003".equals(code) || "46005".equals(code) || "46011".equals(code)) {
                return "中国电信";
            }
            if ("46020".equals(code)) {
                return "中国铁通";
            }
            return "other";
        } catch (Exception e) {
            return "unknown";
        }

    }

    public static String getUserAgent() {
        final StringBuilder sUserAgent = new StringBuilder();
        try {
            String userAgent = System.getProperty("http.agent");
            if (userAgent != null) {
                int length = userAgent.length();
                for (int i = 0; i < length; i++) {
                    char c = userAgent.charAt(i);
                    if (c > 0x1f && c < 0x7f) {
                        sUserAgent.append(c);
                    } else {
                        sUserAgent.append(String.format("\\u%04x", (int) c));
                    }
                }
            }
            if (isHarmonyOs()) {
                sUserAgent.append("HarmonyOS/").append(getHarmonyVersion());
            }
        } catch (Exception ignored) {

        }
        return sUserAgent.toString();
    }

    /**
     * Detects the platform by reflectively calling getOsBrand on a vendor BuildEx class; a missing
     * class or method, or any other Throwable, means false.
     */
    private static boolean isHarmonyOs() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable ignore) {
            return false;
        }
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        // optBoolean defaults to true, so headers are skipped only when the tag explicitly sets
        // need_header to false; a request without a JSONObject tag always gets them.
        if (tag instanceof JSONObject && !((JSONObject) tag).optBoolean(NEED_HEADER, true)) {
            return chain.proceed(request);
        }
        Map<String, String> commonHeader = getCommonHeader(!request.headers().names().contains(USER_AGENT));
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : commonHeader.entrySet()) {
            // addHeader appends rather than replaces, so a same-named header already on the
            // request stays beside the new one.
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        return chain.proceed(builder.build());
    }
}
