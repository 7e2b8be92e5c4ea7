/*
 * Web page media: a page URL with an optional title, description and thumbnail. Its byte form is
 * the thumbnail's bytes, or null when there is no thumbnail.
 */
package com.bratetia.library.share.core.model.data;

/**
 * 网页类型
 */
public class DGWeb extends BaseMedia {

    public DGWeb(String mediaUrl) {
        super(mediaUrl);
    }

    /**
     * Unlike the one-argument form, title and description take whatever is passed, null included.
     */
    public DGWeb(String webpageUrl,String title, String des,DGImage thumbImage) {
        this.mediaUrl = webpageUrl;
        this.description = des;
        setThumb(thumbImage);
        setTitle(title);
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.WEBPAGE;
    }

    @Override
    public byte[] toByte() {
        if (thumbImage != null) {
            return thumbImage.toByte();
        }
        return null;
    }

    @Override
    public String toString() {
        return "DGWEB [media_url=" + mediaUrl + ", title=" + title + "media_url=" + mediaUrl
                + ", des=" + description + ", qzone_thumb=" + "]";
    }

}
