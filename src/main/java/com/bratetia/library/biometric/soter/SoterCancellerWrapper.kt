/*
 * Bridges an Android CancellationSignal to SOTER's canceller and lets one extra OnCancelListener
 * hear about cancellation from either side.
 */
package com.bratetia.library.biometric.soter

import android.os.CancellationSignal

import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller

internal class SoterCancellerWrapper(cancellationSignal: CancellationSignal?) :
    SoterBiometricCanceller() {
    val TAG = "DGBiometric-cancelWrapper"

    var mListener: CancellationSignal.OnCancelListener? = null

    fun setOnCancelListener(listener: CancellationSignal.OnCancelListener) {
        mListener = listener
    }

    /**
     * Cancelling the caller's signal asks SOTER to cancel asynchronously. mListener is read at
     * cancel time, so it must be set beforehand.
     */
    init {
        cancellationSignal?.setOnCancelListener {
            asyncCancelBiometricAuthentication()
            mListener?.onCancel()
        }
        // 回调CancellationSignal.OnCancelListener
        signalObj.setOnCancelListener {
            mListener?.onCancel()
        }
    }
}
