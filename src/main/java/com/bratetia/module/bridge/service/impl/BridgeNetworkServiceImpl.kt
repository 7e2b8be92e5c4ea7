/*
 * Turns generic bridge calls (a method name, URL, headers and loosely typed data) into requests of
 * the sdk network library and runs them, either queued with a callback or synchronously. Both
 * enqueue and execute go through builderRequest, which picks a request class from the method and
 * Content-Type and fills it from data. parseToQueryParams flattens maps, JSON strings or other
 * objects into string parameters for GET, form and custom requests. Queued results reach the
 * caller through CallbackAdapter2, downloads through DownloadCallback, while execute reads the
 * response itself into a BridgeRequestResp. The class holds no fields, so calls share no state.
 */
package com.bratetia.module.bridge.service.impl

import android.net.Uri
import sdk.base.bridge.api.BridgeErrorCode
import sdk.base.bridge.api.service.BridgeNetworkService
import sdk.base.library.converter.ConverterRegistry
import sdk.base.library.network.http.request.BaseRequest
import sdk.base.library.network.http.request.CustomRequest
import sdk.base.library.network.http.request.FormPostRequest
import sdk.base.library.network.http.request.FormPutRequest
import sdk.base.library.network.http.request.GetRequest
import sdk.base.library.network.http.request.JsonPostRequest
import sdk.base.library.network.http.request.JsonPutRequest
import sdk.base.library.network.http.call.CallExecutor
import sdk.base.library.network.http.call.DownloadTask
import sdk.base.library.network.http.call.UploadTask
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.module.bridge.bean.BridgeRequestResp
import com.bratetia.module.bridge.service.bean.FileUploadBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.Locale

@ServiceAnno(BridgeNetworkService::class)
class BridgeNetworkServiceImpl : BridgeNetworkService {
    /**
     * Flattens data into a string-to-string map that keeps insertion order; the result is never
     * null, only empty when nothing could be read. Map entries with null keys are dropped and null
     * values become the text "null". Strings go through the JSON converter and each key is read
     * with optString. Any other value is first turned into text by the string converter, or
     * toString, and then parsed the same way. If a needed converter is not registered, that branch
     * adds nothing.
     */
    private fun parseToQueryParams(data: Any?): Map<String, String>? {
        val params = LinkedHashMap<String, String>()
        when (data) {
            is Map<*, *> -> {
                for ((key, value) in data) {
                    if (key != null) {
                        params[key.toString()] = value.toString()
                    }
                }
            }
            is String -> {
                ConverterRegistry.getInstance().getJsonConverter()?.convert(data)?.let {
                    for (key in it.keys()) {
                        params[key] = it.optString(key)
                    }
                }
            }
            else -> {
                val content =
                    ConverterRegistry.getInstance().getStringConverter()?.convert(data) ?: data?.toString()
                ConverterRegistry.getInstance().getJsonConverter()?.convert(content)?.let {
                    for (key in it.keys()) {
                        if (key != null) {
                            params[key] = it.optString(key)
                        }
                    }
                }
            }
        }
        return params
    }

    /**
     * Chooses the request class from the upper-cased method and the Content-Type, then sets
     * headers and URL last so every branch gets them. For example, method "put" with header
     * "content-type: application/x-www-form-urlencoded" yields a FormPutRequest whose parameters
     * come from the text form of data. The same "put" with no Content-Type yields a JsonPutRequest
     * carrying that text as its body with the JSON media type.
     */
    private fun builderRequest(
        method: String,
        url: String,
        headers: Map<String, String>?,
        data: Any?
    ): BaseRequest<*>? {
        // The header name is matched case-insensitively; the last matching entry wins
        var contentType = "application/json; charset=utf-8"
        if (headers != null) {
            for ((key, value) in headers) {
                if ("Content-Type".equals(key, true)) {
                    contentType = value
                }
            }
        }
        // Becomes null when the Content-Type text cannot be parsed as a media type, and JSON and
        // custom requests then get a null media type.
        val mediaType = contentType.toMediaTypeOrNull()
        // A plain substring test, so parameters such as a charset after the type still match.
        val formUrlEncoded = contentType.contains("x-www-form-urlencoded")
        // Text form of data, used as the JSON body and as the input that form and custom requests
        // parse back into parameters.
        val str = when (data) {
            is String -> data
            else -> ConverterRegistry.getInstance().getStringConverter()?.convert(data) ?: data?.toString()
        }
        // Locale.ROOT keeps the upper-casing independent of the device language. Methods other
        // than the four named ones fall through to a CustomRequest with the method text as given.
        val request = when (method.uppercase(Locale.ROOT)) {
            "GET" -> {
                val getRequest = GetRequest()
                // GET parses the original data rather than its text form, so a Map is read entry
                // by entry without a round trip through the converters.
                getRequest.queryParams = parseToQueryParams(data)
                getRequest
            }
            "POST" -> {
                if (formUrlEncoded) {
                    val formPostRequest = FormPostRequest()
                    formPostRequest.queryParams = parseToQueryParams(str)
                    formPostRequest
                } else {
                    val jsonPostRequest = JsonPostRequest()
                    jsonPostRequest.mediaType = mediaType
                    jsonPostRequest.content = str
                    jsonPostRequest
                }
            }
            "PUT" -> {
                if (formUrlEncoded) {
                    val formPutRequest = FormPutRequest()
                    formPutRequest.queryParams = parseToQueryParams(str)
                    formPutRequest
                } else {
                    val jsonPutRequest = JsonPutRequest()
                    jsonPutRequest.mediaType = mediaType
                    jsonPutRequest.content = str
                    jsonPutRequest
                }
            }
            "DELETE" -> {
                val customRequest = CustomRequest("DELETE")
                customRequest.mediaType = mediaType
                customRequest.queryParams = parseToQueryParams(str)
                customRequest
            }
            else -> {
                val customRequest = CustomRequest(method)
                customRequest.mediaType = mediaType
                customRequest.queryParams = parseToQueryParams(str)
                customRequest
            }
        }
        request.headers = headers
        request.url = url
        return request
    }

    /**
     * Builds one file part per entry, naming unnamed fields by position (file0, file1, ...) and
     * using the file's own name when no file name is given. params are flattened into form
     * parameters. The upload is queued, and CallbackAdapter2 forwards progress because the
     * callback is an UploadCallback.
     */
    override fun uploadFile(
        url: String,
        headers: Map<String, String>?,
        params: Map<String, Any>?,
        fileUploadList: List<FileUploadBean>,
        fileUploadCallBack: BridgeNetworkService.UploadCallback
    ) {
        val fileParts = ArrayList<FormPostRequest.FilePart>()
        val queryParams = parseToQueryParams(params)
        for ((index, fileUploadBean) in fileUploadList.withIndex()) {
            val fieldName = fileUploadBean.name ?: "file$index"
            val fileName = fileUploadBean.fileName ?: fileUploadBean.file?.name
            val file = fileUploadBean.file
            fileParts.add(FormPostRequest.FilePart(fieldName, fileName, file, fileUploadBean.mimeType))
        }
        CallExecutor(UploadTask(url, null, queryParams, headers, fileParts, 0)).enqueue(CallbackAdapter2(fileUploadCallBack))
    }

    /**
     * Appends the flattened params to the URL's query with Uri.Builder, which encodes them and
     * keeps any existing query: params {y=2} on a/p?x=1 give a/p?x=1&y=2. The same map is also
     * handed to DownloadTask. DownloadCallback is given fileDirPath as its target directory.
     */
    override fun downloadFile(
        url: String,
        headers: Map<String, String>?,
        params: Map<String, Any>?,
        fileDirPath: String,
        fileDownloadCallback: BridgeNetworkService.FileDownloadCallback
    ) {
        val queryParams = parseToQueryParams(params)
        val downloadUrl = if (!queryParams.isNullOrEmpty()) {
            val uriBuilder = Uri.parse(url).buildUpon()
            queryParams.keys.forEach { key -> uriBuilder.appendQueryParameter(key, queryParams[key]) }
            uriBuilder.build().toString()
        } else {
            url
        }
        CallExecutor(DownloadTask(downloadUrl, null, queryParams, headers, 0)).enqueue(DownloadCallback(fileDownloadCallback, fileDirPath, fileDirPath))
    }

    /**
     * Queues the request and reports through CallbackAdapter2. A null from builderRequest is
     * answered at once with FUNCTION_NOT_EXISTS and a message naming the method.
     */
    override fun enqueue(
        method: String,
        url: String,
        headers: Map<String, String>?,
        data: Any?,
        iEnqueueCallback: BridgeNetworkService.EnqueueCallback
    ) {
        val builderRequest = builderRequest(method, url, headers, data) ?: kotlin.run {
            iEnqueueCallback.onFail(BridgeErrorCode.FUNCTION_NOT_EXISTS.errCode, "不支持 $method 请求")
            return
        }
        builderRequest.build()?.enqueue(CallbackAdapter2(iEnqueueCallback))
    }

    /**
     * Synchronous counterpart of enqueue that reports errors inside a BridgeRequestResp. Failures
     * while building or executing give INNER_ERROR with the exception message. A null response
     * gives INNER_ERROR with its standard message.
     */
    override fun execute(method: String, url: String, headers: Map<String, String>?, data: Any?): BridgeRequestResp {
        var response: Response?
        try {
            val builderRequest = builderRequest(method, url, headers, data) ?: return BridgeRequestResp(
                "不支持 $method 请求",
                BridgeErrorCode.FUNCTION_NOT_EXISTS.errCode
            )
            response = builderRequest.build()?.execute(null)
        } catch (e: Exception) {
            e.printStackTrace()
            return BridgeRequestResp(e.message, BridgeErrorCode.INNER_ERROR.errCode)
        }
        if (response == null) {
            return BridgeRequestResp(BridgeErrorCode.INNER_ERROR.errMsg, BridgeErrorCode.INNER_ERROR.errCode)
        }
        // Copies each header name to a single value; for repeated headers OkHttp's get returns the
        // last one.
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
            return BridgeRequestResp(e.message, response.code, headersMap)
        }
        try {
            // The body is only read for successful responses
            return BridgeRequestResp(
                if (response.isSuccessful) {
                    responseBody?.string()
                } else {
                    null
                },
                response.code,
                headers = headersMap
            )
        } catch (e: Exception) {
            e.printStackTrace();
            // A failed read puts the exception message where the body would be, while keeping the
            // real status code and headers.
            return BridgeRequestResp(e.message, response.code, headers = headersMap)
        } finally {
            // The body is closed in every outcome, and errors from closing are ignored so they
            // cannot replace the result already returned.
            try {
                responseBody?.close()
            } catch (e: Exception) {
            }
        }
    }
}
