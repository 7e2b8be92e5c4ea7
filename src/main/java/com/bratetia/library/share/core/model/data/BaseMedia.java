/*
 * Common state for the shareable media types: a media URL, a title, a description and an optional
 * thumbnail image. Subclasses supply the media type and the byte form. Title and description start
 * empty rather than null.
 */
package com.bratetia.library.share.core.model.data;

import android.text.TextUtils;

import com.bratetia.library.share.core.common.IDGMedia;

/**
 * 媒体类型基类
 */
public abstract class BaseMedia implements IDGMedia {

    protected String mediaUrl;
    protected String title;
    protected String description;
    protected DGImage thumbImage;

    public BaseMedia() {
        this.mediaUrl = "";
        this.title = "";
        this.description = "";
    }

    public BaseMedia(String mediaUrl) {
        this.title = "";
        this.description = "";
        this.mediaUrl = mediaUrl;
    }

    public String getDescription() {
        return description;
    }

    public DGImage getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only a null or empty URL counts as not URL media, so BaseMedia(null) stores null and reports
     * false.
     */
    public boolean isUrlMedia() {
        return !TextUtils.isEmpty(this.mediaUrl);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(DGImage thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toUrl() {
        return mediaUrl;
    }


}
