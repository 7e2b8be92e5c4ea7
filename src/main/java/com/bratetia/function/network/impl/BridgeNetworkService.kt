/*
 * Sends HTTP requests for the bridge layer through DGNetworkRequest builders and returns results
 * as BridgeRequestResp. enqueue and execute both pass the method, URL, headers and data through
 * buildRequest. buildRequest picks a builder and body form from the method and Content-Type, and
 * toQueryParams flattens data into string parameters. uploadFile and downloadFile build multipart
 * POST and GET requests directly. Callback calls report through RequestCallback or
 * DownloadCallback, while execute reads the Response itself, and every path shares the named Gson
 * registered in init.
 */
package com.bratetia.function.network.impl

import com.blankj.utilcode.util.GsonUtils
import com.bratetia.bridge.converter.gson.GsonMapTypeAdapterFactory
import com.bratetia.function.DGBridgeCode
import com.bratetia.function.network.bean.BridgeRequestResp
import com.bratetia.function.network.bean.FileUploadBean
import com.bratetia.library.network.okhttp.DGNetworkRequest
import com.bratetia.library.network.okhttp.builder.GetBuilder
import com.bratetia.library.network.okhttp.builder.OkHttpRequestBuilder
import com.bratetia.library.network.okhttp.builder.OtherRequestBuilder
import com.bratetia.library.network.okhttp.callback.Callback
import com.bratetia.library.network.okhttp.utils.DGException
import com.google.gson.GsonBuilder
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

object BridgeNetworkService : IBridgeNetworkService {

    /**
     * Adapts the library callback to IEnqueueCallback: any response that arrives, including one
     * routed through onError, is reported as onSuccess with its status code, and only a missing
     * response becomes onFail.
     */
    class RequestCallback(
        private val callback: IBridgeNetworkService.IEnqueueCallback
    ) : Callback<BridgeRequestResp>() {

        /**
         * Last whole percent reported to an upload callback; it starts at 0, so progress below 1%
         * is never reported.
         */
        private val lastProgress = AtomicInteger()

        override fun parseResponse(response: Response, id: Int): BridgeRequestResp {
            return response.headers.let {
                val m = mutableMapOf<String, String>()
                for (i in it.names()) {
                    // A header with several values becomes one string joined with the default ", "
                    // separator, e.g. two Set-Cookie lines give "a=1, b=2".
                    m[i] = it.values(i).joinToString()
                }
                // The request's X-Request-ID is copied into the result headers, replacing any
                // response header of that name, so the caller can match the reply to its request.
                response.request.headers[IBridgeNetworkService.HEADER_X_REQUEST_ID]?.let {
                    m[IBridgeNetworkService.HEADER_X_REQUEST_ID] = it
                }

                val body: ResponseBody? = try {
                    response.body
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure to obtain or read the body is reported in the body field as the
                    // exception message, keeping the status code and headers.
                    return BridgeRequestResp(e.message, response.code, m)
                }

                if (body == null) {
                    return BridgeRequestResp(null, response.code, m)
                }
                try {
                    return BridgeRequestResp(body.string(), response.code, m)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return BridgeRequestResp(e.message, response.code, m)
                } finally {
                    try {
                        body.close()
                    } catch (ignored: Exception) {

                    }
                }
            }
        }

        override fun onResponse(response: BridgeRequestResp, id: Int) {
            callback.onSuccess(response)
        }

        override fun inProgress(progress: Float, total: Long, id: Int) {
            super.inProgress(progress, total, id)
            if (callback is IBridgeNetworkService.IFileUploadCallback) {
                val v = (100 * progress).toInt()
                // Throttles to whole-percent steps: with last value 50, progress 0.505 gives 50
                // and is skipped, while 0.51 gives 51 and is reported; anything above 99 is always
                // reported so completion gets through.
                if (v > lastProgress.get() || v > 99) {
                    lastProgress.set(v)
                    callback.onProgress(progress, total)
                }
            }
        }

        override fun onError(call: Call, response: Response?, e: DGException, id: Int) {
            // An error that still carries an HTTP response, such as a non-2xx status, is parsed
            // and delivered through onSuccess, which leaves the status check to the caller.
            if (response != null) {
                callback.onSuccess(parseResponse(response, id))
            } else {
                val headerRequestId = call.request().headers[IBridgeNetworkService.HEADER_X_REQUEST_ID]
                // Without a response, the request ID, if one was set, is passed as extra data
                // shaped as {"header": {"X-Request-ID": id}}.
                val param = if (headerRequestId != null)
                    mapOf("header" to mapOf(IBridgeNetworkService.HEADER_X_REQUEST_ID to headerRequestId)) else null
                callback.onFail(e.code, e.message, param)
            }
        }
    }

    /**
     * Builds the Gson used for request bodies and form parameters: nulls are written as JSON null
     * and maps with complex keys are written as arrays of key-value pairs; the map adapter factory
     * receives a Gson built before the factory was registered.
     */
    init {
        val gsonBuilder = GsonBuilder()
            .enableComplexMapKeySerialization().serializeNulls()
        gsonBuilder.registerTypeAdapterFactory(GsonMapTypeAdapterFactory.create(gsonBuilder.create()))
        GsonUtils.setGson("network_gson", gsonBuilder.create())
    }

    /**
     * Chooses a builder from the upper-cased method and the effective Content-Type; the header map
     * and URL are applied last to whichever builder was picked.
     */
    private fun buildRequest(
        method: String,
        url: String,
        header: Map<String, String>?,
        data: Any?,
    ): OkHttpRequestBuilder<*>? {
        var contentType = "application/json; charset=utf-8"

        // Content-Type is matched case-insensitively, and if several keys match, the last one
        // iterated wins.
        header?.let {
            for (en in it) {
                if ("Content-Type".equals(en.key, true)) {
                    contentType = en.value
                }
            }
        }
        // toMediaType throws on a malformed value; execute catches that and returns INNER_ERROR.
        val contentTypeMediaType = contentType.toMediaType()
        // Form encoding is used only when the Content-Type mentions x-www-form-urlencoded and data
        // is not already a String; a String is always sent as the raw body.
        val postform = contentType.contains("x-www-form-urlencoded")

        // 直接传入string的情况
        val dataisstring = data is String

        // data非String且非JSONObject/JSONArray时，用gson序列化
        @Suppress("DEPRECATION") val dataString = if (data is String) data
        else if (data is JSONObject || data is JSONArray) data.toString()
        else GsonUtils.getGson("network_gson").toJson(data)
            ?: data.toString()

        val requestBuilder = when (method.uppercase()) {
            "POST" -> {
                if (postform && !dataisstring) {
                    DGNetworkRequest.postForm().params(toQueryParams(data))
                } else {
                    DGNetworkRequest.postString().mediaType(contentTypeMediaType).content(dataString)
                }
            }

            "GET" -> {
                // GET, DELETE and any other method carry data only as parameters from
                // toQueryParams, never as a raw body.
                DGNetworkRequest.get().params(toQueryParams(data))
            }

            "PUT" -> {
                if (postform && !dataisstring) {
                    DGNetworkRequest.put().params(toQueryParams(data))
                } else {
                    DGNetworkRequest.putString().mediaType(contentTypeMediaType).content(dataString)
                }
            }

            "DELETE" -> {
                DGNetworkRequest.delete().mediaType(contentTypeMediaType).params(toQueryParams(data))
            }

            else -> {
                OtherRequestBuilder(method).mediaType(contentTypeMediaType).params(toQueryParams(data))
            }
        }.headers(header).url(url)
        return requestBuilder
    }

    /**
     * Flattens data into a string map for form or query parameters. Map keys and values go through
     * toString, so a null value becomes "null" and null keys are dropped. JSONObject values use
     * optString, and a String is parsed as a JSON object. Anything else is serialized with the
     * shared Gson and parsed back. Input that is not a JSON object, such as an array, plain text
     * or null, yields an empty map. Nested objects become their JSON text, e.g. {"a":{"b":1}}
     * gives a = {"b":1}.
     */
    private fun toQueryParams(data: Any?): Map<String, String> {
        val m = mutableMapOf<String, String>()
        when (data) {
            is Map<*, *> -> for (it in data.entries) if (it.key != null) m[it.key.toString()] =
                it.value.toString()

            is JSONObject -> data.keys().forEach {
                it?.let {
                    m[it] = data.optString(it)
                }
            }

            is String -> try {
                val jsonObject = JSONObject(data)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    m[key] = jsonObject.optString(key)
                }
            } catch (e: Exception) {
            }

            else -> {
                val s = GsonUtils.getGson("network_gson").toJson(data) ?: data.toString()
                try {
                    val jsonObject = JSONObject(s)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        m[key] = jsonObject.optString(key)
                    }
                } catch (e: Exception) {
                }
            }
        }

        return m
    }

    override fun uploadFile(
        url: String,
        header: Map<String, String>?,
        params: Map<String, Any?>?,
        tag: Any?,
        fileUploadList: List<FileUploadBean>,
        fileUploadCallBack: IBridgeNetworkService.IFileUploadCallback
    ) {
        val postFormBuilder = DGNetworkRequest.postForm()
        postFormBuilder.url(url)
        postFormBuilder.headers(header)
        postFormBuilder.params(toQueryParams(params))
        postFormBuilder.tag(tag)
        // Each file becomes a multipart part; a missing part name defaults to file0, file1 and so
        // on by list position, and a missing file name falls back to the File's own name.
        for ((i, v) in fileUploadList.withIndex()) {
            postFormBuilder.addFile(
                v.name ?: "file${i}",
                v.fileName ?: v.file?.name,
                v.file,
                v.mimeType
            )
        }
        // Passing an IFileUploadCallback into RequestCallback turns on its throttled progress
        // reporting.
        postFormBuilder.build().execute(RequestCallback(fileUploadCallBack))
    }

    override fun downloadFile(
        url: String,
        header: Map<String, String>?,
        params: Map<String, Any?>?,
        tag: Any?,
        fileDirPath: String,
        fileDownloadCallback: IBridgeNetworkService.IFileDownloadCallback
    ) {
        val builder = DGNetworkRequest.get().url(url).headers(header) as GetBuilder

        val requestCall = builder.params(toQueryParams(params)).tag(tag).build()

        // Saving the body under fileDirPath and reporting progress and result are left to
        // DownloadCallback.
        val requestCallback = DownloadCallback(fileDirPath, fileDownloadCallback)
        requestCall.execute(requestCallback)
    }

    override fun enqueue(
        method: String,
        url: String,
        header: Map<String, String>?,
        data: Any?,
        tag: Any?,
        iEnqueueCallback: IBridgeNetworkService.IEnqueueCallback
    ) {
        val requestBuilder = buildRequest(method, url, header, data)
        if (requestBuilder == null) {
            iEnqueueCallback.onFail(
                DGBridgeCode.FUNCTION_NOT_EXISTS.errCode,
                "${method}"
            )
        } else {
            // The tag is set before build, and the outcome reaches the caller only through
            // RequestCallback.
            requestBuilder.tag(tag).build()?.execute(RequestCallback(iEnqueueCallback))
        }
    }

    override fun execute(
        method: String,
        url: String,
        header: Map<String, String>?,
        data: Any?,
        tag: Any?
    ): BridgeRequestResp {
        // This is the synchronous counterpart of enqueue: exceptions from building or running the
        // call return INNER_ERROR with the exception message instead of propagating.
        val response: Response? = try {
            val requestBuilder = buildRequest(method, url, header, data)
                ?: return BridgeRequestResp(
                    "${method}",
                    DGBridgeCode.FUNCTION_NOT_EXISTS.errCode
                )
            requestBuilder.tag(tag).build()?.execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return BridgeRequestResp(e.message, DGBridgeCode.INNER_ERROR.errCode)
        }
        if (response == null) {
            return BridgeRequestResp(
                DGBridgeCode.INNER_ERROR.errMsg, DGBridgeCode.INNER_ERROR.errCode
            )
        }
        // Unlike RequestCallback, each header keeps only the value that Headers.get returns, which
        // is the last one for a repeated name, and the request ID is not added.
        val headers = mutableMapOf<String, String?>()
        for (j in response.headers.names()) {
            headers[j] = response.headers[j]
        }
        var body: ResponseBody? = null
        try {
            body = response.body
            // The body text is read only for a 2xx response; other statuses return a null body
            // with their code and headers.
            return BridgeRequestResp(
                if (response.isSuccessful && body != null)
                    body.string()
                else null, response.code, headers
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return BridgeRequestResp(e.message, response.code, headers)
        } finally {
            try {
                body?.close()
            } catch (ignored: Exception) {

            }
        }
    }
}
