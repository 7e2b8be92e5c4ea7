/*
 * Shares content to QZone through the Tencent SDK. share() stores a non-null listener first, then
 * checks for a Tencent instance, an installed QQ and an allowed share type. It reports the first
 * failure on the main thread and returns false. On success it builds the bundle with
 * QZoneShareContent, adds appName, posts shareToQzone to the main thread against the weakly held
 * activity, and returns true. Any ERROR_KEY entry from QZoneShareContent is not read here and
 * travels in the bundle to the SDK.
 */
package com.bratetia.library.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.common.QueuedWork;
import com.bratetia.library.share.core.common.ShareErrorCode;
import com.bratetia.library.share.core.model.data.ShareContent;
import com.bratetia.library.share.core.utils.ShareLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QZoneShareHandler extends TencentShareHandler {

    /**
     * Keeps the previous listener when share() is called with null. SDK results then go to that
     * earlier listener, while early failures go to getShareListener(null).
     */
    private DGShareListener mShareListener;

    private void shareToQZone(final ShareContent shareContent) {
        Bundle shareParams = new QZoneShareContent(shareContent).buildQZoneParams();
        shareParams.putString("appName", getAppName());
        defaultQZoneShare(shareParams);
    }

    private void defaultQZoneShare(final Bundle bundle) {
        if (bundle == null) return;

        ShareLog.d("shareParams:" + bundle);

        // Unlike the QQ handler, this task does not compare app ids. It only needs the activity to
        // be alive and not finishing; otherwise nothing is shared and no callback fires.
        QueuedWork.runInMain(() -> {
                    if (mWeakAct != null && mWeakAct.get() != null) {
                        Activity activity = mWeakAct.get();
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The adapter is built when the task runs, so it wraps the listener stored
                        // at that moment.
                        mTencent.shareToQzone(activity, bundle, getIUiListener(mShareListener));
                    }
                }
        );

    }

    private void doPublishToQzone(final Bundle bundle) {
        if (bundle == null) {
            return;
        }

        QueuedWork.runInMain(() -> {
                    if (mWeakAct != null && mWeakAct.get() != null) {
                        Activity activity = mWeakAct.get();
                        if (activity.isFinishing()) {
                            return;
                        }
                        mTencent.publishToQzone(activity, bundle, getIUiListener(mShareListener));
                    }
                }
        );
    }

    private IUiListener getIUiListener(DGShareListener shareListener) {
        // Maps completion to onResult, SDK errors to ShareFailed with the SDK message, and cancel
        // to onCancel, all tagged QZONE; warnings are ignored.
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                getShareListener(shareListener).onResult(DGSharePlatform.QZONE);
            }

            @Override
            public void onError(UiError uiError) {
                getShareListener(shareListener).onError(DGSharePlatform.QZONE, new DGShareException(ShareErrorCode.ShareFailed, uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                getShareListener(shareListener).onCancel(DGSharePlatform.QZONE);
            }

            @Override
            public void onWarning(int i) {

            }
        };
    }

    @Override
    public boolean isAbleToShare(ShareContent shareContent, DGSharePlatform platform) {
        // Only types 8 and 64 are refused, so type 1 is allowed here and sent as summary text.
        switch (shareContent.getShareType()) {
            case 8:
            case 64:
                return false;
        }
        return super.isAbleToShare(shareContent, platform);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results forwarded by the activity go to a new adapter around the stored listener.
        Tencent.handleResultData(data, getIUiListener(mShareListener));
    }

    @Override
    public boolean share(ShareContent shareContent, DGShareListener shareListener) {
        if (null != shareListener) {
            this.mShareListener = shareListener;
        }

        if (mTencent == null) {
            QueuedWork.runInMain(() -> getShareListener(shareListener).onError(DGSharePlatform.QZONE, new DGShareException(ShareErrorCode.ShareFailed, "")));
            return false;
        }

        if (!isInstalled()) {
            QueuedWork.runInMain(() -> getShareListener(shareListener).onError(DGSharePlatform.QZONE, new DGShareException(ShareErrorCode.NotInstall)));
            return false;
        }

        if (!isAbleToShare(shareContent, DGSharePlatform.QZONE)) {
            QueuedWork.runInMain(() -> getShareListener(shareListener).onError(DGSharePlatform.QZONE, new DGShareException(ShareErrorCode.ShareDataTypeIllegal, "不支持的分享类型")));
            return false;
        }

        shareToQZone(shareContent);
        return true;
    }
}
