/*
 * Stand-in for com.tencent.soter.wrapper.SoterWrapperApi (Tencent SOTER, not served by any registry): a device without
 * SOTER support. Every call answers ERR_SOTER_NOT_SUPPORTED through its callback, as the SDK does on such a device.
 */
package com.tencent.soter.wrapper;

import android.content.Context;

import com.tencent.soter.wrapper.wrap_core.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_core.SoterProcessResult;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;
import com.tencent.soter.wrapper.wrap_task.InitializeParam;

public class SoterWrapperApi {

    public static final int ERR_SOTER_NOT_SUPPORTED = 2;

    private static SoterProcessResult notSupported() {
        return new SoterProcessResult(ERR_SOTER_NOT_SUPPORTED, "soter is not supported on this device");
    }

    public static void init(Context context, SoterProcessCallback<SoterProcessResult> callback, InitializeParam param) {
        callback.onResult(notSupported());
    }

    public static void prepareAuthKey(SoterProcessCallback<SoterProcessResult> callback, boolean isAutoDeleteIfAlreadyExists,
                                      boolean autoPrepareASKWhenNotFound, int scene, Object authKeyNetWrapper,
                                      Object appSecureKeyNetWrapper) {
        callback.onResult(notSupported());
    }

    public static void requestAuthorizeAndSign(SoterProcessCallback<SoterProcessResult> callback, AuthenticationParam param) {
        callback.onResult(notSupported());
    }
}
