package com.vivo.healthservice.kit.cloud;

import com.vivo.healthservice.kit.OnCallback;

/**
 * 云端授权: asks the health service for an authorization code for the given permissions.
 */
public interface ICloudAuth {
    void requestAuthCode(AuthParam param, OnCallback<AuthResult> callback);
}
