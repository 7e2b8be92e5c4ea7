/*
 * Builds one share request by chaining calls. create wraps an Activity. The with, sharePlatform
 * and onShareListener calls fill a ShareContent, pick a platform and set a listener. share then
 * hands the whole model to DGShareModule. Before that, share checks three things in order: a
 * platform is set, the content resolves to a style other than ERROR_STYLE, and the module has a
 * handler for the platform. If the second or third check fails, it reports through the listener,
 * if one is set, and stops. Each model creates its content object once; the with methods and
 * callers of getContent change it in place.
 */
package com.bratetia.library.share.core.model;

import android.app.Activity;

import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGShareModule;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.common.IDGMedia;
import com.bratetia.library.share.core.common.ShareErrorCode;
import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.library.share.core.model.data.DGWeb;
import com.bratetia.library.share.core.model.data.ShareContent;

public class ShareActionModel {

    private final Activity activity;

    private final ShareContent content = new ShareContent();

    /**
     * 分享平台
     */
    private DGSharePlatform sharePlatform = null;

    private DGShareListener shareListener = null;

    private ShareActionModel(Activity activity) {
        this.activity = activity;
    }

    public boolean getUrlValid() {
        IDGMedia mMedia = content.mMedia;
        return mMedia == null || !(mMedia instanceof DGWeb) || mMedia.toUrl() == null || content.mMedia.toUrl().startsWith("http");
    }

    public void share(DGShareListener shareCallback) {
        // Replaces any listener set earlier, then runs the same checks as share().
        onShareListener(shareCallback).share();
    }

    public void share() {
        if (sharePlatform == null) {
            // With no platform set the call returns silently and the listener is not told.
            return;
        }
        if (content.getShareType() == ShareContent.Style.ERROR_STYLE) {
            if (shareListener!=null) shareListener.onError(sharePlatform,new DGShareException(ShareErrorCode.ShareFailed, "参数错误"));
            return;
        }
        if (DGShareModule.getInstance().getHandler(sharePlatform) == null) {
            if (shareListener!=null) shareListener.onError(sharePlatform,new DGShareException(ShareErrorCode.ShareFailed, "不支持此分享类型"));
            return;
        }
        // The model itself is passed, so the module reads the platform and content from it.
        DGShareModule.getInstance().doShare(activity, this,shareListener);
    }

    public static ShareActionModel create(Activity activity) {
        return new ShareActionModel(activity);
    }

    public ShareContent getContent() {
        return content;
    }


    public DGSharePlatform getSharePlatform() {
        return sharePlatform;
    }

    public ShareActionModel onShareListener(DGShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareActionModel sharePlatform(DGSharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }

    public ShareActionModel withText(String text) {
        this.content.mText = text;
        return this;
    }

    public ShareActionModel withMedia(BaseMedia media) {
        this.content.mMedia = media;
        return this;
    }

}
