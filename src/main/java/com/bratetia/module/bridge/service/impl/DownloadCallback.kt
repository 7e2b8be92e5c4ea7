/*
 * Relays a file download's progress, failure and result to a bridge FileDownloadCallback. The
 * DownloadCallbackBase superclass receives the target directory and the optional file name.
 */
package com.bratetia.module.bridge.service.impl

import android.util.Pair
import sdk.base.bridge.api.service.BridgeNetworkService
import sdk.base.bridge.api.service.callback.DownloadCallbackBase
import sdk.base.library.network.http.exception.NetworkException
import com.bratetia.module.bridge.bean.BridgeRequestResp
import okhttp3.Call
import okhttp3.Response
import java.io.File

class DownloadCallback(
    private val callback: BridgeNetworkService.FileDownloadCallback, tag: String, fileDirPath: String, fileName: String? = null
) :
    DownloadCallbackBase(fileDirPath, fileName) {

    override fun onProgress(progress: Float, networkSpeed: Long, requestId: Int) {
        callback.onProgress(progress, networkSpeed)
    }

    override fun onError(call: Call, response: Response?, e: NetworkException, requestId: Int) {
        callback.onFail(e.code, e.message)
    }

    override fun onSuccess(t: Any?, requestId: Int) {
        // The result is read as a pair of response and saved file; a null result gives null for
        // both.
        val filePair = t as Pair<BridgeRequestResp, File>?
        callback.onSuccess(filePair?.first, filePair?.second)
    }
}
