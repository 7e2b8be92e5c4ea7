/*
 * Handles the "shareToApp" bridge call, which shares a typed data payload from a web page to a
 * native app. The target and scene pick the platform, and the data and type are checked before
 * anything is built. The payload becomes share media, or plain text when no media can be built,
 * and is handed to the share library. The result comes back later through a listener, which turns
 * success, error or cancel into the bridge callback.
 */
package com.bratetia.module.share.function;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.common.ShareErrorCode;
import com.bratetia.library.share.core.model.ShareActionModel;
import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.module.share.bean.BridgeShareParam;

import androidx.annotation.NonNull;

/**
 * 分享到应用的操作
 *
 */
public class ShareToAppFunction extends JSFunctionBase<BridgeShareParam> {

    @Override
    public void run(@NonNull IBridgeSource source, @NonNull BridgeShareParam params, @NonNull IJSFunctionCallback callback) {
        // The target and scene are resolved together. A null result means the pair maps to no
        // supported platform, and this is reported as INNER_ERROR with both values in the message.
        DGSharePlatform platform = ShareMediaFactory.toSharePlatform(params.getTarget(), params.getScene());
        if (platform == null) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "\u4e0d\u652f\u6301\u8be5\u5e73\u53f0,target:" + params.getTarget() + ", scene:" + params.getScene());
            return;
        }
        // Media is built from both values, so a null data object or an empty type ends the call
        // early with NON_EMPTY_PARAMETER.
        if (params.getData() == null || TextUtils.isEmpty(params.getType())) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u5206\u4eab\u6570\u636e\u4e0d\u53ef\u4e3a\u7a7a");
            return;
        }
        // The activity is taken from the bridge source's context. Both the share model and the
        // media factory use it.
        Activity activity = ActivityUtils.getActivityByContext(source.context());
        ShareActionModel model = ShareActionModel.create(activity);
        // Media built from the type and data comes first. If the factory returns null, the data's
        // text is shared instead. If that text is also empty, the call fails with 10001 and no
        // share is started.
        BaseMedia baseMedia = ShareMediaFactory.buildMediaForData(activity, params.getType(), params.getData());
        if (baseMedia != null) {
            model.withMedia(baseMedia);
        } else if (!TextUtils.isEmpty(params.getData().text)) {
            model.withText(params.getData().text);
        } else {
            callback.onFail(10001, "\u53c2\u6570\u7c7b\u578b\u9519\u8bef");
            return;
        }
        // onStart does nothing. Each of the other three callbacks ends the JS call with a success
        // or a fail code.
        DGShareListener shareListener = new DGShareListener() {
            @Override
            public void onStart(DGSharePlatform platform) {
            }

            @Override
            public void onResult(DGSharePlatform platform) {
                callback.onSuccess();
            }

            @Override
            public void onError(DGSharePlatform platform, DGShareException e) {
                // Only a NotInstall error maps to APP_NO_INSTALL. Any other error becomes
                // INNER_ERROR, and the message falls back to the platform name when the exception
                // is null.
                boolean notInstall = e != null && ShareErrorCode.NotInstall == e.getErrorCode();
                if (notInstall) {
                    callback.onFail(DGBridgeCode.APP_NO_INSTALL.getErrCode(), DGBridgeCode.APP_NO_INSTALL.getErrMsg());
                } else {
                    callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), e == null ? platform.name() : e.getMessage());
                }
            }

            @Override
            public void onCancel(DGSharePlatform platform) {
                callback.onFail(DGBridgeCode.USER_CANCEL.getErrCode(), DGBridgeCode.USER_CANCEL.getErrMsg());
            }
        };
        // The platform is set after the content, and then the share starts. run returns at once,
        // and the outcome arrives only through the listener.
        model.sharePlatform(platform)
                .share(shareListener);
    }

    /**
     * 方法名称
     *
     * @return 方法名称
     */
    @NonNull
    @Override
    public String funcName() {
        // This is the JS-facing name that this function answers to.
        return "shareToApp";
    }
}
