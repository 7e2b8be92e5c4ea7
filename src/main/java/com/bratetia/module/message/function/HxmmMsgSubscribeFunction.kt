/*
 * Bridges a web page's "hxmmMsgSubscribe" call to message flows from MessageManager. The injected
 * script gives the page's onMessage handler a generated eventId and listens for it. run() then
 * records that eventId under its moduleCode and sends the first result of the module's time-range
 * query to that eventId. It also starts at most one live observer per moduleCode, which sends each
 * new message to every eventId recorded for that module. Destroying the page source cancels all
 * observers and clears both maps.
 */
package com.bratetia.module.message.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.module.message.MessageManager
import com.bratetia.module.message.database.MessageEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.take
import org.json.JSONArray
import org.json.JSONObject

/**
 * 消息订阅
 */
class HxmmMsgSubscribeFunction : BridgeFunction<JSONObject>() {

    /**
     * 订阅Map 用于记录页面对应订阅的moduleCode
     * key: moduleCode
     * value: eventId列表
     */
    private val subscribeMap = mutableMapOf<String, MutableList<String>>()

    /**
     * 进行中的任务map key=moduleCode
     */
    private val subscribeJobs = mutableMapOf<String, Job>()

    /**
     * Created lazily, so every run registers the same callback object; on destroy it cancels each
     * observer job before clearing the maps, so no more messages are sent to the page.
     */
    private val sourceLifecycleCallback by lazy {
        object : IBridgeSourceLifecycleCallback.Impl() {
            override fun onDestroy(source: IBridgeSource) {
                subscribeJobs.forEach {
                    it.value?.cancel()
                }
                subscribeJobs.clear()
                subscribeMap.clear()
            }
        }
    }

    companion object {
        const val N2JS_MULTI_HXMM_MSG_SUBSCRIBE_ON_MESSAGE =
            "N2JS_MULTI_hxmmMsgSubscribe_onMessage_"
    }

    override fun funcName(): String = "hxmmMsgSubscribe"

    override fun funcExecuteScript(): String {
        // Only when data.onMessage is a function does the script make an eventId (time in base 36
        // plus four hex digits), listen on the prefix plus that id and return it; otherwise no
        // eventId is sent.
        return "data = data || {};\n" +
                "if (typeof data.onMessage === 'function') {\n" +
                "    var _eventId = Date.now().toString(36)+(((1+Math.random())*0x10000)|0).toString(16).substring(1);\n" +
                "    data.eventId = _eventId;\n" +
                "    window.dgBridge.on('$N2JS_MULTI_HXMM_MSG_SUBSCRIBE_ON_MESSAGE' + _eventId,  data.onMessage); \n" +
                "    window.JSBridge.jsbInvokeCall(\"hxmmMsgSubscribe\", data);\n" +
                "    return _eventId;\n" +
                "}\n" +
                "window.JSBridge.jsbInvokeCall(\"hxmmMsgSubscribe\", data);"
    }

    override fun run(source: IBridgeSource, params: JSONObject, callback: IJSFunctionCallback) {
        // 消息模块code
        val moduleCode = params.optString("moduleCode")
        // optString gives an empty string when eventId is missing, and that value is still
        // recorded below.
        val eventId = params.optString("eventId")
        if (moduleCode.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "moduleCode不可为空")
            return
        }
        val subscribeContactCode = subscribeMap[moduleCode] ?: mutableListOf<String>().apply {
            subscribeMap[(moduleCode)] = this
        }
        // Duplicate or empty ids are added as they are; each entry gets its own send for every
        // message.
        subscribeContactCode.add(eventId)
        source.uiController().registerSourceLifecycleCallback(sourceLifecycleCallback)
        // take(1) delivers only the first emission, to this caller's eventId alone; each message's
        // data string is parsed as a JSON object and wrapped in an array under "data".
        MessageManager.collectFlow(
            MessageManager.getMessagesByTimeRange(moduleCode).take(1),
            collector = { messages ->
                val data = JSONObject().put("data", JSONArray(messages.map { JSONObject(it.data) }))
                source.eventSender()
                    .send("$N2JS_MULTI_HXMM_MSG_SUBSCRIBE_ON_MESSAGE$eventId", data)
            }
        )
        // Only the first subscriber of a module starts the live observer; later subscribers only
        // join subscribeMap, which the collector reads for each message, so they receive messages
        // from then on.
        if (subscribeJobs[moduleCode] == null) {
            val job = MessageManager.collectFlow(
                MessageManager.observeMessagesByModuleCode(moduleCode),
                collector = { message ->
                    val data = JSONObject().put("data", JSONArray().put(JSONObject(message.data)))
                    subscribeMap[(message.moduleCode)]?.forEach {
                        source.eventSender()
                            .send("$N2JS_MULTI_HXMM_MSG_SUBSCRIBE_ON_MESSAGE$it", data)
                    }
                }
            )
            subscribeJobs[moduleCode] = job
        }
        // Success is reported as soon as collection starts, before any message arrives.
        callback.onSuccess()
    }
}
