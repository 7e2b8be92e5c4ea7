/*
 * Flattens a ShareContent into one holder: the constructor copies the text and share type and
 * sorts the media into a typed field plus the shared baseMedia reference. Callers building a
 * platform request then read those fields and pass media through the helpers, which cut titles,
 * descriptions and text to fixed lengths and compress thumbnails and images under byte limits.
 * Helpers that build a thumbnail fall back to the app icon when no usable thumbnail comes out.
 * getProviderPath copies a file into the share directory when needed, then returns a FileProvider
 * URI string.
 */
package com.bratetia.library.share.core.model.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bratetia.library.share.core.common.IDGMedia;
import com.bratetia.library.share.core.utils.DGShareUtils;
import com.bratetia.library.share.core.utils.ShareLog;

import java.io.File;

public class SimpleShareContent {

    /**
     * Numeric share type code copied from ShareContent; getShareStrStyle maps it to a label.
     */
    private int shareType;
    private String mText;
    /**
     * Same object as whichever typed field below matched; all stay null when the media is null or
     * matches none of the checks.
     */
    private BaseMedia baseMedia;
    private DGImage dgImage;
    private DGWeb dgWeb;
    private DGMin dgMin;
    private DGMusic dgMusic;
    private DGVideo dgVideo;
    private DGFile dgFile;


    public SimpleShareContent(ShareContent shareContent) {
        this.mText = shareContent.mText;
        IDGMedia media = shareContent.mMedia;

        // The checks are independent ifs, not else-ifs, so media matching several types sets each
        // matching field, and baseMedia keeps the last match in the order image, web, min, music,
        // video, file.
        if (media instanceof DGImage) {
            this.dgImage = (DGImage) media;
            this.baseMedia = dgImage;
        }

        if (media instanceof DGWeb) {
            this.dgWeb = (DGWeb) media;
            this.baseMedia = dgWeb;
        }

        if (media instanceof DGMin) {
            this.dgMin = (DGMin) media;
            this.baseMedia = dgMin;
        }

        if (media instanceof DGMusic) {
            this.dgMusic = (DGMusic) media;
            this.baseMedia = dgMusic;
        }

        if (media instanceof DGVideo) {
            this.dgVideo = (DGVideo) media;
            this.baseMedia = dgVideo;
        }

        if (media instanceof DGFile) {
            this.dgFile = (DGFile) media;
            this.baseMedia = dgFile;
        }

        this.shareType = shareContent.getShareType();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 里面的一些分享参数
    ///////////////////////////////////////////////////////////////////////////

    // 微信
    public final int WX_THUMB_LIMIT = 60 * 1024;//60K
    /**
     * A larger limit, 122880, used only for the DGMin thumbnail.
     */
    public final int WX_MIN_THUMB_LIMIT = 120 * 1024;//120K
    public final int WX_FILE_LIMIT = 10 * 1024 * 1024; //10M

    // 图片压缩后大小
    public final int IMAGE_LIMIT = 10 * 1024 * 1024;

    //文字的大小
    public final int TEXT_LIMIT = 10 * 1024;

    /**
     * Both limits are applied to String.length(), so they count UTF-16 chars; a 1500-char
     * description is cut to its first 1024.
     */
    public final int TITLE_LIMIT = 512;
    public final int DESC_LIMIT = 1024;

    public final String DEFAULT_TITLE = "标题";
    public final String DEFAULT_DESCRIPTION = "描述";


    ///////////////////////////////////////////////////////////////////////////
    // 工具
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取应用app icon
     */
    private byte[] getAppIcon() {
        // Compresses the app icon under the regular thumbnail limit; on an empty result it only
        // logs and still returns the null or empty array, so callers can receive no thumbnail.
        byte[] bytes = DGShareUtils.compressToBinary(DGShareUtils.getAppIcon(DGShareUtils.getContext()), WX_THUMB_LIMIT);
        if (bytes == null || bytes.length <= 0) {
            ShareLog.d("icon文件不存在");
        }
        return bytes;
    }

    /**
     * 获取图片的体积
     */
    private int getDGImageScale(DGImage img) {
        // A null image counts as size 0, so it never goes over a limit.
        if (img == null) {
            return 0;
        }
        if (img.getImageStyle() == DGImage.FILE_IMAGE) {
            return DGShareUtils.getAvailableLength(img.asFileImage());
        }

        return DGShareUtils.getAvailableLength(img.asBinImage());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 腾讯系
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 压缩缩略图
     */
    public byte[] getImageThumb(DGImage dgImage, boolean needAppIcon) {
        byte[] bytes = null;
        // dgImage itself must not be null; only a missing thumbnail is handled, and the icon
        // fallback applies only when needAppIcon is true, otherwise null or empty may be returned.
        if (dgImage.getThumbImage() != null) {
            bytes = DGShareUtils.compressToBinary(dgImage.getThumbImage().asBitmap(), WX_THUMB_LIMIT);
        }
        if (bytes == null || bytes.length <= 0) {
            if (needAppIcon) bytes = getAppIcon();
        }
        return bytes;
    }

    /**
     * QQ-provider
     */
    public String getProviderPath(File file, String packageName) {
        // 文件的地址
        Context context = DGShareUtils.getContext();
        if (file != null && context != null) {
            // Only a path-prefix check; any file outside the share directory is first copied there
            // under its own name so the FileProvider can serve it.
            boolean startsWith = file.getAbsolutePath().startsWith(DGShareUtils.getShareDir());
            if (!startsWith) {
                String shareFilepath = DGShareUtils.getShareFilepath(file.getName());
                DGShareUtils.copyFile(file.getAbsolutePath(), shareFilepath);
                file = new File(shareFilepath);
            }
            // The returned string is a content URI built from the app's authority, not a file
            // path.
            Uri uriForFile = FileProvider.getUriForFile(context, DGShareUtils.getAapAuthorities(), file);
            // Read access is granted only when a target package is given; with an empty name the
            // URI is returned without any grant.
            if (!TextUtils.isEmpty(packageName)) {
                context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return uriForFile.toString();
        }
        // Null file or null context yields null rather than a URI.
        return null;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 微信系
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 返回不超过限制大小的图片数据
     */
    public byte[] getStrictImageData(DGImage image) {
        int dgImageScale = getDGImageScale(image);
        byte[] data;
        // Over the limit, the bitmap form is recompressed to fit; otherwise the stored bytes are
        // returned unchanged.
        if (dgImageScale > IMAGE_LIMIT) {
            data = (DGShareUtils.compressToBinary(image.asBitmap(), IMAGE_LIMIT));
        } else {
            data = image.asBinImage();
        }
        return data;
    }

    /**
     * 限制描述的大小
     */
    public String objectSetDescription(BaseMedia baseObject) {
        String description = baseObject.getDescription();
        // Empty or null descriptions become "", unlike objectSetText, which substitutes
        // DEFAULT_DESCRIPTION.
        if (TextUtils.isEmpty(description)) return "";
        if (description.length() > DESC_LIMIT) {
            description = description.substring(0, DESC_LIMIT);
        }
        return description;
    }

    /**
     * 获取小程序的缩略图
     */
    public byte[] objectSetMInAppThumb(DGMin mInApp) {
        byte[] bytes;
        // Same fallback chain as objectSetThumb, but with the 120K limit and logging of which
        // source was used.
        if (mInApp.getThumbImage() == null) {
            bytes = getAppIcon();
        } else {
            bytes = DGShareUtils.compressToBinary(mInApp.getThumbImage().asBitmap(), WX_MIN_THUMB_LIMIT);
            if (bytes == null || bytes.length <= 0) {
                ShareLog.d("使用appIcon");
                bytes = getAppIcon();
            } else {
                ShareLog.d("MInAppThumb count:" + bytes.length);
            }
        }
        return bytes;
    }

    /**
     * 替换指定长度的文字
     */
    public String objectSetText(String text, int textLimit) {
        // An empty input is replaced by the default description string, so callers never get an
        // empty result from this method.
        if (TextUtils.isEmpty(text)) {
            return DEFAULT_DESCRIPTION;
        }
        if (text.length() > textLimit) {
            text = text.substring(0, textLimit);
        }
        return text;
    }

    /**
     * weixin-set-thumb
     */
    public byte[] objectSetThumb(BaseMedia baseObject) {
        byte[] bytes;
        // No thumbnail, or one that compresses to nothing, both end in the app icon, which itself
        // may be empty.
        if (baseObject.getThumbImage() == null) {
            bytes = getAppIcon();
        } else {
            bytes = DGShareUtils.compressToBinary(
                    baseObject.getThumbImage().asBitmap(), WX_THUMB_LIMIT
            );
            if (bytes == null || bytes.length <= 0) {
                bytes = getAppIcon();
            }
        }
        return bytes;
    }

    /**
     * 设置微信的title文字限制
     */
    public String objectSetTitle(BaseMedia baseObject) {
        String title = baseObject.getTitle();
        // Empty titles get DEFAULT_TITLE; longer ones keep only their first 512 chars.
        if (TextUtils.isEmpty(title)) {
            return DEFAULT_TITLE;
        }
        if (title.length() > TITLE_LIMIT) {
            title = title.substring(0, TITLE_LIMIT);
        }
        return title;
    }

    /**
     * 分享文本
     */
    public String objectSetText(String text) {
        return objectSetText(text, TEXT_LIMIT);
    }

    /**
     * 图片类型是否是本地文件
     */
    public boolean canFileValid(DGImage dgImage) {
        // Only checks that a File object exists; the file may still be missing on disk.
        File asFileImage = dgImage.asFileImage();
        return asFileImage != null;
    }

    /**
     * 系统版本是否不低于 Android N
     */
    public boolean checkAndroidNotBelowN() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Build.VERSION_CODES.N is API 24.
        return sdkVersion >= Build.VERSION_CODES.N;
    }

    ///////////////////////////////////////////////////////////////////////////


    public BaseMedia getBaseMedia() {
        return baseMedia;
    }

    /**
     * Setters change one field only, so baseMedia and the typed fields can stop pointing at the
     * same object.
     */
    public void setBaseMedia(BaseMedia baseMedia) {
        this.baseMedia = baseMedia;
    }

    public DGFile getDgFile() {
        return dgFile;
    }

    public void setDgFile(DGFile dgFile) {
        this.dgFile = dgFile;
    }

    public DGImage getDgImage() {
        return dgImage;
    }

    public void setDgImage(DGImage dgImage) {
        this.dgImage = dgImage;
    }

    public DGMin getDgMin() {
        return dgMin;
    }

    public void setDgMin(DGMin dgMin) {
        this.dgMin = dgMin;
    }

    public DGMusic getDgMusic() {
        return dgMusic;
    }

    public void setDgMusic(DGMusic dgMusic) {
        this.dgMusic = dgMusic;
    }

    public DGVideo getDgVideo() {
        return dgVideo;
    }

    public void setDgVideo(DGVideo dgVideo) {
        this.dgVideo = dgVideo;
    }

    public DGWeb getDgWeb() {
        return dgWeb;
    }

    public void setDgWeb(DGWeb dgWeb) {
        this.dgWeb = dgWeb;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String subString(String input, int maxLength) {
        // Null or empty input is returned as is; a 10-char string with maxLength 4 gives its first
        // 4 chars, and a negative maxLength on longer input throws.
        if (!TextUtils.isEmpty(input) && input.length() > maxLength) {
            return input.substring(0, maxLength);
        }
        return input;
    }

    public String getMusicTargetUrl(DGMusic music) {
        // An empty target URL falls back to the music's own URL.
        return TextUtils.isEmpty(music.getTargetUrl()) ? music.toUrl() : music.getTargetUrl();
    }

    public String getShareStrStyle() {
        String shareStyle;
        // Codes are powers of two from 1 to 64; e.g. 16 gives "music", and any other value, such
        // as 0, gives "error".
        switch (shareType) {
            case 1:
                shareStyle = "text";
                break;
            case 4:
                shareStyle = "web";
                break;
            case 3:
                shareStyle = "textandimage";
                break;
            case 2:
                shareStyle = "image";
                break;
            case 16:
                shareStyle = "music";
                break;
            case 32:
                shareStyle = "video";
                break;
            case 64:
                shareStyle = "file";
                break;
            case 8:
                shareStyle = "minapp";
                break;
            default:
                shareStyle = "error";
                break;
        }

        return shareStyle;
    }
}
