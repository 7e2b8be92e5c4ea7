/*
 * Deletes a local file named by JS and replies with the path exactly as sent. Every input is
 * resolved through the media service to a file path. A custom-scheme path is converted directly,
 * while a plain path first goes through toSchemePath and then back. A missing file gives
 * FAILED_TO_LOAD_RESOURCE, and a delete that returns false gives INNER_ERROR.
 */
package com.bratetia.module.media.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import org.json.JSONObject
import com.blankj.utilcode.util.FileUtils

class DeleteLocalFile : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "deleteLocalFile"
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        DGLog.i("file delete, $param")
        val path = param.optString("path")
        if (path.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "path不可为空")
            return
        }
        // The service is fetched once because up to three conversions below use it.
        val mediaService = DGServiceManager.requiredGet(IDGMediaService::class.java)
        var filepath = path
        if (!mediaService.isCustomScheme(filepath)) {
            // A plain path is taken only inside the media folders: it goes through the scheme
            // form, whose toFilePath keeps it there.
            filepath = mediaService.toSchemePath(filepath)
        }
        // This runs for both kinds of input, so the existence check and the delete always see the
        // converted path.
        filepath = mediaService.toFilePath(filepath)
        if (FileUtils.isFileExists(filepath)) {
            // FileUtils.delete removes directories as well as files, so a path naming a folder
            // that exists is deleted too.
            val delete = FileUtils.delete(filepath)
            if (delete) {
                callback.onSuccess(
                    mapOf(
                        "path" to path
                    )
                )
            } else {
                DGLog.i( "file delete fail unknown")
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg)
            }
        } else {
            // The message names the resolved path, which can differ from the path in the request.
            callback.onFail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode, "文件 $filepath 不存在")
        }

    }


}
