/*
 * Compresses one image named by a scheme path at a given quality. The path is mapped to a file
 * through the media service, and both the file and a quality of 1 to 100 are checked. The bitmap
 * is then re-encoded by quality and decoded back, and MediaUtils saves it, with the saved result
 * returned as imageFile. Each failure returns a fail response with its own message.
 */
package com.bratetia.module.media.function

import android.graphics.Bitmap
import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.MediaUtils
import com.bratetia.module.media.bean.BridgeImageReq
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

class CompressImageFunction : BridgeFunction<BridgeImageReq>() {

    /**
     * Delegates to the base implementation; the annotation asks the bridge for execution thread 2.
     */
    @ExecuteThread(thread = 2)
    override fun run(
        source: IBridgeSource,
        param: BridgeImageReq,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
    }

    override fun run(source: IBridgeSource, param: BridgeImageReq): JSFunctionResp? {
        val filePath = DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(param.src)
        if (filePath.isNullOrEmpty() || !FileUtils.isFileExists(filePath)) {
            return JSFunctionResp.fail(
                DGBridgeCode.INNER_ERROR.errCode, "文件不存在"
            )
        }
        if (param.quality !in 1..100) {
            return JSFunctionResp.fail(
                DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "压缩质量参数错误quality:${param.quality}"
            )
        }
        // The third argument recycles the source bitmap once its compressed bytes exist. Those
        // bytes are decoded from offset 0, and a null at either step becomes the decode failure.
        val result = ImageUtils.compressByQuality(ImageUtils.getBitmap(filePath), param.quality, true)
        val bitmap: Bitmap = result?.let { ImageUtils.getBitmap(it, 0) } ?: return JSFunctionResp.fail(
            DGBridgeCode.INNER_ERROR.errCode, "图片解码失败"
        )
        val resultFile = MediaUtils.saveConvertedBitmap(bitmap, filePath)
        return (resultFile?.let {
            JSFunctionResp.success(
                mapOf("imageFile" to resultFile)
            )
        } ?: JSFunctionResp.fail(
            DGBridgeCode.INNER_ERROR.errCode, "保存图片失败"
        ))
    }

    override fun funcName(): String {
        return "compressImage"
    }
}
