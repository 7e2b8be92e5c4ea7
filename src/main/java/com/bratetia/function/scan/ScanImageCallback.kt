/*
 * Adapts image-scan results to the JS callback: a failure becomes INNER_ERROR with the exception
 * message, which may be null, and a success wraps the scan maps under the single key "result".
 */
package com.bratetia.function.scan

import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.scan.DGScanner

import java.util.HashMap

/**
 * 图片二维码扫描结果回调
 */
class ScanImageCallback(private val callback: IJSFunctionCallback) :
    DGScanner.CallbackScanImage {
    override fun onFailure(e: Exception?) {
        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e?.message)
    }

    override fun onSuccess(hmsScans: MutableList<HashMap<String, Any>>) {
        val result = mapOf(
            "result" to hmsScans
        )
        callback.onSuccess(result)
    }
}
