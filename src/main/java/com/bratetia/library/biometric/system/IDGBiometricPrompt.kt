/*
 * Defines the provider contract shared by DGBiometricManager and each platform provider.
 * DefaultBiometricBase implements authenticate as a sequence of guards: the hardware check, then
 * the enrolled-fingerprint check, then the subclass's authenticateByPlatform. Subclasses therefore
 * supply only the platform call, isSupport and init.
 */
package com.bratetia.library.biometric.system

import android.content.Context
import android.os.CancellationSignal

import java.security.KeyStore

interface IDGBiometricPrompt {
    fun isSupport():Boolean
    fun authenticate(
        context: Context,
        signal: CancellationSignal? = null,
        callback: IBiometricIdentifyCallback
    )
    fun authenticateApi(
        api: Int = 0,
        context: Context,
        signal: CancellationSignal? = null,
        callback: IBiometricIdentifyCallback
    )

    /**
     * 安全设备检查
     */
    fun isDeviceHasFeature(context: Context): Boolean

    /**
     * 用户录入指纹
     */
    fun hasFingerprint(context: Context): Boolean

    fun init(context: Context)

    abstract class DefaultBiometricBase : IDGBiometricPrompt {

        val KEYSTORE_NAME = "AndroidKeyStore"
        // The AndroidKeyStore is loaded when each provider is constructed, because load(null) must
        // run before the store can be used. getInstance throws if that keystore type is
        // unavailable.
        val keyStore = KeyStore.getInstance(KEYSTORE_NAME).apply {
            load(null)
        }

        override fun authenticate(
            context: Context,
            signal: CancellationSignal?,
            callback: IBiometricIdentifyCallback,
            ) {
            // Each failed check reports one onError and returns, so authenticateByPlatform runs
            // only on a device with the hardware and at least one enrolled fingerprint.
            if (!isDeviceHasFeature(context)) {
                callback.onError(DGBiometricCode.HW_NOT_SUPPORT.errCode,DGBiometricCode.HW_NOT_SUPPORT.errMsg)
                return
            }

            if (!hasFingerprint(context)) {
                callback.onError(DGBiometricCode.HAS_NO.errCode,DGBiometricCode.HAS_NO.errMsg)
                return
            }

            authenticateByPlatform(context, signal, callback)
        }

        abstract fun authenticateByPlatform(
            context: Context, signal: CancellationSignal?,
            callback: IBiometricIdentifyCallback
        )

        override fun hasFingerprint(context: Context): Boolean {
            return BiometricUtils.hasEnrolledFingerprints(context)
        }

        override fun isDeviceHasFeature(context: Context): Boolean {
            return BiometricUtils.isSupportFingerprint(context)
        }

        // Empty in this base class: calls made through it return without any callback.
        override fun authenticateApi(
            api: Int,
            context: Context,
            signal: CancellationSignal?,
            callback: IBiometricIdentifyCallback,
        ) {
        }
    }
}
