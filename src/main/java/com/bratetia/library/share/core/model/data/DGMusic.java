/*
 * Music media that holds five link strings. url and flashUrl can only be set through the
 * five-argument constructor, while the other three also have setters. The no-argument form leaves
 * all five null. mediaUrl keeps its empty default from BaseMedia(), so isUrlMedia is false.
 */
package com.bratetia.library.share.core.model.data;

/**
 * 音频分享类型
 */
public class DGMusic extends BaseMedia {
    /**
     * 音乐链接
     */
    private String url;
    /**
     * 歌曲流媒体链接地址
     */
    private String flashUrl;
    private String targetUrl;
    private String lowBandUrl;
    private String lowBandDataUrl;

    public DGMusic() {

    }

    public DGMusic(String url, String flashUrl, String targetUrl, String lowBandUrl, String lowBandDataUrl) {
        this.url = url;
        this.flashUrl = flashUrl;
        this.targetUrl = targetUrl;
        this.lowBandUrl = lowBandUrl;
        this.lowBandDataUrl = lowBandDataUrl;
    }

    public String getFlashUrl() {
        return flashUrl;
    }

    public String getLowBandDataUrl() {
        return lowBandDataUrl;
    }

    public String getLowBandUrl() {
        return lowBandUrl;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.MUSIC;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setLowBandDataUrl(String lowBandDataUrl) {
        this.lowBandDataUrl = lowBandDataUrl;
    }

    public void setLowBandUrl(String lowBandUrl) {
        this.lowBandUrl = lowBandUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public byte[] toByte() {
        // No payload bytes: this returns an empty array rather than null, unlike DGWeb and DGMin,
        // which return their thumbnail's bytes.
        return new byte[0];
    }
}
