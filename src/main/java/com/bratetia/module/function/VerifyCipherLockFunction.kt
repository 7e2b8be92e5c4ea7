/*
 * Serves the verifyCipherLock bridge call by checking that a lock exists for the requested id and
 * then running either a gesture or a fingerprint check. Lock info comes from AuthManger, and the
 * requested type picks the path: type 1 goes through GestureProxy in verify mode and type 2
 * through UIBiometric. Each rejection or outcome on these paths goes to the bridge callback, and a
 * success carries a lockType and a fresh ticket from TicketManager.
 */
package com.bratetia.module.function

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.biometric.system.DGBiometricCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.biometric.DGBiometricModuleCode
import com.bratetia.module.biometric.DefaultCallback
import com.bratetia.module.biometric.LockResult
import com.bratetia.module.biometric.UIBiometric
import com.bratetia.module.biometric.VerifyParams
import com.bratetia.module.gesture.AuthManger
import com.bratetia.module.gesture.GestureProxy
import com.bratetia.module.gesture.IGestureResultListener
import com.bratetia.module.gesture.TicketManager

import org.json.JSONObject

class VerifyCipherLockFunction : JSFunctionBase<VerifyParams>() {

    override fun run(source: IBridgeSource, param: VerifyParams, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        DGLog.i("verify param: $param")
        // A null result means there is no lock record for param.id, and the check below treats it
        // like a record with neither gesture nor finger set.
        val info = AuthManger.getInstance().getLockInfo(param.id)
        if (info == null || !(info.gesture || info.finger)) {
            // 没有设置锁
            DGBiometricModuleCode.NON_SET_LOCK.apply {
                callback.onFail(errCode, errMsg)
            }
            return
        } else {
            // Each branch re-checks its own flag, so a record with only finger set still fails a
            // type 1 request with NON_SET_LOCK.
            if (param.type == 1) {
                // 手势
                if (!info.gesture) {
                    DGBiometricModuleCode.NON_SET_LOCK.apply {
                        callback.onFail(errCode, errMsg)
                    }
                    return
                }
                val activity = ActivityUtils.getActivityByContext(source.context())
                // Despite the method name, type "verify" makes the proxy open the gesture verify
                // screen instead of the create screen.
                GestureProxy.startCreateGesture(
                    activity as FragmentActivity,
                    type = "verify", param = param,
                    listener = object : IGestureResultListener<LockResult> {
                        override fun onCancel() {
                            DGBiometricCode.USER_CANCEL.apply {
                                callback.onFail(errCode, errMsg)
                            }
                        }

                        // The verify path hands over an empty LockResult, so only the fact of
                        // success matters here, and gesture success is reported as lockType 3.
                        override fun onSuccess(result: LockResult) {
                            callback.onSuccess(
                                mapOf(
                                    "lockType" to 3,
                                    "ticket" to TicketManager.randomTicket()
                                )
                            )
                        }

                        override fun onFailed(code: Int, message: String?) {
                            // The listener's code is dropped and replaced by INNER_ERROR, keeping
                            // only the message; the proxy raises this when no activity can handle
                            // the launch.
                            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, message)
                        }
                    })
                return
            } else if (param.type == 2) {
                // 指纹
                if (!info.finger) {
                    DGBiometricModuleCode.NON_SET_LOCK.apply {
                        callback.onFail(errCode, errMsg)
                    }
                    return
                }
                DGLog.i("发起指纹验证: $param")
                val activity = ActivityUtils.getActivityByContext(source.context()) ?: return
                UIBiometric.launcherBiometric(activity, param, object : DefaultCallback() {
                    override fun onError(errCode: Int, reason: String, resultJson: JSONObject?) {
                        "调用方，onError: $errCode, $reason, $resultJson"
                        // Biometric errors are passed on with their own code, reason and JSON
                        // unchanged, unlike the gesture path.
                        callback.onFail(errCode, reason, resultJson)
                    }

                    override fun onSuccess() {
                        // Fingerprint success is reported as lockType 1 with a new ticket.
                        callback.onSuccess(
                            mapOf(
                                "lockType" to 1,
                                "ticket" to TicketManager.randomTicket()
                            )
                        )
                    }
                })
            }
        }
    }

    override fun funcName(): String {
        return "verifyCipherLock"
    }
}
