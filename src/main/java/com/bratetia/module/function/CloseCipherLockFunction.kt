/*
 * Turns off quick-unlock methods for a lock identifier once the caller's ticket verifies. Type 1
 * clears fingerprint, type 2 clears gesture and its stored message, and type 3 clears both. The
 * lock info is saved through AuthManger, then true is posted on the close_verify event bus and JS
 * is told the call succeeded.
 */
package com.bratetia.module.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bratetia.module.biometric.DGBiometricModuleCode
import com.bratetia.module.biometric.VerifyParams
import com.bratetia.module.gesture.AuthManger
import com.bratetia.module.gesture.TicketManager

class CloseCipherLockFunction : JSFunctionBase<VerifyParams>() {
    override fun run(
        source: IBridgeSource,
        param: VerifyParams,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // Only types 1 to 3 pass; for example, type 0 or type 4 fails here with
        // INVALID_PARAMETER_TYPE before any ticket check.
        if (param.ticket == null || param.type < 1 || param.type > 3) {
            callback.onFail(
                DGBridgeCode.INVALID_PARAMETER_TYPE.errCode,
                "ticket为空或type值错误"
            )
            return
        }
        param.ticket?.apply {
            val id = param.id
            // The lock info is read before verification but is only changed and saved when the
            // ticket verifies. A bad ticket leaves it untouched and reports TICKET_ERROR.
            val lockInfo = AuthManger.getInstance().getLockInfo(id)
            if (TicketManager.verifyTicket(this)) {
                when (param.type) {
                    1 -> {
                        lockInfo.finger = false
                    }
                    2 -> {
                        lockInfo.gesture = false
                        lockInfo.gestureMsg = null
                    }
                    else -> {
                        lockInfo.finger = false
                        lockInfo.gesture = false
                        lockInfo.gestureMsg = null
                    }
                }
                //更新信息
                AuthManger.getInstance().updateLockInfo(
                    id,
                    lockInfo
                )
                LiveEventBus.get<Boolean>("close_verify").post(true)
                callback.onSuccess()
            } else {
                DGBiometricModuleCode.TICKET_ERROR.apply {
                    callback.onFail(this.errCode, this.errMsg)
                }
            }
        }
    }

    override fun funcName(): String {
        return "closeCipherLock"
    }
}
