/*
 * Runs fingerprint authentication through the Tencent SOTER wrapper as a DefaultBiometricBase
 * provider. After the base class has checked the hardware and enrollment, authenticateByPlatform
 * calls prepareKey. prepareKey asks SOTER to prepare an auth key and, only on success, calls
 * requestAuthorizeAndSign. That method wraps the caller's CancellationSignal, builds an
 * AuthenticationParam and forwards each SOTER state event to the IBiometricIdentifyCallback, so
 * every outcome reaches the caller through the callback rather than a return value. init and
 * isSupport are separate from this path and keep no state.
 */
package com.bratetia.library.biometric.soter

import android.content.Context
import android.os.Build
import android.os.CancellationSignal

import com.bratetia.library.biometric.system.DGBiometricCode
import com.bratetia.library.biometric.system.DGBiometricConstants
import com.bratetia.library.biometric.system.IBiometricIdentifyCallback
import com.bratetia.library.biometric.system.IDGBiometricPrompt
import com.bratetia.library.biometric.system.Logger
import com.tencent.soter.wrapper.SoterWrapperApi
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam
import com.tencent.soter.wrapper.wrap_task.InitializeParam

import org.json.JSONObject

class SoterBiometricProvider:IDGBiometricPrompt.DefaultBiometricBase() {
    val TAG = "DGBiometric-soter"


    override fun authenticateByPlatform(
        context: Context,
        signal: CancellationSignal?,
        callback: IBiometricIdentifyCallback,
    ) {
        // Key preparation comes first, and the authentication request is issued only from
        // prepareKey's success branch, so a key failure ends the flow with a single onError.
        prepareKey(context, signal, callback)
    }

    override fun init(context: Context) {
        Logger.get().log(TAG, "初始化soter: ")
        val param = InitializeParam.InitializeParamBuilder()
            .setScenes(0)
            .build()
        // The init result is only logged and nothing is stored, so a failed init changes neither
        // isSupport nor a later authenticate call.
        SoterWrapperApi.init(context, {
            Logger.get().log(TAG, "初始化结果：" + it)
        }, param)
    }

    /**
     * Support is decided from Build fields alone: two exact Build.PRODUCT values and one
     * Build.MANUFACTURER value (compared ignoring case) return false, and every other device
     * returns true. DGBiometricManager uses this result to skip this provider and try the next
     * one.
     */
    override fun isSupport(): Boolean {
        if ("LYA-AL00L" == Build.PRODUCT || "nikel" == Build.PRODUCT || "vivo".equals(
                Build.MANUFACTURER,
                true
            )
        ) {
            return false
        }
        return true
    }

    private fun prepareKey(
        context: Context,
        signal: CancellationSignal?,
        callback: IBiometricIdentifyCallback
    ) {
        // The completion lambda receives SOTER's result. Success chains into
        // requestAuthorizeAndSign with the same context, signal and callback, and failure reports
        // INNER_ERROR.
        SoterWrapperApi.prepareAuthKey({ result ->
            if (result.isSuccess) {
                requestAuthorizeAndSign(context, signal, callback)
            } else {
                Logger.get().log(TAG, "prepareKey: 失败，" + result)
                // SOTER's errCode and errMsg travel in the extra JSONObject under EXTRA_ERROR_CODE
                // and EXTRA_ERROR_MSG, so the caller gets the generic code plus the underlying
                // cause.
                callback.onError(DGBiometricCode.INNER_ERROR.errCode, DGBiometricCode.INNER_ERROR.errMsg, JSONObject(mapOf(DGBiometricConstants.EXTRA_ERROR_CODE to result.errCode,DGBiometricConstants.EXTRA_ERROR_MSG to result.errMsg)))
            }
        }, false, true, 0, null, null)
    }

    private fun requestAuthorizeAndSign(
        context: Context,
        signal: CancellationSignal?,
        callback: IBiometricIdentifyCallback,
    ) {
        // The wrapper ties the caller's CancellationSignal to SOTER's canceller, so cancelling
        // that signal asks SOTER to cancel. With a null signal, only SOTER's own cancellation path
        // remains.
        val cancellerWrapper = SoterCancellerWrapper(signal)
        val param = AuthenticationParam.AuthenticationParamBuilder()
            .setScene(0)
            .setPrefilledChallenge("test challenge")
            .setContext(context)
            .setBiometricType(1)
            .setSoterBiometricCanceller(cancellerWrapper)
            .setSoterBiometricStateCallback(object : SoterBiometricStateCallback() {
                override fun onAuthenticationCancelled() {
                    Logger.get().log(
                        TAG,
                        "[SoterBiometricStateCallback] onAuthenticationCancelled: "
                    )
                    callback.cancel()
                }

                override fun onAuthenticationError(errorCode: Int, message: CharSequence?) {
                    Logger.get().log(
                        TAG,
                        "[SoterBiometricStateCallback] onAuthenticationError: $errorCode, $message"
                    )
                    // Codes 10308 and 10309 are translated to LOCKOUT and LOCKOUT_PERMANENT, and
                    // any other code becomes INNER_ERROR. In all three cases the raw code and
                    // message stay in the extra JSON; for example, 10309 yields LOCKOUT_PERMANENT
                    // with EXTRA_ERROR_CODE 10309.
                    when (errorCode) {
                        10308 -> {
                            callback.onError(
                                DGBiometricCode.LOCKOUT.errCode,DGBiometricCode.LOCKOUT.errMsg, JSONObject(
                                    mapOf(
                                        DGBiometricConstants.EXTRA_ERROR_CODE to errorCode,
                                        DGBiometricConstants.EXTRA_ERROR_MSG to message
                                    )
                                )
                            )
                        }
                        10309 -> {
                            callback.onError(
                                DGBiometricCode.LOCKOUT_PERMANENT.errCode,DGBiometricCode.LOCKOUT_PERMANENT.errMsg,JSONObject(
                                    mapOf(
                                        DGBiometricConstants.EXTRA_ERROR_CODE to errorCode,
                                        DGBiometricConstants.EXTRA_ERROR_MSG to message
                                    )
                                )
                            )
                        }
                        else -> {
                            callback.onError(
                                DGBiometricCode.INNER_ERROR.errCode,DGBiometricCode.INNER_ERROR.errMsg,JSONObject(
                                    mapOf(
                                        DGBiometricConstants.EXTRA_ERROR_CODE to errorCode,
                                        DGBiometricConstants.EXTRA_ERROR_MSG to message
                                    )
                                )
                            )
                        }
                    }
                }

                // A rejected attempt maps to onFailed, not onError.
                override fun onAuthenticationFailed() {
                    Logger.get().log(
                        TAG,
                        "[SoterBiometricStateCallback] onAuthenticationFailed: "
                    )
                    callback.onFailed()
                }

                override fun onAuthenticationHelp(helpCode: Int, message: CharSequence?) {
                    Logger.get().log(
                        TAG,
                        "[SoterBiometricStateCallback] onAuthenticationHelp: $helpCode, $message"
                    )
                    callback.onAuthenticationHelp(helpCode,message)
                }

                override fun onAuthenticationSucceed() {
                    Logger.get().log(
                        TAG,
                        "[SoterBiometricStateCallback] onAuthenticationSucceed: "
                    )
                    callback.onSuccess()
                }

                override fun onStartAuthentication() {
                    Logger.get().log(
                        TAG,
                        "[SoterBiometricStateCallback] onStartAuthentication: "
                    )
                    callback.onStartAuthentication()
                }

            }).build()
        // This result lambda only logs; outcomes reach the caller solely through the state
        // callback above.
        SoterWrapperApi.requestAuthorizeAndSign({
            Logger.get().log(TAG, "requestAuthorizeAndSign: " + it)
        }, param)
    }
}
