/*
 * Builds the Bundle for the Tencent SDK's shareToQzone from a ShareContent, branching on
 * getShareType() like QQShareContent: 2 or 3 for an image, 4 web, 16 music, 32 video, otherwise
 * text as summary. Unlike QQShareContent, a web thumbnail is sent as a one-item string list under
 * imageUrl, whether it is a URL or a local path. A web thumbnail in neither form records an error.
 * Problems go under QQShareContent.ERROR_KEY, and req_type is written last from reqType.
 */
package com.bratetia.library.share.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.bratetia.library.share.core.common.IDGMedia;
import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.library.share.core.model.data.DGImage;
import com.bratetia.library.share.core.model.data.DGMusic;
import com.bratetia.library.share.core.model.data.DGVideo;
import com.bratetia.library.share.core.model.data.ShareContent;
import com.bratetia.library.share.core.model.data.SimpleShareContent;

import java.io.File;
import java.util.ArrayList;

public final class QZoneShareContent extends SimpleShareContent {
    /**
     * Starts at 0 and is set to 5 for images and 2 for music. Web, video and text keep the current
     * value, which is 0 on a fresh instance.
     */
    public int reqType = 0;

    public QZoneShareContent(ShareContent shareContent) {
        super(shareContent);
        IDGMedia media = shareContent.mMedia;
    }

    public final Bundle buildQZoneParams() {
        Bundle mBundle = new Bundle();

        int shareType = getShareType();
        if (shareType == 2 || shareType == 3) {
            reqType = 5;
            DGImage dgImage = getDgImage();
            // A missing image object adds nothing and records no error; only a missing file does.
            if (dgImage != null) {
                File file = dgImage.asFileImage();
                if (file != null && file.exists()) {
                    mBundle.putString("imageLocalUrl", file.getAbsolutePath());
                } else {
                    mBundle.putString(QQShareContent.ERROR_KEY, "分享图片出错, 文件不存在");
                }
            }
        } else if (4 == shareType) {
            BaseMedia dgWeb = getDgWeb();
            mBundle.putString("title", objectSetTitle(dgWeb));
            mBundle.putString("summary", objectSetDescription(dgWeb));
            DGImage dgImage = dgWeb.getThumbImage();
            if (dgImage != null) {
                // The list carries a single entry, either the URL or the absolute path of the
                // local file.
                ArrayList<String> imgUri = new ArrayList<>();
                if (dgImage.isUrlMedia()) {
                    imgUri.add(dgImage.toUrl());
                    mBundle.putStringArrayList("imageUrl", imgUri);
                } else if (dgImage.asFileImage() == null) {
                    mBundle.putString(QQShareContent.ERROR_KEY, "分享网页出错");
                } else {
                    imgUri.add(dgImage.asFileImage().getAbsolutePath());
                    mBundle.putStringArrayList("imageUrl", imgUri);
                }
            }
            // An empty address records an error, yet targetUrl is still written.
            if (TextUtils.isEmpty(dgWeb.toUrl())) {
                mBundle.putString(QQShareContent.ERROR_KEY, "网页地址为空");
            }
            mBundle.putString("targetUrl", dgWeb.toUrl());
        } else if (16 == shareType) {
            reqType = 2;
            DGMusic dgMusic = getDgMusic();
            mBundle.putString("title", objectSetTitle(dgMusic));
            mBundle.putString("summary", objectSetDescription(dgMusic));
            DGImage dgImage = dgMusic.getThumbImage();
            // For music, URL thumbnails use imageUrl and files use imageLocalUrl as plain strings,
            // not the list used for web shares.
            if (dgImage != null) {
                if (dgImage.isUrlMedia()) {
                    mBundle.putString("imageUrl", dgImage.toUrl());
                } else if (dgImage.asFileImage() != null) {
                    mBundle.putString("imageLocalUrl", dgImage.asFileImage().getAbsolutePath());
                }
            }
            mBundle.putInt("req_type", 2);
            mBundle.putString("title", objectSetTitle(dgMusic));
            mBundle.putString("summary", objectSetDescription(dgMusic));
            mBundle.putString("targetUrl", dgMusic.getUrl());
            mBundle.putString("audio_url", dgMusic.getFlashUrl());
        } else if (32 == shareType) {
            // 视频
            DGVideo dgVideo = getDgVideo();
            mBundle.putString("title", objectSetTitle(dgVideo));
            mBundle.putString("summary", objectSetDescription(dgVideo));
            DGImage dgImage = dgVideo.getThumbImage();
            if (dgImage != null) {
                if (dgImage.isUrlMedia()) {
                    mBundle.putString("imageUrl", dgImage.toUrl());
                } else if (dgImage.asFileImage() != null) {
                    mBundle.putString("imageLocalUrl", dgImage.asFileImage().getAbsolutePath());
                }
            }
            // Video links to its stream through getFlashUrl().
            mBundle.putString("targetUrl", dgVideo.getFlashUrl());
        } else {
            mBundle.putString("summary", getText());
        }
        // This write replaces the req_type set in the music branch; both carry 2 for music.
        mBundle.putInt("req_type", reqType);

        return mBundle;
    }


}
