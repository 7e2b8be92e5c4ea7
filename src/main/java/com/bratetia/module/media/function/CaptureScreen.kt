/*
 * Takes a screenshot of the bridge fragment, writes it as a JPEG to a newly generated image path,
 * and reports the saved file back to the JS caller. run checks the source type and grabs the
 * bitmap on the calling thread, then hands only the save to DGTaskExecutor. saveCapture then
 * completes the callback from that task's thread. Every failure ends in INNER_ERROR with the same
 * message: a source that is not an IBridgeFragment, a null bitmap, or a failed write.
 */
package com.bratetia.module.media.function

import android.graphics.Bitmap
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.bridge.IBridgeFragment
import com.bratetia.module.media.MediaUtils
import com.bratetia.module.media.bean.BridgeImageResp
import org.json.JSONObject
import com.blankj.utilcode.util.ImageUtils
import java.io.File

/**
 * 截屏
 */
class CaptureScreen : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "captureScreen"
    }

    /**
     * 保存截屏
     */
    private fun saveCapture(bitmap: Bitmap, path: String, callback: IJSFunctionCallback) {
        //写入到文件成功
        if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)) {
            val imageFile = File(path)
            // res stays null when no IDGMediaService is registered, so the reply then carries a
            // null path while size and dimensions are still filled in.
            var res: String? = null
            DGServiceManager.get(IDGMediaService::class.java)?.let {
                res = it.toSchemePath(imageFile)
            }
            // Size is read from the written file, so it reflects the JPEG compression, not the
            // bitmap's pixel memory.
            callback.onSuccess(
                mapOf(
                    "imageFile" to
                        BridgeImageResp(
                            res,
                            imageFile.length(),
                            bitmap.width,
                            bitmap.height
                        )
                )
            )
        } else {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "截取图片失败")
        }
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        if (source !is IBridgeFragment) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "截取图片失败")
            return
        }
        val path = MediaUtils.generateImagePath()
        // optBoolean turns a missing or non-boolean fullScreen into false.
        val bitmap = source.captureView(param.optBoolean("fullScreen"))
        if (bitmap != null) {
            // The capture itself has already happened on the caller's thread; only encoding and
            // writing run on the executor.
            DGTaskExecutor.executeTask {
                saveCapture(bitmap,path,callback)
            }
        } else {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "截取图片失败")
        }
    }
}
