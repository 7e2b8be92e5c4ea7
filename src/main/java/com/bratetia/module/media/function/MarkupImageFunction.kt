/*
 * Opens an image editor on a local image and reports the edited file back to the bridge caller
 * asynchronously. run reads the source, the two title texts and the album flag from the JSON,
 * resolves the source to a file and fails early if it is missing. openDoodle then configures the
 * builder from DGMediaModule.doodleImage and registers a MarkupImageListener. The listener turns
 * the editor's result, cancel or error into a callback call.
 */
package com.bratetia.module.media.function

import android.content.Context
import android.os.Environment
import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.DGMediaModule
import com.bratetia.module.media.bean.BridgeImageResp
import com.bratetia.module.media.doodle.MediaDoodleSelector
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import com.blankj.utilcode.util.FileUtils

class MarkupImageFunction : BridgeFunction<JSONObject>() {

    override fun funcName(): String {
        return "markupImage"
    }

    @ExecuteThread(thread = 2)
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        // optString returns an empty string for an absent key, so the titles passed on are empty
        // rather than null. saveToAlbum defaults to true when the key is missing.
        val srcPath = param.optString("src")
        val closeTitle = param.optString("closeTitle")
        val doneTitle = param.optString("doneTitle")
        val saveToAlbum = param.optBoolean("saveToAlbum", true)
        val imagePath = DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(srcPath)
        // A missing file is reported here with INNER_ERROR and not with a parameter error code.
        if (imagePath.isNullOrEmpty() || !FileUtils.isFileExists(imagePath)) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "文件不存在")
            return
        }
        val context = source.context()
        openDoodle(context, closeTitle, doneTitle, imagePath, saveToAlbum, callback)
    }

    private fun openDoodle(
        context: Context,
        closeTitle: String?,
        doneTitle: String?,
        imagePath: String?,
        saveToAlbum: Boolean,
        callback: IJSFunctionCallback
    ) {
        // The edited image goes into the media service's pictures cache directory, and that
        // directory is null when the service is absent. The album copy is controlled separately by
        // saveToAlbum and the configured album name.
        DGMediaModule.doodleImage(context)
            .setSavePath(DGServiceManager.get(IDGMediaService::class.java)?.cacheDir(Environment.DIRECTORY_PICTURES))
            .setNeedSaveToAlbum(saveToAlbum)
            .setSaveToAlbumDir(DGMediaModule.mediaConfig.albumDirName)
            .setImagePath(imagePath)
            .setTitleLeft(closeTitle)
            .setTitleRight(doneTitle)
            .forResult(MarkupImageListener(callback))
    }

    /**
     * Holds only the bridge callback, and each editor outcome answers it once.
     */
    class MarkupImageListener(private val callback: IJSFunctionCallback) :
        MediaDoodleSelector.IMediaDoodleListener {

        override fun onResult(mediaFile: LocalMedia) {
            // The editor's plain file path is turned back into the bridge's scheme path, and size
            // and dimensions come straight from the LocalMedia result.
            val schemeFilePath = DGServiceManager.get(IDGMediaService::class.java)?.toSchemePath(mediaFile.path)
            val image = BridgeImageResp(schemeFilePath, mediaFile.size, mediaFile.width, mediaFile.height)
            callback.onSuccess(
                mapOf("imageFile" to image)
            )
        }

        override fun onCancel() {
            // Closing the editor without finishing is reported as USER_CANCEL, so the caller can
            // tell it apart from an error.
            callback.onFail(DGBridgeCode.USER_CANCEL.errCode, DGBridgeCode.USER_CANCEL.errMsg)
        }

        override fun onError(msg: String?) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, msg)
        }
    }
}
