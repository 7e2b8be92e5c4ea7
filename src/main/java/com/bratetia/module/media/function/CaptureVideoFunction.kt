/*
 * Turns a bridge path into a local video file, grabs the frame nearest the requested second, saves
 * it as a JPEG and returns the image's scheme path, byte size and pixel size. All the work runs on
 * one MediaMetadataRetriever, which the finally block releases on every exit after it is created.
 */
package com.bratetia.module.media.function

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.MediaUtils
import com.bratetia.module.media.bean.BridgeImageResp
import com.bratetia.module.media.bean.BridgeVideoReq
import java.io.File
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

/**
 * 获取指定时间的视频帧作为图片
 */
internal class CaptureVideoFunction : BridgeFunction<BridgeVideoReq>() {
    override fun funcName() = "captureVideo"

    @ExecuteThread(thread = 2)
    override fun run(
        source: IBridgeSource,
        param: BridgeVideoReq,
        callback: IJSFunctionCallback
    ) {
        // The path is null when no media service is registered. A null, empty or missing path is
        // rejected before any retriever is created.
        val file = DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(param.path)
        if (file.isNullOrEmpty() || !FileUtils.isFileExists(file)) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "文件不存在")
            return
        }
        val instance = MediaMetadataRetriever()
        try {
        instance.setDataSource(file)
        // 获取视频时长
        val duration =
            (instance.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?: "0").toLong() / 1000
        // The duration metadata is in milliseconds and is cut to whole seconds by integer
        // division, and the range check is inclusive. For example, 65400 ms becomes 65, so times 0
        // to 65 pass. Missing metadata becomes 0, so only time 0 is accepted.
        if (param.time in 0..duration) {
            // The request time in seconds is scaled to microseconds, so 3 becomes 3,000,000.
            // OPTION_CLOSEST picks the nearest frame rather than the nearest sync frame.
            val bitmap = instance.getFrameAtTime(
                param.time * 1000L * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST
            )
            if (bitmap == null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "获取视频帧失败")
            } else {
                // The size is read before saving because the last argument to ImageUtils.save asks
                // it to recycle the bitmap.
                val width = bitmap.width
                val height = bitmap.height
                val newPath = MediaUtils.generateImagePath()
                if (ImageUtils.save(
                        bitmap,
                        newPath,
                        Bitmap.CompressFormat.JPEG,
                        true
                    )
                ) {
                    val responseBean = BridgeImageResp(
                        DGServiceManager.get(IDGMediaService::class.java)?.toSchemePath(newPath),
                        File(newPath).length(),
                        width,
                        height
                    )
                    callback.onSuccess(responseBean)
                } else {
                    callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "保存图片失败")
                }
            }
        } else {
            callback.onFail(
                DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "时间超限,视频时长:$duration, 获取时间:${param.time}"
            )
        }
        } finally {
            instance.release()
        }
    }
}
