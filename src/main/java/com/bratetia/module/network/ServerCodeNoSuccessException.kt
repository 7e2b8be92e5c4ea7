/*
 * Raises a failed BizResult's errcode and errmsg as a BizException.
 */
package com.bratetia.module.network

import com.bratetia.module.network.biz.BizResult

class ServerCodeNoSuccessException(
    bean: BizResult<*>
) : BizException(
    bean.errcode,
    bean.errmsg,
    null,
    null
)
