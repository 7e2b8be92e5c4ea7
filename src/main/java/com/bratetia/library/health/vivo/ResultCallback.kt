/*
 * A callback for success, failure (the code defaults to -1) or user cancel.
 */
package com.bratetia.library.health.vivo

interface ResultCallback<T> {
    fun onSuccess(result: T)
    fun onFailed(code: Int = -1, msg: String?)
    fun onCancel()
}
