/*
 * Wraps a file path as share media; it reports a null media type and an empty byte array, so only
 * its URL carries data.
 */
package com.bratetia.library.share.core.model.data;

/**
 * 文件分享
 */
public class DGFile extends BaseMedia {

    public DGFile(String mediaUrl) {
        super(mediaUrl);
    }

    @Override
    public MediaType getMediaType() {
        return null;
    }


    @Override
    public byte[] toByte() {
        return new byte[0];
    }
}
