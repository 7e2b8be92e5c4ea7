/*
 * Runs a fingerprint check through the older FingerprintManager API and turns its results into
 * IBiometricIdentifyCallback calls. init must run first to fetch the system service; without it,
 * authenticateByPlatform still loads or creates the key and cipher, but the safe call at the end
 * starts no scan. Each authentication loads or creates one AES key in the keystore under KEY_NAME,
 * wraps a cipher set up with it into a CryptoObject, and hands that and the caller's
 * CancellationSignal to the manager. The error path and a cancel listener share that optional
 * signal, and together they decide whether the caller hears cancel() or onError().
 */
package com.bratetia.library.biometric.system

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import org.json.JSONObject

import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

class SysBiometricApi23Provider : IDGBiometricPrompt.DefaultBiometricBase() {

    @Suppress("PrivatePropertyName")
    private val TAG = "DGBiometric-api23"

    val KEY_NAME = "com.bratetia.biometric_api_23"
    val KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
    val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
    val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
    /**
     * Joins the three key settings into the cipher transformation, which from the platform
     * constants reads "AES/CBC/PKCS7Padding".
     */
    val TRANSFORMATION = "$KEY_ALGORITHM/$BLOCK_MODE/$ENCRYPTION_PADDING"

    /**
     * Stays null until init runs, and every use is a safe call, so authenticating before init
     * starts no scan and reports nothing.
     */
    var mFingerprintManager: FingerprintManager? = null

    @SuppressLint("NewApi")
    override fun authenticateByPlatform(
        context: Context,
        cancel: CancellationSignal?,
        callback: IBiometricIdentifyCallback
    ) {
        var key: Key

        // step1 生成key
        val keyStore = KeyStore.getInstance(KEYSTORE_NAME)
        // A KeyStore must be loaded before isKeyEntry or getKey; an unloaded one throws.
        keyStore.load(null)

        // The key is generated only when the entry is missing, so every later authentication
        // reuses the same stored key.
        if (!keyStore.isKeyEntry(KEY_NAME)) {
            val keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, KEYSTORE_NAME)
            // The spec limits the key to CBC with PKCS7 padding, matching TRANSFORMATION, and
            // needs no user authentication, so the cipher can be set up before any finger is read.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setUserAuthenticationRequired(false)
                .build()
            keyGenerator.init(keyGenParameterSpec)
            key = keyGenerator.generateKey()
        } else {
            key = keyStore.getKey(KEY_NAME, null)
        }

        // step2 生成cipher
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The cipher is set to wrap mode and is only carried inside the CryptoObject; no data
        // passes through it here.
        cipher.init(Cipher.WRAP_MODE, key)

        // step3 生成CryptoObject
        val cryptoObject = FingerprintManager.CryptoObject(cipher)

        // step4 authenticate
        val authCallback = object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                super.onAuthenticationError(errorCode, errString)
                Logger.get().log(
                    TAG,
                    "onAuthenticationError: $errorCode, $errString"
                )

                // The listener registered below is cleared first, so cancel() here does not
                // deliver callback.cancel() ahead of the onError call that follows.
                cancel?.let {
                    // If the signal is already cancelled, its listener has already delivered
                    // callback.cancel(), and the onError below still follows it.
                    if (!it.isCanceled) {
                        it.setOnCancelListener(null)
                        it.cancel()
                    }
                }

                val errorData = mapOf<String, Any?>(
                    DGBiometricConstants.EXTRA_ERROR_CODE to errorCode,
                    DGBiometricConstants.EXTRA_ERROR_MSG to errString
                )

                val jsonObject = JSONObject(errorData)

                // Both the system cancel and the user cancel become USER_CANCEL, and any code not
                // listed becomes INNER_ERROR; the raw code and message always travel in
                // jsonObject.
                when (errorCode) {
                    FingerprintManager.FINGERPRINT_ERROR_CANCELED -> {
                        callback.onError(DGBiometricCode.USER_CANCEL.errCode, DGBiometricCode.USER_CANCEL.errMsg, jsonObject)
                    }
                    FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED -> {
                        callback.onError(DGBiometricCode.USER_CANCEL.errCode, DGBiometricCode.USER_CANCEL.errMsg, jsonObject)
                    }
                    FingerprintManager.FINGERPRINT_ERROR_LOCKOUT -> {
                        callback.onError(DGBiometricCode.LOCKOUT.errCode, DGBiometricCode.LOCKOUT.errMsg, jsonObject)
                    }
                    FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT -> {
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

                // A finger that does not match does not end the scan, so onFailed may be called
                // several times before a success or an error.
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

            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                super.onAuthenticationSucceeded(result)
                Logger.get().log(
                    TAG,
                    "onAuthenticationSucceeded: $result"
                )

                // The result and its CryptoObject are not inspected; a match alone counts as
                // success.
                callback.onSuccess()
            }
        }

        // This fires on cancel() from any source other than the error path above.
        cancel?.let {
            // CancellationSignal calls a newly set listener at once if the signal is already
            // cancelled, so a signal cancelled before this call still reaches callback.cancel().
            it.setOnCancelListener {
                Logger.get().log(TAG, "authenticate: cancel listener callback")
                callback.cancel()
            }
        }

        // Passes flags 0 and no Handler, with the caller's signal, which may be null.
        mFingerprintManager?.authenticate(cryptoObject, cancel, 0, authCallback, null)
    }

    override fun init(context: Context) {
        // getSystemService may return null on devices without the service, which leaves
        // mFingerprintManager null.
        mFingerprintManager = context.getSystemService(FingerprintManager::class.java)
    }

    override fun isSupport(): Boolean {
        // Reports support without checking for hardware or enrolled fingerprints.
        return true
    }
}
