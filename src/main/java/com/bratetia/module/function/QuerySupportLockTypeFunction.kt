/*
 * Answers which lock types are available, either from the device or from what the user has
 * enabled. With system true, which is the default when the key is missing, it returns 3 if the
 * device has the biometric feature and 1 otherwise. With system false it reads the identifier's
 * lock info and returns a bit mask.
 */
package com.bratetia.module.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.biometric.system.DGBiometricManager
import com.bratetia.module.DGLockConstants
import com.bratetia.module.gesture.AuthManger
import com.bratetia.module.gesture.LockInfo
import org.json.JSONObject

class QuerySupportLockTypeFunction : JSFunctionBase<JSONObject>() {
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        if (param.optBoolean("system", true)) {
            val support =
                if (DGBiometricManager.sInstance.isDeviceHasFeature(source.context())) 3 else 1
            callback.onSuccess(
                mapOf(
                    "lockType" to
                            support
                )
            )
        } else {
            //查询快捷解锁的类型
            var identifier = param.optString(
                "identifier",
                DGLockConstants.GLOBAL_IDENTIFIER
            )
            // An empty identifier also falls back to the global identifier.
            if (identifier.isNullOrEmpty()) {
                identifier = DGLockConstants.GLOBAL_IDENTIFIER
            }
            val lockInfo: LockInfo? =
                AuthManger.getInstance().getLockInfo(identifier)
            // Gesture sets bit 1 and fingerprint sets bit 2, so both give 3, fingerprint alone
            // gives 2, and no lock info gives 0.
            var code = 0
            if (lockInfo?.gesture == true) {
                code = 1
            }
            if (lockInfo?.finger == true) {
                code = code or 2
            }
            callback.onSuccess(mapOf("lockType" to code))
        }
    }

    override fun funcName(): String {
        return "querySupportLockType"
    }
}
