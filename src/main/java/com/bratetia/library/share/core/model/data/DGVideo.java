/*
 * Video media that takes four link strings from its only constructor; videoUrl and videoLowBandUrl
 * can also be changed later. The base mediaUrl stays empty, so isUrlMedia is false.
 */
package com.bratetia.library.share.core.model.data;

/**
 * 视频分享类型
 */
public class DGVideo extends BaseMedia {
    private String url;
    private String flashUrl;
    private String videoUrl;
    private String videoLowBandUrl;

    public DGVideo(String url, String flashUrl, String videoUrl, String videoLowBandUrl) {
        this.url = url;
        this.flashUrl = flashUrl;
        this.videoUrl = videoUrl;
        this.videoLowBandUrl = videoLowBandUrl;
    }


    public String getFlashUrl() {
        return flashUrl;
    }

    @Override
    public MediaType getMediaType() {
        // The media type is null, yet ShareContent still maps this class to VIDEO_STYLE by its
        // class.
        return null;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoLowBandUrl() {
        return videoLowBandUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoLowBandUrl(String videoLowBandUrl) {
        this.videoLowBandUrl = videoLowBandUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public byte[] toByte() {
        return new byte[0];
    }
}
