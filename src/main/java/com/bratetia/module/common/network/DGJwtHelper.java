/*
 * Builds an HS256-signed compact JWS, with a secret cached in static fields. The secret comes from
 * updateJWTInfo or, on first read, from the config service. buildCompactJws reads the secret
 * through getJwtSecret and returns an empty string when there is none. The issue and expiry claims
 * are epoch seconds shifted by TIME_OFFSET, the stored difference between device and server time.
 */
package com.bratetia.module.common.network;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bratetia.library.logger.DGLog;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.model.config.AppEnvironmentConfigBean;
import com.bratetia.module.api.service.IDGAuthService;
import com.bratetia.module.api.service.IDGConfigService;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DGJwtHelper {
    /**
     * jwt key
     */
    private static String sDGAppKey;

    /**
     * jwt秘钥
     */
    private static String sDGAppSecret;

    /**
     * Added in seconds to the device clock by buildCompactJws; -1 is its starting value.
     */
    public static volatile long TIME_OFFSET = -1L;//当前系统时间与接口返回时间的差值

    /**
     * 生成CompactJws
     */
    public static synchronized String buildCompactJws() {
        // Divided by 1000 because JWT iat and exp claims are epoch seconds.
        final long timeMillis = System.currentTimeMillis() / 1000;
        //当前时间加上系统时间和接口返回的时间差
        final long iat = timeMillis + TIME_OFFSET;
        //过期时间10分钟后
        final long exp = iat + (5 * 2 * 60);

        String apiSecret = getJwtSecret();
        if (TextUtils.isEmpty(apiSecret)) {
            DGLog.d("----->配置appSecret不存在");
            return "";
        }
        // The string overload of signWith expects a Base64-encoded key, so the secret's bytes in
        // the default charset are encoded here without line breaks.
        String key = Base64.encodeToString(apiSecret.getBytes(), Base64.NO_WRAP);

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("alg", SignatureAlgorithm.HS256.getValue());
        headerMap.put("typ", "JWT");

        JSONObject jsonObject = new JSONObject();
        IDGAuthService authService = DGServiceManager.get(IDGAuthService.class);
        // A failing put is only logged, and the token is still signed with whatever claims were
        // added before the failure.
        try {
            jsonObject.put("iss", AppUtils.getAppPackageName()); //包名
            jsonObject.put("iat", iat);  //当前时间
            jsonObject.put("exp", exp); //过期时间
            jsonObject.put("uuid", UUID.randomUUID().toString());   //uuid
            jsonObject.put("platform", "Android");  //平台 android
            jsonObject.put("version", AppUtils.getAppVersionName());  //App版本号
            jsonObject.put("did", DeviceUtils.getUniqueDeviceId());    //设备唯一id
            // With no auth service, null is put, which makes JSONObject drop the key, so the token
            // then has no uid claim.
            jsonObject.put("uid", authService == null ? null : authService.getUserId());    //用户id
        } catch (Exception e) {
            DGLog.d("-----生成JWT出错");
        }

        // The payload is set as a raw JSON string, so the signed body is exactly the text of
        // jsonObject.
        return Jwts.builder()
                .setHeader(headerMap)
                .setPayload(jsonObject.toString())
                .signWith(SignatureAlgorithm.HS256, key)
                .compact();
    }

    /**
     * 获取秘钥
     */
    public static String getJwtSecret() {
        // An empty cached value counts as missing, so the config lookup repeats until it yields a
        // non-empty secret.
        if (TextUtils.isEmpty(sDGAppSecret)) {
            IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
            if (configService != null) {
                AppEnvironmentConfigBean config = configService.getAppEnvironmentConfig();
                sDGAppSecret = config.appSecret;
            }
        }
        return sDGAppSecret;
    }

    /**
     * Same lazy lookup as getJwtSecret, but it caches the config's appId.
     */
    public static String getJwtKey() {
        if (TextUtils.isEmpty(sDGAppKey)) {
            IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
            if (configService != null) {
                AppEnvironmentConfigBean config = configService.getAppEnvironmentConfig();
                sDGAppKey = config.appId;
            }
        }
        return sDGAppKey;
    }

    /**
     * 更新jwt信息
     */
    public static void updateJWTInfo(AppEnvironmentConfigBean configBean) {
        // Replaces both cached values, so later reads skip the config lookup while these stay
        // non-empty.
        sDGAppKey = configBean.key;
        sDGAppSecret = configBean.secret;
    }
}
