package com.bratetia.library.health.vivo

import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.OnCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LoginCallback(val continuation: CancellableContinuation<CallResult<Void>>) :
    OnCallback {
    /**
     * Passes the SDK result through as is; the cast is unchecked, so data is not verified.
     */
    override fun onCallResult(rsp: CallResult<*>) {
        @Suppress("UNCHECKED_CAST")
        continuation.resume(rsp as CallResult<Void>)
    }
}
