/*
 * Converts a ShareContent into the Bundle passed to the Tencent SDK's shareToQQ, choosing keys by
 * getShareType(). Types 2 or 3 read the image, 4 the web media, 16 music and 32 video, and any
 * other type sends the text as summary. Problems are not thrown; they are stored as a message
 * under ERROR_KEY, which QQShareHandler checks before sharing. The req_type entry comes from
 * mShareType, and cflag and appName are added for every type.
 */
package com.bratetia.library.share.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.library.share.core.model.data.DGImage;
import com.bratetia.library.share.core.model.data.DGMusic;
import com.bratetia.library.share.core.model.data.DGVideo;
import com.bratetia.library.share.core.model.data.ShareContent;
import com.bratetia.library.share.core.model.data.SimpleShareContent;

import java.io.File;

public class QQShareContent extends SimpleShareContent {
    public static final String ERROR_KEY = "error";
    /**
     * Request type sent as req_type. Only the image branch (5) and the music branch (2) change it,
     * so other types send 1 on a fresh instance.
     */
    public int mShareType = 1;

    public QQShareContent(ShareContent shareContent) {
        super(shareContent);
    }

    public Bundle buildParams(boolean hideQzone, String appName) {
        Bundle params = new Bundle();
        int shareType = getShareType();
        if (shareType == 2 || shareType == 3) {
            mShareType = 5;
            DGImage dgImage = getDgImage();
            // With no image object nothing is added and no error is recorded; only an image whose
            // file is missing counts as an error.
            if (dgImage != null) {
                File file = dgImage.asFileImage();
                if (file != null && file.exists()) {
                    params.putString("imageLocalUrl", file.getAbsolutePath());
                } else {
                    params.putString(ERROR_KEY, "分享图片文件不存在");
                }
            }
        } else if (4 == shareType) {
            // The web media and its URL are read without a null check, so type 4 requires
            // getDgWeb() to be non-null.
            BaseMedia dgWeb = getDgWeb();
            params.putString("title", objectSetTitle(dgWeb));
            params.putString("summary", objectSetDescription(dgWeb));
            DGImage dgImage = dgWeb.getThumbImage();
            if (dgImage != null) {
                // URL thumbnails go under imageUrl and local ones under imageLocalUrl; a thumbnail
                // that is neither is dropped without an error.
                if (dgImage.isUrlMedia()) {
                    params.putString("imageUrl", dgImage.toUrl());
                } else if (dgImage.asFileImage() != null) {
                    params.putString("imageLocalUrl", dgImage.asFileImage().getAbsolutePath());
                }
            }
            // targetUrl is still written when the address is empty; the error entry is what makes
            // the handler stop.
            if (TextUtils.isEmpty(dgWeb.toUrl())) {
                params.putString(ERROR_KEY, "网页地址为空");
            }
            params.putString("targetUrl", dgWeb.toUrl());
        } else if (16 == shareType) {
            // 音频
            mShareType = 2;
            DGMusic dgMusic = getDgMusic();
            params.putString("title", objectSetTitle(dgMusic));
            params.putString("summary", objectSetDescription(dgMusic));
            DGImage dgImage = dgMusic.getThumbImage();
            if (dgImage != null) {
                if (dgImage.isUrlMedia()) {
                    params.putString("imageUrl", dgImage.toUrl());
                } else if (dgImage.asFileImage() != null) {
                    params.putString("imageLocalUrl", dgImage.asFileImage().getAbsolutePath());
                }
            }
            params.putString("title", objectSetTitle(dgMusic));
            params.putString("summary", objectSetDescription(dgMusic));
            // Music links the page through getUrl() and the playable stream through getFlashUrl()
            // as audio_url.
            params.putString("targetUrl", dgMusic.getUrl());
            params.putString("audio_url", dgMusic.getFlashUrl());
        } else if (32 == shareType) {
            // 视频
            DGVideo dgVideo = getDgVideo();
            params.putString("title", objectSetTitle(dgVideo));
            params.putString("summary", objectSetDescription(dgVideo));
            DGImage dgImage = dgVideo.getThumbImage();
            if (dgImage != null) {
                if (dgImage.isUrlMedia()) {
                    params.putString("imageUrl", dgImage.toUrl());
                } else if (dgImage.asFileImage() != null) {
                    params.putString("imageLocalUrl", dgImage.asFileImage().getAbsolutePath());
                }
            }
            params.putString("targetUrl", dgVideo.getFlashUrl());
        } else {
            // 其他类型，如文本
            params.putString("summary", getText());
        }
        // cflag is 2 when hideQzone is set and 1 otherwise.
        params.putInt("cflag", hideQzone ? 2 : 1);
        params.putInt("req_type", mShareType);
        if (!TextUtils.isEmpty(appName)) {
            params.putString("appName", appName);
        }
        return params;
    }
}
