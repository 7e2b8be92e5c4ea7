/*
 * Keeps pending WeChat auth callbacks keyed by a random uuid. The uuid travels through WeChat
 * inside the request state and is split back out to find the callback for a response.
 */
package com.bratetia.library.oauth.wechat

import com.bratetia.library.logger.DGLog
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.util.UUID

object WxCallbackRegistry {
    @JvmField
    val callbacks = hashMapOf<String, (String, BaseResp?, Exception?) -> Unit>()
    const val separator = "_"
    const val stateFormat = "%s${separator}%s"
    /**
     * Set on every registration and not reset by removeCallback or clearCallbacks, so notifyError
     * reaches the newest callback even after it was removed.
     */
    @JvmField
    var lastCallback: ((String, BaseResp?, Exception?) -> Unit)? = null

    /**
     * For example, uuid "ab12" and state "x_y" give "ab12_x_y".
     */
    fun buildState(uuid: String, stateFromJS: String) : String {
        return String.format(stateFormat, uuid, stateFromJS)
    }

    fun registerCallback(callback: (String, BaseResp?, Exception?) -> Unit): String {
        // Dash-free hex contains no separator, so the first underscore always ends the uuid.
        val uuid = UUID.randomUUID().toString().replace("-", "")
        callbacks[uuid] = callback
        lastCallback = callback
        DGLog.i("${DGWXAuthHandler.TAG}, add callback with uuid($uuid)")
        return uuid
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    fun notifyError(e: Exception?) {
        lastCallback?.invoke("", null, e)
    }

    fun removeCallback(uuid: String) {
        DGLog.i("${DGWXAuthHandler.TAG}, remove callback with uuid($uuid)")
        callbacks.remove(uuid)
    }

    private fun parseState(baseResp: BaseResp?): Pair<String, String> {
        if (baseResp == null || baseResp !is SendAuth.Resp) {
            return Pair("", "")
        }
        val state = baseResp.state
        // A limit of 2 keeps underscores in the caller's state. "ab12_x_y" parses to ("ab12",
        // "x_y"), and a state with no separator yields (state, "").
        val list = state.split(separator, limit = 2)
        return Pair(list[0], if (list.size > 1) list[1] else "")
    }

    fun getUuidFromResp(baseResp: BaseResp?): String {
        return parseState(baseResp).first
    }

    fun getStateFromResp(baseResp: BaseResp?): String {
        return parseState(baseResp).second
    }

    fun dispatchResult(resp: BaseResp?) {
        val uuid = getUuidFromResp(resp)
        // Responses with no uuid or an unknown one are dropped without a callback.
        if (uuid.isNotEmpty()) {
            callbacks[uuid]?.invoke(uuid, resp, null)
        }
    }
}
