/*
 * A share failure that carries a ShareErrorCode, with either a custom message or the code's own
 * message.
 */
package com.bratetia.library.share.core;

import com.bratetia.library.share.core.common.ShareErrorCode;

/**
 * 分享回调的错误封装
 */
public class DGShareException extends Exception {

    private ShareErrorCode errorCode;

    public DGShareException(ShareErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DGShareException(ShareErrorCode errorCode){
        // errorCode must not be null here, since getMessage is called on it.
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public ShareErrorCode getErrorCode(){
        return errorCode;
    }

}
