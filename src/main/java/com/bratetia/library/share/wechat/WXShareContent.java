/*
 * Turns generic share content into a WeChat WXMediaMessage. buildMessage switches on the share
 * type and reads the matching media from the SimpleShareContent base, copying the title,
 * description and thumbnail through the base class helpers. Any type without its own branch is
 * sent as plain text. Local image and document files are passed by path: through getProviderPath
 * for the WeChat package when checkAndroidNotBelowN holds, otherwise as an absolute path.
 * DGWXHandler.shareTo calls this method and rejects a null message or a null media object.
 */
package com.bratetia.library.share.wechat;

import android.text.TextUtils;

import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.library.share.core.model.data.DGImage;
import com.bratetia.library.share.core.model.data.DGMin;
import com.bratetia.library.share.core.model.data.DGMusic;
import com.bratetia.library.share.core.model.data.DGVideo;
import com.bratetia.library.share.core.model.data.ShareContent;
import com.bratetia.library.share.core.model.data.SimpleShareContent;
import com.bratetia.library.share.core.utils.FileTypeJudge;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;

public final class WXShareContent extends SimpleShareContent {


    public WXShareContent(ShareContent shareContent) {
        super(shareContent);
    }


    /**
     * Every branch returns a new message with mediaObject set. The type alone decides which media
     * getter is read, so the content must carry the media that matches its type.
     */
    public final WXMediaMessage buildMessage() {
        int type = getShareType();

        switch (type) {
            // 图片
            case 2:
            // Types 2 and 3 share this branch. The image bytes are set first. If canFileValid
            // accepts the image, a file path is used instead and imageData is cleared so only the
            // path is sent; otherwise getStrictImageData replaces the bytes.
            case 3: {
                DGImage image = getDgImage();
                WXImageObject imageObject = new WXImageObject();
                WXMediaMessage message = new WXMediaMessage();
                imageObject.imageData = image.asBinImage();

                if (canFileValid(image)) {
                    File file = image.asFileImage();
                    if (checkAndroidNotBelowN()) {
                        imageObject.imagePath = getProviderPath(file, "com.tencent.mm");
                    } else {
                        imageObject.imagePath = file.getAbsolutePath();
                    }
                    imageObject.imageData = null;
                } else {
                    final byte[] firstValid = getStrictImageData(image);
                    imageObject.imageData = firstValid;
                }
                message.thumbData = getImageThumb(image, false);
                message.mediaObject = imageObject;
                return message;
            }

            // 网页
            case 4: {

                BaseMedia content = getDgWeb();
                WXMediaMessage message = new WXMediaMessage();
                message.title = objectSetTitle(content);
                message.description = objectSetDescription(content);

                // The page URL comes from the media's toUrl. The title, description and thumbnail
                // go on the message, not on the page object.
                WXWebpageObject webpageObject = new WXWebpageObject(content.toUrl());
                message.mediaObject = webpageObject;
                message.thumbData = objectSetThumb(content);

                return message;
            }
            // 小程序
            case 8: {
                DGMin miniProgramContent = getDgMin();
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = miniProgramContent.toUrl();
                miniProgramObject.userName = miniProgramContent.getUserName();
                miniProgramObject.path = miniProgramContent.getPath();
                miniProgramObject.miniprogramType = miniProgramContent.getMiniType();
                // The SDK field is an int, so the flag is stored as 1 or 0.
                miniProgramObject.disableforward = miniProgramContent.isDisableForward() ? 1 : 0;
                miniProgramObject.withShareTicket = miniProgramContent.isWithShareTicket();

                WXMediaMessage message = new WXMediaMessage();
                message.title = objectSetTitle(miniProgramContent);
                message.description = objectSetDescription(miniProgramContent);
                message.thumbData = objectSetMInAppThumb(miniProgramContent);
                message.mediaObject = miniProgramObject;

                return message;
            }

            // 音乐
            case 16: {

                DGMusic content = getDgMusic();
                WXMusicObject musicObject = new WXMusicObject();
                // musicUrl comes from getMusicTargetUrl, while musicDataUrl is the media's own
                // URL. The low-band URLs are copied only when non-empty, so empty values leave the
                // SDK fields as they were.
                musicObject.musicUrl = getMusicTargetUrl(content);
                musicObject.musicDataUrl = content.toUrl();
                if (!TextUtils.isEmpty(content.getLowBandDataUrl())) {
                    musicObject.musicLowBandDataUrl = content.getLowBandDataUrl();
                }
                if (!TextUtils.isEmpty(content.getLowBandUrl())) {
                    musicObject.musicLowBandUrl = content.getLowBandUrl();
                }


                WXMediaMessage message = new WXMediaMessage();
                message.title = objectSetTitle(content);
                message.description = objectSetDescription(content);
                message.mediaObject = musicObject;
                message.thumbData = objectSetThumb(content);

                return message;
            }
            // 视频
            case 32: {

                DGVideo content = getDgVideo();
                WXVideoObject videoObject = new WXVideoObject();
                videoObject.videoUrl = content.getVideoUrl();

                // Copied only when non-empty, as in the music branch.
                if (!TextUtils.isEmpty(content.getVideoLowBandUrl())) {
                    videoObject.videoLowBandUrl = content.getVideoLowBandUrl();
                }


                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = videoObject;
                message.title = objectSetTitle(content);
                message.description = objectSetDescription(content);

                message.thumbData = objectSetThumb(content);
                return message;
            }

            case 64: {
                //文档文件
                BaseMedia fileObject = getDgFile();

                WXMediaMessage message = new WXMediaMessage();
                WXFileObject wxFileObject = new WXFileObject();
                // toUrl serves both as input for the file type check and as the local file path
                // below.
                FileTypeJudge.FileType fileType = FileTypeJudge.getType(fileObject.toUrl());
                // 标题补全文件扩展名
                String title = fileObject.getTitle();

                // Appends the type name when the title does not already end with it. If getName
                // returned ".pdf", "report" would become "report.pdf" and "report.pdf" would stay
                // the same. A null title or an unrecognised type leaves the title unchanged.
                if (fileType != null && title != null && !title.endsWith(fileType.getName())) {
                    title = title + fileType.getName();
                }
                File file = new File(fileObject.toUrl());
                // When the file does not exist, filePath is left unset but the file object is
                // still attached to the message.
                if (file.exists()) {
                    if (checkAndroidNotBelowN()) {
                        wxFileObject.filePath = getProviderPath(file, "com.tencent.mm");
                    } else {
                        wxFileObject.filePath = file.getAbsolutePath();
                    }
                }
                message.mediaObject = wxFileObject;
                // File messages get a description and title but no thumbnail.
                message.description =
                        objectSetDescription(fileObject);
                message.title = title;
                return message;
            }
            //文本
            default: {
                WXTextObject textObject = new WXTextObject();
                // The text fills both the text object and the description; the description is
                // built by passing 1024 as the second argument of objectSetText.
                textObject.text = objectSetText(getText());

                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = textObject;
                message.description = objectSetText(getText(), 1024);
                return message;
            }
        }
    }
}
