/*
 * Saves an image into the device album, where the image is given either as a custom-scheme
 * reference to a local file or as base64 data. run chooses the source with isCustomScheme and
 * decodes it to a Bitmap. It derives the compress format from the file path or the raw bytes, with
 * JPEG as the default, and then calls ImageUtils.save2Album with the configured album directory
 * name. The callback overload is annotated and hands the call to the base implementation.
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
import com.bratetia.module.media.DGMediaModule
import com.bratetia.module.media.MediaUtils
import com.bratetia.module.media.bean.BridgeImageReq
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

class SaveImageToAlbumFunction : BridgeFunction<BridgeImageReq>() {

    override fun funcName(): String {
        return "saveImageToAlbum"
    }

    override fun run(source: IBridgeSource, param: BridgeImageReq): JSFunctionResp? {
        // The empty check comes first, so an empty src never reaches the scheme check or the
        // base64 decoder.
        if (param.src.isNullOrEmpty()) {
            return JSFunctionResp.fail(
                DGBridgeCode.NON_EMPTY_PARAMETER.errCode,
                "src不可为空"
            )
        }

        // JPEG stays in effect whenever no format can be derived, for example when the resolved
        // path is null.
        var bitmap: Bitmap?
        var convertImageFormat = Bitmap.CompressFormat.JPEG
        val isCustomScheme = DGServiceManager.get(IDGMediaService::class.java)?.isCustomScheme(param.src)
        // A null answer, when no service is registered, is not equal to true, so src is then
        // treated as base64 data.
        if (isCustomScheme == true) {
            val imagePath = DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(param.src)
            if(!FileUtils.isFileExists(imagePath)) {
                return JSFunctionResp.fail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode, "文件 $imagePath 不存在")
            }
            bitmap = ImageUtils.getBitmap(imagePath)
            if (imagePath != null) {
                convertImageFormat = MediaUtils.formatOfPath(imagePath)
            }
        } else {
            // If decoding fails, bitmap is set to null and the request fails at the shared null
            // check below.
            val bytes = MediaUtils.decodeBase64Bytes(param.src)
            if (bytes != null) {
                bitmap = ImageUtils.getBitmap(bytes, 0)
                convertImageFormat = MediaUtils.formatOfBytes(bytes)
            } else {
                bitmap = null
            }
        }

        // Both branches meet here, and any decode failure from either source ends in the same
        // INNER_ERROR reply.
        if (bitmap == null) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.errCode, "转换图片资源，保存失败")
        }
        // A non-null return counts as success, and a null return is reported with a hint about
        // album permission.
        val isDone = ImageUtils.save2Album(bitmap, DGMediaModule.mediaConfig.albumDirName, convertImageFormat, true)
        return if (isDone != null) {
            JSFunctionResp.success()
        } else {
            JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.errCode, "请检查是否有相册访问权限")
        }
    }

    /**
     * Overridden only to carry the ExecuteThread annotation.
     */
    @ExecuteThread(thread = 2)
    override fun run(source: IBridgeSource, param: BridgeImageReq, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
    }
}
