/*
 * Holds the text and media of one share and classifies them into a Style code;
 * ShareActionModel.share stops with an error when that code is ERROR_STYLE.
 */
package com.bratetia.library.share.core.model.data;

import android.text.TextUtils;

import com.bratetia.library.share.core.common.IDGMedia;

/**
 * 分享内容
 */
public class ShareContent {

    public interface Style {

        /**
         * TEXT is 1 and IMAGE is 2, so TEXT_IMAGE is their sum, 3; the codes from MINAPP up are
         * powers of two.
         */
        int ERROR_STYLE = 0;
        int TEXT_STYLE = 1;
        int IMAGE_STYLE = 2;
        int TEXT_IMAGE_STYLE = 3;
        int WEB_STYLE = 4;
        int MINAPP_STYLE = 8;
        int MUSIC_STYLE = 16;
        int VIDEO_STYLE = 32;
        int FILE_STYLE = 64;
    }

    /**
     * 分享的文本
     */
    public String mText = "";

    /**
     * 分享的媒体内容
     */
    public IDGMedia mMedia;

    /**
     * The media's class decides the style, and the text matters only when there is no media or the
     * media is an image. For example, null media with "" gives ERROR_STYLE, an image with "hi"
     * gives TEXT_IMAGE_STYLE, and a DGWeb gives WEB_STYLE whatever the text. Null text with no
     * media, or media of any unlisted class, gives ERROR_STYLE.
     */
    public int getShareType() {
        if (mMedia == null) {
            return TextUtils.isEmpty(mText) ? Style.ERROR_STYLE : Style.TEXT_STYLE;
        } else if (mMedia instanceof DGImage) {
            return TextUtils.isEmpty(mText) ? Style.IMAGE_STYLE : Style.TEXT_IMAGE_STYLE;
        } else if (mMedia instanceof DGWeb) {
            return Style.WEB_STYLE;
        } else if (mMedia instanceof DGMin) {
            return Style.MINAPP_STYLE;
        } else if (mMedia instanceof DGMusic) {
            return Style.MUSIC_STYLE;
        } else if (mMedia instanceof DGVideo) {
            return Style.VIDEO_STYLE;
        } else if (mMedia instanceof DGFile) {
            return Style.FILE_STYLE;
        }
        return Style.ERROR_STYLE;
    }
}
