/*
 * Catch-all failure with fixed code -1, matching CODE_INNER and the code BizCallback uses for
 * non-HTTP throwables.
 */
package com.bratetia.module.common.network.biz;

/**
 * 未知异常，错误码为 -1
 *
 */
public final class UnknownException extends com.bratetia.module.common.network.biz.BizException {
    
    public UnknownException(
    java.lang.String errorMessage,
    java.lang.Throwable realException) {
        super(-1, errorMessage, realException);
    }
}
