/*
 * Share failure kinds, each holding a Chinese message for display.
 */
package com.bratetia.library.share.core.common;

/**
 * 分享错误码
 */
public enum ShareErrorCode {
    ShareFailed("分享失败"),
    NotInstall("应用未安装"),
    ShareDataTypeIllegal("分享类型不合法"),
    UnKnowCode("未知错误");

    private final String message;

    ShareErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
