/*
 * Reports a gesture screen's outcome: success with a result, failure, or cancel.
 */
package com.bratetia.module.gesture

interface IGestureResultListener<T> {

    fun onSuccess(result: T)

    fun onFailed(code: Int = -1, message: String?)

    fun onCancel()
}
