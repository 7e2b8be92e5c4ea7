/*
 * Base class for a share platform handler. DGShareHandlerHelper creates one reflectively, sets
 * mWeakAct, calls onCreate and then share, and forwards activity results to it. Subclasses
 * implement share and can override the installed check and the share-ability check.
 */
package com.bratetia.library.share.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.DGSharePlatformConfig;
import com.bratetia.library.share.core.model.data.ShareContent;

import java.lang.ref.WeakReference;

/**
 * 分享平台的具体实现基类
 */
public abstract class DGShareHandler {

    /**
     * Shared no-op listener returned by getShareListener when a caller passes null, so subclasses
     * can report events without null checks.
     */
    private static final DGShareListener EMPTY_LISTENER = new DGShareListener() {
        @Override
        public void onStart(DGSharePlatform sharePlatform) {
        }

        @Override
        public void onResult(DGSharePlatform sharePlatform) {
        }

        @Override
        public void onError(DGSharePlatform sharePlatform, DGShareException exception) {
        }

        @Override
        public void onCancel(DGSharePlatform sharePlatform) {
        }
    };

    /**
     * DGShareHandlerHelper sets this weak reference just before onCreate, so holding it does not
     * keep the Activity alive.
     */
    protected WeakReference<Activity> mWeakAct;
    private Context mContext;

    public void onCreate(Context context, DGSharePlatformConfig.Platform platform) {
        // Only the application context is kept, so a handler that outlives the share does not hold
        // the Activity.
        mContext = context.getApplicationContext();
    }

    public boolean isInstalled() {
        // By default every platform counts as installed, so a subclass must override this to
        // report a missing app.
        return true;
    }

    public boolean isAbleToShare(ShareContent content, DGSharePlatform platform) {
        // Content is shareable unless its type is ERROR_STYLE, and the platform argument is
        // ignored here.
        return content.getShareType() != ShareContent.Style.ERROR_STYLE;
    }

    public abstract boolean share(ShareContent content, DGShareListener shareListener);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public DGShareListener getShareListener(DGShareListener listener) {
        return listener == null ? EMPTY_LISTENER : listener;
    }

    public String getAppName() {
        // Before onCreate has run there is no context, and the name is empty.
        if (mContext == null) {
            return "";
        }
        ApplicationInfo info = mContext.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(mContext.getPackageManager().getApplicationLabel(info));
    }
}
