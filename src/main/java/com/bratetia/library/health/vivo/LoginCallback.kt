/*
 * Bridges the SDK's login-page callback into a suspended coroutine, which is resumed with the
 * result that arrives.
 */
package com.bratetia.library.health.vivo

import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.OnCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LoginCallback(val continuation: CancellableContinuation<CallResult<Void>>) :
    OnCallback<Void> {
    /**
     * Passes the SDK result through as is.
     */
    override fun onCallResult(rsp: CallResult<Void>) {
        continuation.resume(rsp)
    }
}
