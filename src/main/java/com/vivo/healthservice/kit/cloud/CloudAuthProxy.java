package com.vivo.healthservice.kit.cloud;

import android.content.Context;

import com.vivo.healthservice.kit.OnCallback;

/**
 * The authorizer HealthKitManager hands out; requests go to the IPC authorizer it wraps.
 */
public final class CloudAuthProxy implements ICloudAuth {
    private final Context mContext;
    private final ICloudAuth mCloudAuth;

    public CloudAuthProxy(Context context, ICloudAuth cloudAuth) {
        this.mContext = context;
        this.mCloudAuth = cloudAuth;
    }

    @Override
    public void requestAuthCode(AuthParam param, OnCallback<AuthResult> callback) {
        mCloudAuth.requestAuthCode(param, callback);
    }
}
