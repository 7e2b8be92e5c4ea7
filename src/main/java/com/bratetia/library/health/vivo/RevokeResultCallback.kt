/*
 * Adapts the auth fragment's ResultCallback to an IHealthResultListener for the revoke flow.
 * Success always reports true. Failure ignores its own code and message and forwards those of the
 * CallResult given at construction.
 */
package com.bratetia.library.health.vivo

import com.bratetia.library.health.IHealthResultListener
import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.bean.Permission

class RevokeResultCallback(
    private val listener: IHealthResultListener<Boolean>,
    private val result: CallResult<List<Permission>>
) : ResultCallback<Boolean> {
    override fun onSuccess(result: Boolean) {
        // 用户撤销授权的回调
        listener.onSuccess(true)
    }

    override fun onFailed(code: Int, msg: String?) {
        listener.onFailed(result.code, result.msg)
    }

    override fun onCancel() {
        listener.onCancel()
    }
}
