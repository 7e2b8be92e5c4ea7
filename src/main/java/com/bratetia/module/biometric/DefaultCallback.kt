/*
 * Base identify callback that turns cancel into an onError call with the USER_CANCEL code and
 * message, and ignores start, failure and help events.
 */
package com.bratetia.module.biometric

import com.bratetia.library.biometric.system.DGBiometricCode
import com.bratetia.library.biometric.system.IBiometricIdentifyCallback

abstract class DefaultCallback: IBiometricIdentifyCallback {
    override fun cancel() {
        val code = DGBiometricCode.USER_CANCEL
        onError(code.errCode, code.errMsg)
    }

    override fun onStartAuthentication() {
    }

    override fun onFailed() {
    }

    override fun onAuthenticationHelp(helpCode: Int, message: CharSequence?) {

    }
}
