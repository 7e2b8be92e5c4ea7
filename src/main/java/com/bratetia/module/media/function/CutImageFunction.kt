/*
 * Crops a local image named by a bridge request and writes the crop to a new file, returning that
 * file's path. The synchronous run turns the request's src into a file path through the media
 * service. It then checks the size and offsets, decodes the bitmap and checks the offsets against
 * its real size. After clipping, it saves through MediaUtils.saveConvertedBitmap. The callback
 * overload only adds the ExecuteThread annotation and hands the call to the base implementation.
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

class CutImageFunction : BridgeFunction<BridgeImageReq>() {

    override fun funcName(): String {
        return "cutImage"
    }

    override fun run(source: IBridgeSource, param: BridgeImageReq): JSFunctionResp? {
        // When no media service is registered, the ?. call yields null and the request fails as a
        // missing file, not as a service error.
        val imagePath = DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(param.src)
        if (imagePath.isNullOrEmpty() || !FileUtils.isFileExists(imagePath)) {
            return JSFunctionResp.fail(
                DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "文件不存在"
            )
        }

        val width = param.width
        val height = param.height
        // Both sides must be at least 1, so a zero width or height fails here before any decoding.
        if (width <= 0 || height <= 0) {
            return JSFunctionResp.fail(
                DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "参数错误,宽高必须大于0，width:$width  height:$height"
            )
        }
        val dx = param.dx
        val dy = param.dy
        if (dx < 0 || dy < 0) {
            return JSFunctionResp.fail(
                DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "参数错误,dx dy需大于等于0，dx:$dx  dy:$dy"
            )
        }

        val bitmap = ImageUtils.getBitmap(imagePath)
        // Only the origin must lie inside the image, while width and height may overshoot and are
        // trimmed below. For example, on a 100x80 bitmap with dx 30, dy 10, width 100 and height
        // 50, the clip is min(100, 70) = 70 wide and min(50, 70) = 50 high.
        if (dx >= bitmap.width || dy >= bitmap.height) {
            return JSFunctionResp.fail(
                DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "参数错误,dx dy必须小与实际宽高，dx:$dx  dy:$dy width:$width  height:$height"
            )
        }
        // 剪裁bitmap
        val mappingBitmap = ImageUtils.clip(
            bitmap, dx, dy,
            width.coerceAtMost(bitmap.width - dx),
            height.coerceAtMost(bitmap.height - dy), true
        )
        // The clipped bitmap is saved together with the source path, and a null result is reported
        // as a save failure with INNER_ERROR.
        val filePath = MediaUtils.saveConvertedBitmap(mappingBitmap, imagePath)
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

    /**
     * Overridden only to carry the ExecuteThread annotation, and the work still goes through the
     * base run.
     */
    @ExecuteThread(thread = 2)
    override fun run(source: IBridgeSource, param: BridgeImageReq, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
    }
}
