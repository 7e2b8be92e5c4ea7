/*
 * Resizes a local image by a percentage and writes the result to a new file, returning its path.
 * run resolves src through the media service and rejects a missing file or a ratio outside (0,
 * 200]. It then decodes the bitmap, scales both sides and saves through
 * MediaUtils.saveConvertedBitmap. The callback overload only adds the ExecuteThread annotation.
 */
package com.bratetia.module.media.function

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

class ScaleImageFunction : BridgeFunction<BridgeImageReq>() {

    override fun funcName(): String {
        return "scaleImage"
    }

    override fun run(source: IBridgeSource, param: BridgeImageReq): JSFunctionResp? {
        val imagePath = DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(param.src)
        if (imagePath.isNullOrEmpty() || !FileUtils.isFileExists(imagePath)) {
            return JSFunctionResp.fail(
                DGBridgeCode.INNER_ERROR.errCode,
                "文件不存在"
            )
        }

        val ratio = param.ratio
        // The ratio is a percentage, so 100 keeps the size and 200 doubles it, while 0 and any
        // negative value are rejected.
        if (ratio <= 0 || ratio > 200) {
            return JSFunctionResp.fail(
                DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "缩放比例要在(0,200]之间，当前：$ratio"
            )
        }
        // A file that exists but cannot be decoded fails here instead of reaching the scale step.
        val bitmap = ImageUtils.getBitmap(imagePath) ?: return JSFunctionResp.fail(
            DGBridgeCode.INNER_ERROR.errCode,
            "图片加载失败"
        )
        // Each side is multiplied by ratio before dividing by 100. With whole numbers, ratio 50 on
        // a 400x300 image gives 200x150.
        val scaleBitmap = ImageUtils.scale(bitmap, bitmap.width * ratio / 100, bitmap.height * ratio / 100, true)
        // A null result from the save means nothing was written, and it is reported with
        // INNER_ERROR.
        val filePath = MediaUtils.saveConvertedBitmap(scaleBitmap, imagePath)
        return if (filePath != null) {
            JSFunctionResp.success(
                mapOf(
                    "imageFile" to filePath
                )
            )
        } else {
            JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.errCode, "保存图片失败")
        }
    }

    @ExecuteThread(thread = 2)
    override fun run(source: IBridgeSource, param: BridgeImageReq, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
    }
}
