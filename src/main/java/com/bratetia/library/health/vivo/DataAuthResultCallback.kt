/*
 * Completes the authorization flow by resuming the coroutine once with a Boolean result. Success
 * yields true under code 100 and the message "success".
 */
package com.bratetia.library.health.vivo

import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.OnCallback
import com.vivo.healthservice.kit.bean.Permission
import com.vivo.healthservice.kit.utils.ResultUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class DataAuthResultCallback(val continuation: CancellableContinuation<CallResult<Boolean>>) :
    OnCallback<List<Permission>> {
    override fun onCallResult(rsp: CallResult<List<Permission>>) {
        if (rsp.isSuccess) {
            continuation.resume(
                ResultUtils.buildResult(
                    100,
                    "success",
                    true
                )
            )
        } else {
            // Failure yields false with the SDK's own code and message, so callers can tell the
            // SDK's reasons apart.
            continuation.resume(
                ResultUtils.buildResult(
                    rsp.code,
                    rsp.msg,
                    false
                )
            )
        }
    }
}
