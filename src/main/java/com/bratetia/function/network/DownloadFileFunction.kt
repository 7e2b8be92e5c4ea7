/*
 * Downloads the page's url into a downloads cache folder and answers with where the file was
 * saved. The folder comes from IDGMediaService when that service is available, otherwise from the
 * app cache's Download subfolder. Headers come from RequestFunction.headersOf, and an optional
 * taskId is passed along. A success without a file becomes a FAILED_TO_LOAD_RESOURCE failure, and
 * download failures pass through unchanged.
 */
package com.bratetia.function.network

import android.os.Environment
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.function.network.bean.BridgeRequestResp
import com.bratetia.function.network.impl.BridgeNetworkService
import com.bratetia.function.network.impl.IBridgeNetworkService
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import org.json.JSONObject
import java.io.File

/**
 * 下载文件到缓存目录: url, header, taskId; 成功回传 {tempFilePath, statusCode}
 */
class DownloadFileFunction : BridgeFunction<JSONObject>() {

    override fun funcName() = "downloadFile"

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val url = param.optString("url")
        if (url.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url不可为空")
            return
        }
        val mediaService = DGServiceManager.get(IDGMediaService::class.java)
        // cacheDir gives a path string, and the fallback matches that by taking .path, e.g. <app
        // cache>/Download.
        val dir = mediaService?.cacheDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(source.context().cacheDir, Environment.DIRECTORY_DOWNLOADS).path
        BridgeNetworkService.downloadFile(url, RequestFunction.headersOf(param), null,
            param.optString("taskId").ifEmpty { null }, dir,
            object : IBridgeNetworkService.IFileDownloadCallback {
                override fun onSuccess(response: BridgeRequestResp?, file: File?) {
                    // A missing file reports the response body as the message and
                    // RequestFunction.toResult as the data. Without a response, both are null.
                    if (file == null) {
                        callback.onFail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode, response?.body,
                            response?.let { RequestFunction.toResult(it) })
                        return
                    }
                    callback.onSuccess(JSONObject()
                        .put("tempFilePath", mediaService?.toSchemePath(file) ?: file.absolutePath)
                        .put("statusCode", response?.code))
                }

                // Download progress is not forwarded to the page.
                override fun onProgress(progress: Float, total: Long) {
                }

                override fun onFail(code: Int, msg: String?, data: Any?) {
                    // The failure code, message and data are passed on unchanged.
                    callback.onFail(code, msg, data)
                }
            })
    }
}
