/*
 * Declares a bare success-or-failure callback that carries no result data.
 */
package com.bratetia.library.push.core

interface PushCompatCallback {
    fun onSuccess()

    fun onFail()
}
