/*
 * Common base for the QQ and QZone handlers: onCreate makes the Tencent SDK instance from the
 * platform's app id, and installation is judged by the QQ package.
 */
package com.bratetia.library.share.qq;

import android.content.Context;
import android.text.TextUtils;

import com.bratetia.library.share.core.DGSharePlatformConfig;
import com.bratetia.library.share.core.common.DGShareHandler;
import com.bratetia.library.share.core.utils.DGShareUtils;
import com.tencent.tauth.Tencent;

public abstract class TencentShareHandler extends DGShareHandler {

    protected Tencent mTencent;
    private DGSharePlatformConfig.APPIDPlatform config;

    @Override
    public boolean isInstalled() {
        return DGShareUtils.isAppInstalled("com.tencent.mobileqq");
    }

    @Override
    public void onCreate(Context context, DGSharePlatformConfig.Platform platform) {
        super.onCreate(context, platform);
        // The platform must be an APPIDPlatform or the cast throws; a null platform or an empty
        // app id leaves mTencent null.
        this.config = (DGSharePlatformConfig.APPIDPlatform) platform;

        if (this.config != null && !TextUtils.isEmpty(this.config.appId)) {
            mTencent = Tencent.createInstance(this.config.appId, context, DGShareUtils.getAapAuthorities());
            Tencent.setIsPermissionGranted(true);
        }
    }

    /**
     * config is non-null whenever mTencent is, since the instance is only created with a config.
     */
    public boolean validTencent() {
        return mTencent != null && TextUtils.equals(mTencent.getAppId(), config.appId);
    }

}
