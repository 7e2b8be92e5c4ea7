/*
 * String tag names for panel buttons and menu actions; every platform target shares the
 * menu.share. prefix, while open, save, refresh and copy-url use menu. alone.
 */
package com.bratetia.library.share.core.ui;

/**
 * Describe - 分享面板菜单按钮/或者操作对应的名字
 */
public interface ShareMenu {
    String OPEN = "menu.open";
    String SAVE = "menu.save";

    /**
     * 刷新
     */
    String REFRESH = "menu.refresh";
    /**
     * 复制链接
     */
    String COPY_URL = "menu.copyurl";

    String SHARE = "menu.share";

    /**
     * 微信
     */
    String WX_SESSION = "menu.share.wxsession";
    String WX_TIME_LINE = "menu.share.wxtimeline";
    String WX_FAVORITE = "menu.share.wxfavorite";
    String QQ = "menu.share.qq";
    String Q_ZONE = "menu.share.qzone";
    String DT_SESSION = "menu.share.dtsession";
    String WEI_BO = "menu.share.weibo";
    String WE_WORK = "menu.share.wework";
}
