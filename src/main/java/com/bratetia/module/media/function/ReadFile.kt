/*
 * Reads a whole local file and returns its bytes as one Base64 string without line breaks.
 * filePath goes through IDGMediaService.toFilePath, whose result may be null. A null result and a
 * missing file both end in the same not-found message.
 */
package com.bratetia.module.media.function

import android.util.Base64
import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import org.json.JSONObject
import com.blankj.utilcode.util.FileUtils
import java.io.File

class ReadFile : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "readFile"
    }

    /**
     * The annotation picks the thread the bridge uses for run, and the body below reads the file
     * synchronously.
     */
    @ExecuteThread(thread = 2)
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {

        val filePath = param.optString("filePath")
        if (filePath.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "filePath不可为空")
            return
        }

        // A missing media service is reported to JS here, not looked up with requiredGet.
        val mediaService = DGServiceManager.get(IDGMediaService::class.java)
        if (mediaService == null) {
            callback.onFail(
                DGBridgeCode.INNER_ERROR.errCode,
                "IDGMediaService is not impl"
            )
            return
        }
        val path = mediaService.toFilePath(filePath)
        val file = if (path != null) File(path) else null
        if (file != null && FileUtils.isFileExists(file)) {
            try {
                // readBytes loads the whole file into memory, and Base64 grows it by four thirds;
                // for example, a 3 MB file becomes a 4 MB string.
                val encode = file.readBytes()
                    .let { Base64.encodeToString(it, Base64.NO_WRAP) }
                callback.onSuccess(JSONObject().put("data", encode))
            } catch (e: Exception) {
                callback.onFail(
                    DGBridgeCode.INNER_ERROR.errCode,
                    "文件读取失败: ${e.message}"
                )
            }
        } else {
            // The message uses filePath as sent, not the converted path.
            callback.onFail(
                DGBridgeCode.INNER_ERROR.errCode,
                "$filePath 文件不存在"
            )
        }

    }
}
