/*
 * Media that can be shared, with its kind and its byte and URL forms.
 */
package com.bratetia.library.share.core.common;

/**
 * 分享的媒体
 */
public interface IDGMedia {

    enum MediaType {
        IMAGE, WEBPAGE, MUSIC
    }

    MediaType getMediaType();

    byte[] toByte();

    String toUrl();
}
