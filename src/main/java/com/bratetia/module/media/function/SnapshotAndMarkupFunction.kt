/*
 * Takes a screenshot of the current activity, writes it to a JPEG file and opens the image editor
 * on that file. The edited image reaches the bridge caller through SnapshotMarkupListener. run
 * needs an Activity resolved from the bridge context and stops with a failure if there is none or
 * the save fails. Unlike the markup function, run here has no ExecuteThread annotation.
 */
package com.bratetia.module.media.function

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.DGMediaModule
import com.bratetia.module.media.MediaUtils
import com.bratetia.module.media.bean.BridgeImageResp
import com.bratetia.module.media.doodle.MediaDoodleSelector
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils

class SnapshotAndMarkupFunction : BridgeFunction<JSONObject>() {

    override fun funcName(): String {
        return "snapshotAndMarkup"
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val closeTitle = param.optString("closeTitle")
        val doneTitle = param.optString("doneTitle")
        val saveToAlbum = param.optBoolean("saveToAlbum", true)
        // The JSON key deleteStatusBar feeds the screenshot's status-bar flag, and it defaults to
        // false when absent.
        val isFullScreen = param.optBoolean("deleteStatusBar")
        val activity = com.blankj.utilcode.util.ActivityUtils.getActivityByContext(source.context())
        if (activity == null) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "activity is null")
            return
        }
        // The capture happens in memory, and nothing reaches storage until the save below
        // succeeds.
        val img = ScreenUtils.screenShot(activity, isFullScreen)
        // The same path is saved to and then handed to the editor as its image path, so the two
        // must match.
        val imageName = MediaUtils.generateImagePath()
        // The snapshot is always written as JPEG with the boolean flag set. Only a true result
        // opens the editor.
        val isSuccess = ImageUtils.save(img, imageName, Bitmap.CompressFormat.JPEG, true)
        if (isSuccess) {
            // The activity found above serves as the editor's Context.
            openDoodle(activity, closeTitle, doneTitle, imageName, saveToAlbum, callback)
        } else {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "截取屏幕失败")
        }
    }

    /**
     * Maps the editor's outcomes to the bridge callback in the same way as the markup function's
     * listener.
     */
    internal class SnapshotMarkupListener(private val callback: IJSFunctionCallback) :
        MediaDoodleSelector.IMediaDoodleListener {

        override fun onResult(mediaFile: LocalMedia) {
            // The path is converted to the bridge's scheme form so the caller can refer to the
            // edited file.
            val schemeFilePath = DGServiceManager.get(IDGMediaService::class.java)?.toSchemePath(mediaFile.path)
            val image = BridgeImageResp(schemeFilePath, mediaFile.size, mediaFile.width, mediaFile.height)
            callback.onSuccess(
                mapOf("imageFile" to image)
            )
        }

        override fun onCancel() {
            // A cancel is reported as USER_CANCEL, not as an error.
            callback.onFail(DGBridgeCode.USER_CANCEL.errCode, DGBridgeCode.USER_CANCEL.errMsg)
        }

        override fun onError(msg: String?) {
            // The editor's own message is passed through unchanged with INNER_ERROR.
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, msg)
        }
    }

    private fun openDoodle(
        context: Context,
        closeTitle: String?,
        doneTitle: String?,
        imagePath: String?,
        saveToAlbum: Boolean,
        callback: IJSFunctionCallback
    ) {
        // The edited copy goes to the pictures cache directory, while the screenshot file set as
        // the image path is the one written in run.
        DGMediaModule.doodleImage(context)
            .setSavePath(DGServiceManager.get(IDGMediaService::class.java)?.cacheDir(Environment.DIRECTORY_PICTURES))
            .setNeedSaveToAlbum(saveToAlbum)
            .setSaveToAlbumDir(DGMediaModule.mediaConfig.albumDirName)
            .setImagePath(imagePath)
            .setTitleLeft(closeTitle)
            .setTitleRight(doneTitle)
            .forResult(SnapshotMarkupListener(callback))
    }
}
