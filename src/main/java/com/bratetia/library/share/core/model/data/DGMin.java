/*
 * Mini program share media. It holds the base URL, title and thumbnail, plus a path, a user name,
 * a program type, and the share ticket and forwarding flags, each behind a getter and setter. It
 * reports the WEBPAGE media type just as DGWeb does, but ShareContent still tells the two apart by
 * class and gives it MINAPP_STYLE.
 */
package com.bratetia.library.share.core.model.data;

/**
 * 小程序分享实体
 */
public class DGMin extends BaseMedia {

    /**
     * 分享的内容
     */
    private String path;

    /**
     * 微信的的用户名
     */
    private String userName;


    /**
     * 是否携带分享id
     */
    private boolean withShareTicket;

    /**
     * 微信的的小程序类型
     */
    private int miniType;
    /**
     * 是否禁止转发
     */
    private boolean disableForward;

    public DGMin(String mediaUrl) {
        super(mediaUrl);
    }


    @Override
    public MediaType getMediaType() {
        return MediaType.WEBPAGE;
    }

    public int getMiniType() {
        return miniType;
    }

    public void setMiniType(int miniType) {
        this.miniType = miniType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    public boolean isDisableForward() {
        return disableForward;
    }

    public void setDisableForward(boolean disableForward) {
        this.disableForward = disableForward;
    }

    @Override
    public byte[] toByte() {
        // The byte form is the thumbnail's bytes, or null when there is no thumbnail; the mini
        // program fields are not part of it.
        if (thumbImage != null) {
            return thumbImage.toByte();
        }
        return null;
    }
}
