/*
 * Enables a quick-unlock method for a lock identifier. Type 1 opens gesture creation and, on
 * success, reports the resulting lock type and saves the gesture flag, its message and any
 * fingerprint flag. Any other type checks biometric hardware and enrolment, runs biometric
 * verification, and on success saves the fingerprint flag. Lock info is read and written through
 * AuthManger keyed by param.id, and failures and cancels go back to JS with a code.
 */
package com.bratetia.module.function

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.biometric.system.DGBiometricCode
import com.bratetia.library.biometric.system.DGBiometricManager
import com.bratetia.library.logger.DGLog
import com.bratetia.module.biometric.DefaultCallback
import com.bratetia.module.biometric.LockResult
import com.bratetia.module.biometric.UIBiometric
import com.bratetia.module.biometric.VerifyParams
import com.bratetia.module.gesture.AuthManger
import com.bratetia.module.gesture.GestureProxy
import com.bratetia.module.gesture.IGestureResultListener
import org.json.JSONObject

class SetCipherLockFunction : JSFunctionBase<VerifyParams>() {
    private val TAG = "DGBiometric-function"
    override fun run(
        source: IBridgeSource,
        param: VerifyParams,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        DGLog.i("$TAG, param: $param")
        // Any type other than 1 takes the biometric path, not only type 2.
        val type = param.type
        val identifier = param.id
        //1. 手势密码，2. 指纹、面容等生物识别
        if (type == 1) {
            // Here the context must resolve to a FragmentActivity or the cast throws, whereas the
            // biometric path returns on a null activity instead.
            GestureProxy.startCreateGesture(
                ActivityUtils.getActivityByContext(
                    source
                        .context()
                ) as FragmentActivity,
                "create",
                param,
                object : IGestureResultListener<LockResult> {
                    override fun onCancel() {
                        DGBiometricCode.USER_CANCEL.apply {
                            callback.onFail(this.errCode, this.errMsg)
                        }
                    }

                    override fun onSuccess(result: LockResult) {
                        val resultObject = JSONObject()
                        resultObject.put("result", true)
                        // Fingerprint wins: a result with both flags reports 2, gesture alone
                        // reports 1, and neither reports 0.
                        resultObject.put(
                            "lockType",
                            if (result.fingerprint) 2 else if (result.gesture) 1 else 0
                        )
                        // JS is answered before the lock info is saved below.
                        callback.onSuccess(resultObject)
                        // Each enabled flag is saved in its own read-then-update round on the same
                        // identifier, with gesture first.
                        if (result.gesture) {
                            val lockInfo =
                                AuthManger.getInstance().getLockInfo(identifier)
                            lockInfo.gesture = true
                            lockInfo.gestureMsg = result.gestureResult
                            AuthManger.getInstance().updateLockInfo(
                                identifier,
                                lockInfo
                            )
                        }
                        if (result.fingerprint) {
                            val lockInfo =
                                AuthManger.getInstance().getLockInfo(identifier)
                            lockInfo.finger = true
                            //更新信息
                            AuthManger.getInstance().updateLockInfo(
                                identifier,
                                lockInfo
                            )
                        }
                    }

                    // The listener's errorCode is replaced by INNER_ERROR; only the message is
                    // passed on.
                    override fun onFailed(errorCode: Int, message: String?) {
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, message)
                    }
                })
        } else {
            // Hardware support is checked before enrolled fingerprints. A device without the
            // feature reports HW_NOT_SUPPORT, and one with the feature but nothing enrolled
            // reports HAS_NO; both stop the call.
            if (!DGBiometricManager.sInstance.isDeviceHasFeature(source.context())) {
                DGBiometricCode.HW_NOT_SUPPORT.apply {
                    callback.onFail(this.errCode, this.errMsg)
                }
                return
            } else {
                if (!DGBiometricManager.sInstance.hasFingerprint(source.context())) {
                    DGBiometricCode.HAS_NO.apply {
                        callback.onFail(this.errCode, this.errMsg)
                    }
                    return
                }

            }

            // If no activity resolves from the context, the function returns here and the callback
            // is not called.
            val activity = ActivityUtils.getActivityByContext(
                source
                    .context()
            ) ?: return
            UIBiometric.launcherBiometric(
                activity, param,
                object : DefaultCallback() {
                    // The fingerprint flag is saved before JS is told the lock was set.
                    override fun onSuccess() {
                        val lockInfo =
                            AuthManger.getInstance().getLockInfo(identifier)
                        lockInfo.finger = true
                        //更新信息
                        AuthManger.getInstance().updateLockInfo(
                            identifier,
                            lockInfo
                        )
                        callback.onSuccess()
                    }

                    override fun onError(
                        errorCode: Int,
                        reason: String,
                        extra: JSONObject?
                    ) {
                        // Biometric errors reach JS with their own code, reason and extra,
                        // unchanged.
                        DGLog.i("$TAG, 调用方，onError: $errorCode, $reason, $extra")
                        callback.onFail(errorCode, reason, extra)
                    }
                }
            )
        }
    }

    override fun funcName(): String {
        return "setCipherLock"
    }
}
