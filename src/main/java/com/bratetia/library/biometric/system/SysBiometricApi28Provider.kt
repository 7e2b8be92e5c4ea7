/*
 * Runs biometric authentication through the platform BiometricPrompt on API 28 and up, signing
 * with an EC key kept in the keystore and turning prompt results into IBiometricIdentifyCallback
 * calls. init builds the prompt with a title and a cancel button, and it must run before
 * authenticateByPlatform, because the prompt is reached through a safe call.
 * authenticateByPlatform stores the callback and a CancellationSignal in fields, loads or creates
 * the key pair, and passes a SHA256withECDSA Signature as the CryptoObject. The cancel button
 * reads the stored signal, so it relies on authenticateByPlatform having set mCancellationSignal
 * first.
 */
package com.bratetia.library.biometric.system

import android.content.Context
import android.content.DialogInterface
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.annotation.RequiresApi

import androidx.core.content.ContextCompat

import org.json.JSONObject

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec

@RequiresApi(Build.VERSION_CODES.P)
class SysBiometricApi28Provider : IDGBiometricPrompt.DefaultBiometricBase() {

    val TAG = "DGBiometric-api28"
    val KEY_NAME = "com.bratetia.biometric_api_28"
    /**
     * Set on each authentication to the caller's signal or a fresh one; the prompt's cancel button
     * reads this field.
     */
    lateinit var mCancellationSignal: CancellationSignal
    var mBiometricPrompt: BiometricPrompt? = null
    lateinit var mCallback: IBiometricIdentifyCallback

    override fun authenticateByPlatform(
        context: Context,
        cancel: CancellationSignal?,
        callback: IBiometricIdentifyCallback
    ) {
        mCallback = callback
        // A new signal stands in when the caller passes none, so the prompt and the cancel button
        // always have one. Any cancel of this signal, including one from the button, reports
        // callback.cancel().
        mCancellationSignal = (cancel ?: CancellationSignal()).apply {
            setOnCancelListener {
                Logger.get().log(TAG, "authenticateByPlatform: 监听到取消信号")
                callback.cancel()
            }
        }

        // When the alias exists, the stored pair is rebuilt: the public half comes from the
        // entry's certificate and the private half from getKey, cast to PrivateKey.
        val rsaKeyPair: KeyPair = if (keyStore.containsAlias(KEY_NAME)) {
            KeyPair(keyStore.getCertificate(KEY_NAME).publicKey, keyStore.getKey(KEY_NAME, null).let {
                it as PrivateKey
            })
        } else {
            val keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                KEYSTORE_NAME
            )
            // The key can only sign, on the secp256r1 curve, with SHA-256, SHA-384 or SHA-512
            // digests. It needs no user authentication, so initSign below succeeds before the
            // prompt is shown.
            val builder: KeyGenParameterSpec.Builder =
                KeyGenParameterSpec.Builder(
                    KEY_NAME,
                    KeyProperties.PURPOSE_SIGN
                )
                    .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                    .setDigests(
                        KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA384,
                        KeyProperties.DIGEST_SHA512
                    )
                    .setUserAuthenticationRequired(false)
            builder.setInvalidatedByBiometricEnrollment(true)
            keyPairGenerator.initialize(builder.build())
            keyPairGenerator.generateKeyPair()
        }

        // Of the three digests the key allows, only SHA-256 is used. initSign runs here, before
        // the Signature is wrapped in the CryptoObject.
        val signature = Signature.getInstance("SHA256withECDSA").apply {
            initSign(rsaKeyPair.private)
        }

        // Callbacks run on the main thread through the context's main executor. If init was not
        // called, mBiometricPrompt is null and no prompt appears.
        mBiometricPrompt?.authenticate(
            BiometricPrompt.CryptoObject(signature),
            mCancellationSignal,
            ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    super.onAuthenticationError(errorCode, errString)
                    Logger.get().log(
                        TAG,
                        "onAuthenticationError: $errorCode, $errString"
                    )

                    val errorData = mapOf<String, Any?>(
                        DGBiometricConstants.EXTRA_ERROR_CODE to errorCode,
                        DGBiometricConstants.EXTRA_ERROR_MSG to errString
                    )

                    val jsonObject = JSONObject(errorData)

                    // User cancel, lockout and permanent lockout map to their library codes, and
                    // missing hardware is reported with the LOCKOUT_PERMANENT code. Every other
                    // code, including BIOMETRIC_ERROR_CANCELED, becomes INNER_ERROR, and the raw
                    // values always stay in jsonObject.
                    when (errorCode) {
                        BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED -> {
                            callback.onError(DGBiometricCode.USER_CANCEL.errCode, DGBiometricCode.USER_CANCEL.errMsg, jsonObject)
                        }
                        BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT -> {
                            callback.onError(DGBiometricCode.LOCKOUT.errCode, DGBiometricCode.LOCKOUT.errMsg, jsonObject)
                        }
                        BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT -> {
                            callback.onError(
                                DGBiometricCode.LOCKOUT_PERMANENT.errCode,
                                DGBiometricCode.LOCKOUT_PERMANENT.errMsg,
                                jsonObject
                            )
                        }
                        BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT -> {
                            callback.onError(
                                DGBiometricCode.LOCKOUT_PERMANENT.errCode,
                                DGBiometricCode.LOCKOUT_PERMANENT.errMsg,
                                jsonObject
                            )
                        }
                        else -> {
                            callback.onError(DGBiometricCode.INNER_ERROR.errCode, DGBiometricCode.INNER_ERROR.errMsg, jsonObject)
                        }
                    }
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Logger.get().log(
                        TAG,
                        "onAuthenticationFailed: "
                    )

                    // Called for each rejected attempt while the prompt stays open.
                    callback.onFailed()
                }

                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                    super.onAuthenticationHelp(helpCode, helpString)
                    Logger.get().log(
                        TAG,
                        "onAuthenticationHelp: $helpCode, $helpString"
                    )
                    // Help codes and text are passed through without mapping.
                    callback.onAuthenticationHelp(helpCode, helpString)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                    super.onAuthenticationSucceeded(result)
                    Logger.get().log(
                        TAG,
                        "onAuthenticationSucceeded: $result"
                    )
                    // The signed CryptoObject in result is not used; success is reported with no
                    // data.
                    callback.onSuccess()
                }
            }
        )
    }

    override fun init(context: Context) {
        // The title and the button text are fixed strings, and the button's listener runs on the
        // main executor.
        mBiometricPrompt = BiometricPrompt.Builder(context)
            .setTitle("请验证指纹")
            .setNegativeButton(
                "取消",
                ContextCompat.getMainExecutor(context),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        Logger.get().log(
                            TAG,
                            "用户点击系统弹窗取消"
                        )
                        // Cancelling the signal runs the listener set in authenticateByPlatform,
                        // which already calls callback.cancel().
                        if(!mCancellationSignal.isCanceled) {
                            Logger.get().log(
                                TAG,
                                "通知系统释放指纹识别模块"
                            )
                            // The isCanceled check means a second click does not cancel an already
                            // cancelled signal again.
                            mCancellationSignal.cancel()
                        }
                    }
                }
            )
            .build()
    }

    override fun isSupport(): Boolean {
        // Matches the class's RequiresApi level and does not check for hardware or enrolment.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }
}
