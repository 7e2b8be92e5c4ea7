/*
 * Bridge function that deletes stored messages for a JS caller and reports the outcome through the
 * callback. It picks one delete flow from MessageManager based on the request bean, then collects
 * only the first result of that flow.
 */
package com.bratetia.module.message.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.message.MessageManager
import com.bratetia.module.message.bean.MessageBean

import kotlinx.coroutines.flow.take

class HxmmMsgDeleteFunction : BridgeFunction<MessageBean>() {
    override fun run(
        source: IBridgeSource,
        param: MessageBean,
        callback: IJSFunctionCallback
    ) {
        // isDeleteAll takes priority over everything else; an empty or null msgId falls back to
        // the filtered delete, where null filters match every row.
        val deleteFlow = if (param.isDeleteAll == true) {
            MessageManager.deleteAllMessage()
        } else if (param.msgId.isNullOrEmpty()) {
            MessageManager.deleteMessagesByTimeRange(
                moduleCode = param.moduleCode,
                startTime = param.startTime,
                endTime = param.endTime
            )
        } else {
            MessageManager.deleteMessageById(param.msgId)
        }
        MessageManager.collectFlow<Result<Boolean>>(deleteFlow.take(1)) { result ->
            result.onSuccess {
                DGLog.d(funcName() + ", deleteFlow result:" + result)
                callback.onSuccess()
            }.onFailure {
                // Any failure reaches JS as INNER_ERROR, carrying the exception message.
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, it.message)
            }
        }
    }

    override fun funcName(): String {
        return "hxmmMsgDelete"
    }
}
