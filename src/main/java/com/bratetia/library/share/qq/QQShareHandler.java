/*
 * Shares content to QQ friends through the Tencent SDK. share() runs its checks in a fixed order:
 * a Tencent instance, QQ installed, a bundle from QQShareContent with no ERROR_KEY entry, then an
 * allowed share type. It reports the first failure to the caller's listener on the main thread.
 * Only after every check passes is the listener stored and the SDK call posted to the main thread
 * against the weakly held activity. SDK outcomes reach the listener through the IUiListener
 * adapter, including results forwarded from onActivityResult.
 */
package com.bratetia.library.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGShareModule;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.common.QueuedWork;
import com.bratetia.library.share.core.common.ShareErrorCode;
import com.bratetia.library.share.core.model.data.ShareContent;
import com.bratetia.library.share.core.utils.ShareLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareHandler extends TencentShareHandler {

    /**
     * Set only by a share that passed every check; onActivityResult wraps whichever listener is
     * stored at that time.
     */
    private DGShareListener mShareListener;

    private void shareToQQ(final Bundle bundle) {
        IUiListener listener = getIUiListener(mShareListener);

        // If the SDK's app id does not match the configured one, the error is raised at once on
        // the calling thread with code -1 and reaches the listener as ShareFailed.
        if (validTencent()) {
            QueuedWork.runInMain(() -> {
                        // The activity may be gone or finishing when the posted task runs; then
                        // nothing is shared and no callback fires.
                        if (mWeakAct != null && mWeakAct.get() != null) {
                                Activity activity = mWeakAct.get();
                                if (activity.isFinishing()) {
                                    return;
                                }
                            mTencent.shareToQQ(activity, bundle, listener);
                        }
                    }
            );
        } else {
            UiErrorNotifier.notifyError(-1, "", "", listener);
        }
    }

    private Bundle buildShareContent(ShareContent shareContent) {
        Bundle shareParams = new QQShareContent(shareContent)
                .buildParams(DGShareModule.getInstance().getShareConfig().isHideQzoneOnQQFriendList(), getAppName());
        // Written again even when null or empty, so this value replaces the conditional entry from
        // buildParams.
        shareParams.putString("appName", getAppName());
        return shareParams;
    }

    private IUiListener getIUiListener(DGShareListener shareListener) {
        return new IUiListener() {
            // Each callback fetches the listener through getShareListener when it fires; warnings
            // are ignored.
            @Override
            public void onComplete(Object o) {
                getShareListener(shareListener).onResult(DGSharePlatform.QQ);
            }

            @Override
            public void onError(UiError uiError) {
                getShareListener(shareListener).onError(DGSharePlatform.QQ, new DGShareException(ShareErrorCode.ShareFailed, uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                getShareListener(shareListener).onCancel(DGSharePlatform.QQ);
            }

            @Override
            public void onWarning(int i) {

            }
        };
    }

    @Override
    public boolean isAbleToShare(ShareContent shareContent, DGSharePlatform platform) {
        // Types 8, 64 and 1 are refused before the parent check, so a type 1 share, which
        // buildParams would send as summary text, never reaches QQ.
        switch (shareContent.getShareType()) {
            case 8:
            case 64:
            case 1:
                return false;
        }
        return super.isAbleToShare(shareContent, platform);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.handleResultData(data, getIUiListener(mShareListener));
    }

    @Override
    public boolean share(ShareContent shareContent, DGShareListener shareListener) {
        if (mTencent == null) {
            QueuedWork.runInMain(() -> getShareListener(shareListener).onError(DGSharePlatform.QQ, new DGShareException(ShareErrorCode.ShareFailed, "tencent 为空")));
            return false;
        }

        if (!isInstalled()) {
            QueuedWork.runInMain(() -> getShareListener(shareListener).onError(DGSharePlatform.QQ, new DGShareException(ShareErrorCode.NotInstall)));
            return false;
        }

        // The bundle is built before the type check, so a content error is reported ahead of an
        // unsupported-type error.
        Bundle shareParams = buildShareContent(shareContent);
        String er = shareParams.getString(QQShareContent.ERROR_KEY);
        ShareLog.d("shareParams:" + shareParams);
        if (!TextUtils.isEmpty(er)) {
            QueuedWork.runInMain(() -> getShareListener(shareListener).onError(DGSharePlatform.QQ, new DGShareException(ShareErrorCode.ShareDataTypeIllegal, er)));
            return false;
        }

        if (!isAbleToShare(shareContent, DGSharePlatform.QQ)) {
            QueuedWork.runInMain(() -> getShareListener(shareListener).onError(DGSharePlatform.QQ, new DGShareException(ShareErrorCode.ShareDataTypeIllegal, "不支持的分享类型")));
            return false;
        }

        mShareListener = shareListener;
        shareToQQ(shareParams);
        return false;
    }
}
