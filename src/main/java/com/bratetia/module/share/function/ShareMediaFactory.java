/*
 * Turns share requests from the bridge into share media objects for the share library.
 * toSharePlatform maps a menu tag and target number to a DGSharePlatform. buildMediaForEntity
 * picks the platform's ShareData from an entity, or falls back to a mini program card or web page
 * built from the entity's own fields. buildMediaForData builds the media for one ShareData by its
 * type. createImage turns a URL, a media reference or Base64 text into a DGImage, and serves both
 * main images and thumbnails.
 */
package com.bratetia.module.share.function;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.bratetia.library.logger.DGLog;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.library.share.core.model.data.DGFile;
import com.bratetia.library.share.core.model.data.DGImage;
import com.bratetia.library.share.core.model.data.DGMin;
import com.bratetia.library.share.core.model.data.DGMusic;
import com.bratetia.library.share.core.model.data.DGVideo;
import com.bratetia.library.share.core.model.data.DGWeb;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.share.bean.BridgeShareParam;
import com.bratetia.module.share.bean.BridgeShareWebParam;

import androidx.annotation.NonNull;

import java.io.File;

import com.blankj.utilcode.util.FileUtils;

public class ShareMediaFactory {

    /**
     * Example: ("wechat", 1) gives WX_TIME_LINE, ("wechat", 2) WX_FAVORITE and any other wechat
     * number WX_SESSION; ("qq", 0) gives QQ and any other qq number QZONE. An empty or unknown tag
     * yields null.
     */
    public static DGSharePlatform toSharePlatform(String menuTag, int targetType) {
        if (TextUtils.isEmpty(menuTag)) {
            return null;
        }
        DGSharePlatform target = null;
        switch (menuTag) {
            case "wechat":
                if (targetType == 1) {
                    target = DGSharePlatform.WX_TIME_LINE;
                } else if (targetType == 2) {
                    target = DGSharePlatform.WX_FAVORITE;
                } else {
                    target = DGSharePlatform.WX_SESSION;
                }
                break;
            case "qq":
                if (targetType == 0) {
                    target = DGSharePlatform.QQ;
                } else {
                    target = DGSharePlatform.QZONE;
                }
                break;
            default:
                break;
        }
        return target;
    }

    public static BaseMedia buildMediaForEntity(Context context, BridgeShareWebParam.ShareEntity bridgeParam, DGImage thumb, DGSharePlatform target) {
        BridgeShareParam.ShareData shareData = null;
        String shareType = null;
        // Each platform reads its own ShareData; favorite and timeline fall back to the session
        // data when theirs is missing, while QQ and QZONE have no fallback.
        switch (target) {
            case QQ:
                shareData = bridgeParam.qq;
                break;
            case QZONE:
                shareData = bridgeParam.qzone;
                break;
            case WX_SESSION:
                shareData = bridgeParam.wxsession;
                break;
            case WX_FAVORITE:
                shareData = bridgeParam.wxfavorite;
                if (shareData == null) {
                    shareData = bridgeParam.wxsession;
                }
                // The type is changed for this build only, so the entity's own object, including
                // the wxsession fallback, keeps its type for a later session build.
                if (shareData != null && (TextUtils.equals(shareData.type, "mp") || TextUtils.equals(shareData.type, "miniProgram"))) {
                    // 小程序类型改为分享链接
                    shareType = "webpage";
                }
                break;
            case WX_TIME_LINE:
                shareData = bridgeParam.wxtimeline;
                if (shareData == null) {
                    shareData = bridgeParam.wxsession;
                }
                // As for favorites, mini program data shared to the timeline is built as a web
                // page; shareType overrides the type only for this build.
                if (shareData != null && (TextUtils.equals(shareData.type, "mp") || TextUtils.equals(shareData.type, "miniProgram"))) {
                    // 小程序类型改为分享链接
                    shareType = "webpage";
                }
                break;
            default:
                break;
        }

        // With ShareData found, the entity's xcxMsg, url, title and desc are not used.
        if (shareData != null) {
            return buildMediaForData(context, shareType != null ? shareType : shareData.type, shareData);
        }

        BridgeShareWebParam.MinAppEntity minAppEntity = bridgeParam.xcxMsg;
        // The mini program card from xcxMsg is only built for WX_SESSION; other platforms with no
        // ShareData get a web page from url, or null when url is empty.
        if (minAppEntity != null && !TextUtils.isEmpty(minAppEntity.xcx_id) && DGSharePlatform.WX_SESSION == target) {
            // 微信小程序
            DGMin dgMin = new DGMin(bridgeParam.url);
            dgMin.setDescription(bridgeParam.desc);
            dgMin.setThumb(thumb);
            dgMin.setTitle(bridgeParam.title);

            dgMin.setPath(bridgeParam.xcxMsg.path);
            dgMin.setUserName(bridgeParam.xcxMsg.xcx_id);
            dgMin.setMiniType(bridgeParam.xcxMsg.type);
            return dgMin;
        } else if (!TextUtils.isEmpty(bridgeParam.url)) {
            DGWeb dgWeb = new DGWeb(bridgeParam.url);
            dgWeb.setTitle(bridgeParam.title);
            dgWeb.setThumb(thumb);
            dgWeb.setDescription(bridgeParam.desc);
            return dgWeb;
        } else {
            return null;
        }
    }

    public static BaseMedia buildMediaForData(Context context, @NonNull String type, BridgeShareParam.ShareData shareDataParam) {

        // For type "image" with both imageUrl and imageData set, imageUrl is used; imageData is
        // read only when imageUrl is empty.
        BaseMedia media = null;
        if (TextUtils.equals("image", type)) {
            String imageData = (TextUtils.isEmpty(shareDataParam.imageUrl) ? shareDataParam.imageData : shareDataParam.imageUrl);
            DGImage dgImage = createImage(context, imageData);
            media = dgImage;
        } else if (TextUtils.equals("audio", type)) {
            // The first two arguments fall back when empty: url to musicUrl and flashUrl to
            // musicLowBandDataUrl. The raw music fields are passed as well.
            DGMusic dgMusic = new DGMusic(
                (TextUtils.isEmpty(shareDataParam.url) ? shareDataParam.musicUrl : shareDataParam.url),
                (TextUtils.isEmpty(shareDataParam.flashUrl) ? shareDataParam.musicLowBandDataUrl : shareDataParam.flashUrl),
                shareDataParam.musicUrl,
                shareDataParam.musicDataUrl,
                shareDataParam.musicLowBandDataUrl);
            media = dgMusic;
        } else if (TextUtils.equals("video", type)) {
            // Same fallbacks as audio: url to videoUrl and flashUrl to videoLowBandUrl.
            DGVideo dgVideo = new DGVideo(
                (TextUtils.isEmpty(shareDataParam.url) ? shareDataParam.videoUrl : shareDataParam.url),
                (TextUtils.isEmpty(shareDataParam.flashUrl) ? shareDataParam.videoLowBandUrl : shareDataParam.flashUrl),
                shareDataParam.videoUrl,
                shareDataParam.videoLowBandUrl);
            media = dgVideo;
        } else if (TextUtils.equals("webpage", type)) {
            DGWeb dgWeb = new DGWeb(shareDataParam.webpageUrl);
            media = dgWeb;
        } else if (TextUtils.equals("mp", type) || TextUtils.equals("miniProgram", type)) {
            DGMin dgMin = new DGMin(shareDataParam.webpageUrl);
            dgMin.setPath(shareDataParam.path);
            dgMin.setUserName(shareDataParam.userName);
            dgMin.setMiniType(shareDataParam.miniprogramType);
            // withShareTicket and disableForward are boxed values; null skips the setter.
            if (shareDataParam.withShareTicket != null) {
                dgMin.setWithShareTicket(shareDataParam.withShareTicket);
            }
            if (shareDataParam.disableForward != null) {
                dgMin.setDisableForward(shareDataParam.disableForward);
            }

            // The hdImageData image becomes the card's thumbnail, which stops thumbData or
            // thumbUrl from being applied below.
            if (!TextUtils.isEmpty(shareDataParam.hdImageData)) {
                DGImage dgImage = createImage(context, shareDataParam.hdImageData);
                dgMin.setThumb(dgImage);
            }
            media = dgMin;
        } else if (TextUtils.equals("file", type)) {
            String filePath = null;
            IDGMediaService mediaService = DGServiceManager.get(IDGMediaService.class);
            if (mediaService != null) {
                filePath = mediaService.toFilePath(shareDataParam.fileData);
            }
            // A file that the media service cannot resolve, or that does not exist, leaves media
            // null, so null is returned.
            if (FileUtils.isFileExists(filePath)) {
                DGFile dgFile = new DGFile(filePath);
                media = dgFile;
            }
        }

        // Unknown types also leave media null. Title and description apply to every built media; a
        // thumbnail is added only when none is set yet, taking thumbData before thumbUrl.
        if (media != null) {
            media.setTitle(shareDataParam.title);
            media.setDescription(shareDataParam.description);
            if (media.getThumbImage() == null) {
                if (!TextUtils.isEmpty(shareDataParam.thumbData)) {
                    media.setThumb(createImage(context, shareDataParam.thumbData));
                } else if (!TextUtils.isEmpty(shareDataParam.thumbUrl)) {
                    media.setThumb(createImage(context, shareDataParam.thumbUrl));
                }
            }
        }

        DGLog.i("share to app media = " + (media != null ? media.toString() : null));
        return media;
    }

    /**
     * Empty input gives null. Text starting with "http", which covers https, is loaded as a remote
     * image. Otherwise it is resolved to a local file through IDGMediaService, and only if no
     * existing file results is it treated as Base64.
     */
    public static DGImage createImage(Context context, String imageData) {
        DGImage dgImage = null;
        if (TextUtils.isEmpty(imageData)) {
            return dgImage;
        }
        if (imageData.startsWith("http")) {
            dgImage = new DGImage(context, imageData);
        } else {
            IDGMediaService mediaService = DGServiceManager.get(IDGMediaService.class);
            String path = mediaService == null ? null : mediaService.toFilePath(imageData);
            if (path != null && FileUtils.isFileExists(path)) {
                dgImage = new DGImage(context, new File(path));
            } else {
                // base64
                if (imageData.contains(",")) {
                    imageData = imageData.split(",")[1];
                }
                byte[] decodedBytes = Base64.decode(imageData, Base64.NO_WRAP);
                dgImage = new DGImage(context, decodedBytes);
            }
        }
        return dgImage;
    }
}
