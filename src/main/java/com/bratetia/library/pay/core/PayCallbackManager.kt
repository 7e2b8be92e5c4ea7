/*
 * Holds one pending payment result callback in a process-wide singleton and forwards each outcome
 * to it. A caller registers the callback with setCurrent before a payment starts; eventSuccess or
 * eventFail then passes the result on and clears it, so events arriving with nothing registered
 * are dropped.
 */
package com.bratetia.library.pay.core

import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.api.IPayResultCallback
import kotlin.jvm.JvmOverloads
import org.json.JSONObject

/**
 * 支付结果回调
 */
class PayCallbackManager private constructor() {
    private var current: IPayResultCallback? = null


    private object Inner {
        val sInstance = PayCallbackManager()
    }

    fun eventSuccess(obj: Any?) {
        current?.onSuccess(obj)
        resetCurrent()
    }

    fun eventFail(message: String?, code: Int, data: JSONObject?) {
        eventFail(null, message, code, data)
    }

    @JvmOverloads
    fun eventFail(
        exception: Exception?,
        message: String? = exception?.message,
        code: Int = 90001,
        data: JSONObject? = null
    ) {
        current?.onFail(exception, message ?: DGPayCode.FAIL_INNER_ERROR.msg, code, data)
        resetCurrent()
    }

    fun resetCurrent() {
        current = null
    }

    fun getCurrent(): IPayResultCallback? {
        return current
    }

    fun setCurrent(callback: IPayResultCallback?) {
        current = callback
    }


    companion object {
        private const val TAG = "PayCallbackManager"

        fun get(): PayCallbackManager {
            return Inner.sInstance
        }
    }
}
