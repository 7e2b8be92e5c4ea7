/*
 * Receives authentication outcomes from providers; onError carries an optional JSONObject with the
 * underlying error code and message.
 */
package com.bratetia.library.biometric.system

import org.json.JSONObject

interface IBiometricIdentifyCallback {
    fun onSuccess()
    fun onStartAuthentication()
    fun onFailed()
    fun onError(errCode: Int, errMsg: String, extra: JSONObject? = null)

    fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?)
    fun cancel()
}
