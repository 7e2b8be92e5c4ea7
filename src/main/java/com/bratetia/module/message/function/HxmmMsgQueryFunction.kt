/*
 * Bridge function that reads stored messages for a JS caller: a non-empty msgId selects that
 * message, otherwise the optional module and time filters apply.
 */
package com.bratetia.module.message.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.library.logger.DGLog
import com.bratetia.module.message.MessageManager
import com.bratetia.module.message.bean.MessageBean
import com.bratetia.module.message.database.MessageEntity

import kotlinx.coroutines.flow.take

import org.json.JSONArray
import org.json.JSONObject

class HxmmMsgQueryFunction : BridgeFunction<MessageBean>() {
    override fun run(
        source: IBridgeSource,
        param: MessageBean,
        callback: IJSFunctionCallback
    ) {
        val deleteFlow = if (param.msgId.isNullOrEmpty()) {
            MessageManager.getMessagesByTimeRange(
                moduleCode = param.moduleCode,
                startTime = param.startTime,
                endTime = param.endTime
            )
        } else {
            MessageManager.getMessageById(param.msgId)
        }
        // take(1) keeps only the current snapshot, so the callback fires once instead of again on
        // every later table change.
        MessageManager.collectFlow<List<MessageEntity>>(deleteFlow.take(1)) {
            DGLog.d(funcName() + ", collectFlow result:" + it)
            // Replies as {"data": [...]}, parsing each entity's data string into a JSON object;
            // text that is not a JSON object makes the constructor throw.
            callback.onSuccess(JSONObject().put("data", JSONArray(it.map {
                JSONObject(it.data)
            })))
        }
    }

    override fun funcName(): String {
        return "hxmmMsgQuery"
    }
}
