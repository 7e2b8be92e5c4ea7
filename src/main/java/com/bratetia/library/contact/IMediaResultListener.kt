/*
 * Contract for a picker result: success with a value, user cancellation, or failure with a code
 * that defaults to -1 and an optional message.
 */
package com.bratetia.library.contact

import org.json.JSONException

interface IMediaResultListener<T> {

    @Throws(JSONException::class)
    fun onSuccess(result: T)

    fun onCancel()

    fun onFailed(code: Int = -1, message: String?)
}
