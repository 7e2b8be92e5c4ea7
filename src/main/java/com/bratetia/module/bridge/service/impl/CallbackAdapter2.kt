/*
 * Adapts the network library's BaseCallback to a bridge EnqueueCallback. parse turns each response
 * into a BridgeRequestResp, and onSuccess passes it on. Progress is forwarded only when the
 * callback is also an UploadCallback.
 */
package com.bratetia.module.bridge.service.impl

import sdk.base.bridge.api.service.BridgeNetworkService
import sdk.base.library.network.http.callback.BaseCallback
import sdk.base.library.network.http.exception.NetworkException
import com.bratetia.module.bridge.bean.BridgeRequestResp
import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody

class CallbackAdapter2(private val callback: BridgeNetworkService.EnqueueCallback) : BaseCallback() {

    override fun onProgress(progress: Float, networkSpeed: Long, requestId: Int) {
        (callback as? BridgeNetworkService.UploadCallback)?.onProgress(progress, networkSpeed)
    }

    override fun onError(call: Call, response: Response?, e: NetworkException, requestId: Int) {
        // A response that arrived is still handed over as a result
        if (response != null) {
            // Any response reaching onError is parsed like a success, body included, so callers
            // see failing status codes in the result rather than through onFail.
            callback.onSuccess(parseResponse(response))
        } else {
            callback.onFail(e.code, e.message)
        }
    }

    override fun onSuccess(t: Any?, requestId: Int) {
        // The cast expects the BridgeRequestResp that parse produces; a null t is passed on as
        // null, and any other type throws ClassCastException.
        callback.onSuccess(t as BridgeRequestResp?)
    }

    override fun parse(response: Response, requestId: Int): Any {
        return parseResponse(response)
    }

    /**
     * Unlike execute, this reads the body whatever the status code. A failure while reading puts
     * the exception message in the body's place with the real status code. The body is closed
     * afterwards, and errors from closing are ignored.
     */
    private fun parseResponse(response: Response): BridgeRequestResp {
        val headersMap = mutableMapOf<String, String?>()
        val set = response.headers.names()
        set.forEach {
            headersMap[it] = response.headers[it]
        }
        var responseBody: ResponseBody? = null
        try {
            responseBody = response.body
        } catch (e: Exception) {
            e.printStackTrace()
            return BridgeRequestResp(e.message, response.code, headers = headersMap)
        }
        try {
            return BridgeRequestResp(responseBody?.string(), response.code, headers = headersMap)
        } catch (e: Exception) {
            e.printStackTrace()
            return BridgeRequestResp(e.message, response.code, headers = headersMap)
        } finally {
            try {
                responseBody?.close()
            } catch (e: Exception) {
            }
        }
    }
}
