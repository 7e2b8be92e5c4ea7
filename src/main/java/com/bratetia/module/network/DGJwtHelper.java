/*
 * Builds an HS256-signed JWT from a secret cached in static fields. The secret is either pushed in
 * through updateJWTInfo or fetched lazily from the registered config service on first use.
 * buildCompactJws reads the secret through getJwtSecret and shifts the clock by TIME_OFFSET before
 * stamping the claims, and a failure yields an empty string instead of a token.
 */
package com.bratetia.module.network;

import android.text.TextUtils;

import b.a.d.e.c_2;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.base.service.IDGConfigService;
import com.bratetia.module.model.config.AppEnvironmentConfigBean;

import e.u.a;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONObject;

/**
 * jwt 生成帮助类
 */
public class DGJwtHelper {

    /**
     * Seconds added to the local clock when stamping iat. It is volatile, so a value written on
     * one thread is seen by the next token built on another.
     */
    public static volatile long TIME_OFFSET = -1;
    private static String sDGAppKey;
    private static String sDGAppSecret;

    /**
     * 使用 appSecret 以 HS256 签名生成 JWT，有效期 10 分钟；失败时返回空串
     */
    public static synchronized String buildCompactJws() {
        // With the clock at 1,000,000 s and TIME_OFFSET at 30, iat is 1,000,030, and exp, set 600
        // s later, is 1,000,630.
        long timestamp = System.currentTimeMillis() / 1000 + TIME_OFFSET;
        String jwtSecret = getJwtSecret();
        if (TextUtils.isEmpty(jwtSecret)) {
            c_2.a("----->配置appSecret不存在");
            return "";
        }
        long expireTimestamp = timestamp + 10 * 60;
        Map<String, Object> header = new HashMap<>();
        header.put("alg", SignatureAlgorithm.HS256.getValue());
        header.put("typ", "JWT");

        JSONObject claims = new JSONObject();

        SecretKey key = null;
        try {
            // hmacShaKeyFor throws when the secret's bytes are shorter than 256 bits. The catch
            // then leaves key null, and the method returns an empty string.
            key = Keys.hmacShaKeyFor(jwtSecret.getBytes());
            claims.put("iss", a.l());
            claims.put("iat", timestamp); // 生成签名的时间
            claims.put("exp", expireTimestamp); // 签名过期的时间
            claims.put("platform", "Android"); // 平台
            claims.put("version", a.n()); // 版本
        } catch (Exception e) {
            c_2.a("-----生成JWT出错");
        }
        if (key == null) {
            return "";
        }
        String jwt = Jwts.builder().setHeader(header).setPayload(claims.toString()).signWith(key, SignatureAlgorithm.HS256).compact();
        return jwt;
    }

    /**
     * Returns the cached value and asks the config service only while that value is null or empty.
     * If no service is registered, the value stays unset and the next call tries again.
     */
    public static String getJwtKey() {
        if (TextUtils.isEmpty(sDGAppKey)) {
            IDGConfigService service = DGServiceManager.get(IDGConfigService.class);
            if (service != null) {
                sDGAppKey = service.getAppEnvironmentConfig().key;
            }
        }
        return sDGAppKey;
    }

    public static String getJwtSecret() {
        if (TextUtils.isEmpty(sDGAppSecret)) {
            IDGConfigService service = DGServiceManager.get(IDGConfigService.class);
            if (service != null) {
                sDGAppSecret = service.getAppEnvironmentConfig().secret;
            }
        }
        return sDGAppSecret;
    }

    /**
     * Overwrites both cached values, so later tokens use the new secret without consulting the
     * config service; if the bean holds null here, the getters fall back to the service again.
     */
    public static void updateJWTInfo(AppEnvironmentConfigBean appEnvironmentConfigBean) {
        sDGAppKey = appEnvironmentConfigBean.key;
        sDGAppSecret = appEnvironmentConfigBean.secret;
    }
}
