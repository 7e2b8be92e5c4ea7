/*
 * Callback for asynchronous health results: a value, a failure code with message, or cancellation.
 */
package com.bratetia.library.health

interface IHealthResultListener<T> {

    fun onSuccess(result: T)

    fun onFailed(code: Int = -1, msg: String?)

    fun onCancel()
}
