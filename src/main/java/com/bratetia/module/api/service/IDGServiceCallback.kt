/*
 * Generic callback with three outcomes: success with data, failure with optional code, description
 * and extra data, or cancel.
 */
package com.bratetia.module.api.service

interface IDGServiceCallback<T> {
    fun success(data: T)
    fun fail(code: Int?, desc: String?, data: Any? = null)
    fun cancel()
}
