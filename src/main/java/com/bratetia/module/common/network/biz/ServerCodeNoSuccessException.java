/*
 * Copies a result body's errcode and errmsg into a BizException with no cause, so the bean must be
 * non-null.
 */
package com.bratetia.module.common.network.biz;

/**
 * API的业务code不是成功。
 *
 */
public final class ServerCodeNoSuccessException extends com.bratetia.module.common.network.biz.BizException {
    
    public ServerCodeNoSuccessException(
    com.bratetia.module.common.network.biz.BizResult<?> bean) {
        super(bean.getErrcode(), bean.getErrmsg(), null);
    }
}
