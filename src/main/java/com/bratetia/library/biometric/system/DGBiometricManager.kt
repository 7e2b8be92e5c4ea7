/*
 * Holds one shared, ordered list of biometric providers and dispatches calls to them. authenticate
 * hands the request to the first provider whose isSupport returns true, and authenticateApi can
 * instead target a provider by index. init fans out to every registered provider, so providers
 * must be added before init.
 */
package com.bratetia.library.biometric.system

import android.content.Context
import android.os.CancellationSignal

class DGBiometricManager private constructor() : IDGBiometricPrompt {

    companion object {
        val sInstance = DGBiometricManager()
        val TAG = "DGBiometric-Manager"
    }

    private val providers = mutableListOf<IDGBiometricPrompt>()
    fun addProvider(provider: IDGBiometricPrompt) {
        providers.add(provider)
    }

    override fun authenticate(
        context: Context,
        signal: CancellationSignal?,
        callback: IBiometricIdentifyCallback,
        ) {
        try {
            // If no provider reports support, the loop ends without calling the callback. Only
            // exceptions thrown synchronously are caught and turned into INNER_ERROR.
            for (provider in providers) {
                if (provider.isSupport()) {
                    provider.authenticate(context, signal, callback)
                    return
                }
            }
        } catch (e: Exception) {
            Logger.get().log(TAG, "authenticate fail.", e)
            callback.onError(DGBiometricCode.INNER_ERROR.errCode,DGBiometricCode.INNER_ERROR.errMsg)
        }
    }

    override fun authenticateApi(
        api: Int,
        context: Context,
        signal: CancellationSignal?,
        callback: IBiometricIdentifyCallback,
    ) {
        Logger.get().log(TAG, "api = $api")
        if (api == -1) {
            authenticate(context, signal, callback)
        } else {
            // Any value other than -1 indexes providers directly and skips isSupport. An index
            // outside 0 until providers.size throws IndexOutOfBoundsException, which is not caught
            // here.
            providers[api].authenticate(context, signal, callback)
        }
    }

    override fun hasFingerprint(context: Context): Boolean {
        return BiometricUtils.hasEnrolledFingerprints(context)
    }

    override fun init(context: Context) {
        for (provider in providers) {
            provider.init(context)
        }
    }

    override fun isDeviceHasFeature(context: Context): Boolean {
        return BiometricUtils.isSupportFingerprint(context)
    }

    override fun isSupport(): Boolean {
        return true
    }
}
