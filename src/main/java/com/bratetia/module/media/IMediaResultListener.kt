/*
 * Reports a media result of type T, a failure with code and message, or a cancel.
 */
package com.bratetia.module.media

interface IMediaResultListener<T> {
    fun onSuccess(t: T)

    fun onFailed(errorCode: Int, errorMsg: String?)

    fun onCancel()
}
