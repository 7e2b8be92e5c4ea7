package com.bratetia.library.share.core;

/**
 * 分享的枚举类型
 */
public enum DGSharePlatform {
    /**
     * 分享到 qq空间
     */
    QZONE,

    /**
     * 分享到 QQ 好友
     */
    QQ,

    /**
     * 分享到微信会话
     */
    WX_SESSION,

    /**
     * 分享到微信朋友圈
     */
    WX_TIME_LINE,

    /**
     * 分享到微信收藏
     */
    WX_FAVORITE,

    /**
     * 未知的分享
     */
    UNKNOWN
}
