/*
 * Adapts FileDownloadCallback to an IFileDownloadCallback. The result pair is split into its
 * response and saved file, and both are null if no pair arrives. Progress is forwarded on every
 * update without throttling. Errors become onFail carrying the request ID when one is set, and
 * unlike RequestCallback, an error that has an HTTP response is not parsed.
 */
package com.bratetia.function.network.impl

import android.util.Pair
import com.bratetia.function.network.bean.BridgeRequestResp
import com.bratetia.library.network.okhttp.utils.DGException
import java.io.File
import okhttp3.Call
import okhttp3.Response

/**
 * 下载文件回调
 */
class DownloadCallback(
    saveDir: String,
    private val fileDownloadCallback: IBridgeNetworkService.IFileDownloadCallback
) : FileDownloadCallback(saveDir, null) {

    override fun onResponse(
        response: Pair<BridgeRequestResp, File?>?, id: Int
    ) {
        fileDownloadCallback.onSuccess(response?.first, response?.second)
    }

    override fun inProgress(progress: Float, total: Long, id: Int) {
        fileDownloadCallback.onProgress(progress, total)
    }

    override fun onError(call: Call, response: Response?, e: DGException, id: Int) {
        val headerRequestId = call.request().headers[IBridgeNetworkService.HEADER_X_REQUEST_ID]
        val param = if (headerRequestId != null)
            mapOf("header" to mapOf(IBridgeNetworkService.HEADER_X_REQUEST_ID to headerRequestId)) else null
        fileDownloadCallback.onFail(e.code, e.message, param)
    }
}
