/*
 * Keeps one APPIDPlatform per share platform in a static map and fills in its app id lazily.
 * getPlatform looks up the entry. While that entry's id is empty, it copies the WeChat id into the
 * three WeChat entries, or the QQ id into the QQ and Qzone entries, from DGShareModule's config.
 */
package com.bratetia.library.share.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 各个分享 App 的对应的参数
 */
public class DGSharePlatformConfig {

    private static boolean mIsDebugMode = false;

    /**
     * Seeded with five entries in the static block; UNKNOWN has none, so getPlatform returns null
     * for it.
     */
    private static Map<DGSharePlatform, Platform> configs = new HashMap<>(2);

    static {
        configs.put(DGSharePlatform.WX_SESSION, new APPIDPlatform(DGSharePlatform.WX_SESSION));
        configs.put(DGSharePlatform.WX_TIME_LINE, new APPIDPlatform(DGSharePlatform.WX_TIME_LINE));
        configs.put(DGSharePlatform.WX_FAVORITE, new APPIDPlatform(DGSharePlatform.WX_FAVORITE));
        configs.put(DGSharePlatform.QQ, new APPIDPlatform(DGSharePlatform.QQ));
        configs.put(DGSharePlatform.QZONE, new APPIDPlatform(DGSharePlatform.QZONE));
    }

    public interface Platform {
        /**
         * Platform name
         */
        DGSharePlatform getName();

        /**
         * get app id
         */
        String getAppId();

        /**
         * get app secret
         */
        String getAppSecret();

        boolean isConfigured();
    }

    public static class APPIDPlatform implements Platform {

        public String appId = null;
        public String appkey = null;
        private final DGSharePlatform platform;

        public APPIDPlatform(DGSharePlatform platform) {
            this.platform = platform;
        }

        @Override
        public DGSharePlatform getName() {
            return platform == null ? DGSharePlatform.UNKNOWN : platform;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public String getAppSecret() {
            return appkey;
        }

        @Override
        public boolean isConfigured() {
            // TextUtils.isEmpty treats null and "" alike, so an empty id counts as not configured
            // and is looked up again on the next getPlatform call.
            return !TextUtils.isEmpty(appId);
        }
    }


    public static Platform getPlatform(DGSharePlatform name) {
        Platform platform = configs.get(name);
        if (platform != null) {
            //未配置时从分享配置中读取 appId
            if (!platform.isConfigured()) {
                // The cast holds because every entry put in the static block is an APPIDPlatform.
                // Once a non-empty id is stored it is kept, so a later setShareConfig does not
                // change it.
                if (name == DGSharePlatform.WX_FAVORITE || name == DGSharePlatform.WX_SESSION ||
                        name == DGSharePlatform.WX_TIME_LINE) {
                    ((APPIDPlatform) platform).appId = DGShareModule.getInstance().getShareConfig().getWxAppId();
                }
                if (name == DGSharePlatform.QQ || name == DGSharePlatform.QZONE) {
                    ((APPIDPlatform) platform).appId = DGShareModule.getInstance().getShareConfig().getQqAppId();
                }
            }
        }
        return platform;
    }

    public static boolean isDebugMode() {
        return mIsDebugMode;
    }

}
