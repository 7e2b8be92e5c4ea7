/*
 * Decodes a QR code from an image given either as a custom-scheme media reference or as base64
 * text, then hands the bitmap to DGScanner.scanImageQRCode with a ScanImageCallback that reports
 * the outcome. An empty src, a missing local file, or data that cannot become a bitmap fails at
 * once through the callback, and only the scan call itself sits inside try/catch.
 */
package com.bratetia.function.scan

import android.graphics.Bitmap

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.scan.DGScanner
import com.bratetia.module.api.service.IDGMediaService

import org.json.JSONObject

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

/**
 * 扫描图片二维码
 */
class ScanImageFunction : BridgeFunction<JSONObject>() {
    /**
     * Keeps the text after the first comma, so "data:image/png;base64,AAA" yields "AAA" and text
     * without a comma is decoded whole; anything after a second comma is dropped.
     */
    private fun decodeBase64(base64: String): ByteArray? {
        val data = if (base64.contains(",")) {
            base64.split(",")[1]
        } else {
            base64
        }
        return EncodeUtils.base64Decode(data)
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)

        val src = param.optString("src")
        if (src.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "src不可为空")
            return
        }

        var bitmap: Bitmap? = null

        // If no media service is registered this check is false, and src is treated as base64.
        if (DGServiceManager.get(IDGMediaService::class.java)?.isCustomScheme(src) == true) {
            val mediaService = DGServiceManager.get(IDGMediaService::class.java)
            val localPath = mediaService?.toFilePath(src)
            if (!FileUtils.isFileExists(localPath)) {
                callback.onFail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode, "文件 $localPath 不存在")
                return
            }
            bitmap = ImageUtils.getBitmap(localPath)
        } else {
            val bytes = decodeBase64(src)
            if (bytes != null) {
                // A null decode leaves bitmap null, which falls through to the generic failure
                // below.
                bitmap = ImageUtils.getBitmap(bytes, 0)
            }
        }

        if (bitmap != null) {
            try {
                DGScanner.scanImageQRCode(bitmap, ScanImageCallback(callback))
            } catch (e: Exception) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message, e)
            }
        } else {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "转换图片资源，识别失败")
        }
    }

    override fun funcName(): String {
        return "scanImage"
    }
}
