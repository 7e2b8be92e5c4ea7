/*
 * Network failure as a BizException with fixed code -2, the value of CODE_NETWORK, passing the
 * underlying exception on.
 */
package com.bratetia.module.common.network.biz;

/**
 * 网络异常，错误码为 -2
 *
 */
public final class NetworkBadException extends com.bratetia.module.common.network.biz.BizException {
    
    public NetworkBadException(
    java.lang.String errorMessage,
    java.lang.Throwable realException) {
        super(-2, errorMessage, realException);
    }
}
