/*
 * Opens a file picker through the optional IDGMediaFileService and turns its outcome into a bridge
 * reply. run resolves the hosting activity from the source's context and passes mediaType straight
 * through. ChooseFileCallback maps the three outcomes: a pick becomes a tempFile object with
 * scheme path, name and size, a cancel becomes USER_CANCEL, and any failure becomes INNER_ERROR.
 */
package com.bratetia.module.media.function

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaFileService
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.api.service.IDGServiceCallback
import org.json.JSONObject
import java.io.File

class ChooseFile : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "chooseFile"
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        val activity = ActivityUtils.getActivityByContext(source.context())
        // When get returns null, the elvis branch replies at once and no picker opens.
        DGServiceManager.get(IDGMediaFileService::class.java)?.let {
            it.chooseFile(
                activity as FragmentActivity,
                param.optString("mediaType"),
                ChooseFileCallback(callback)
            )
        } ?: callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "service not impl")
    }

    class ChooseFileCallback(private val callback: IJSFunctionCallback) :
        IDGServiceCallback<File> {
        override fun success(data: File) {
            // This path uses requiredGet for the media service, not the nullable get used in run.
            val schemePath =
                DGServiceManager.requiredGet(IDGMediaService::class.java).toSchemePath(data)
            callback.onSuccess(
                JSONObject().put(
                    "tempFile",
                    JSONObject().put("path", schemePath).put("name", data.name)
                        .put("size", data.length())
                )
            )
        }

        override fun cancel() {
            callback.onFail(DGBridgeCode.USER_CANCEL.errCode, DGBridgeCode.USER_CANCEL.errMsg)
        }

        /**
         * The picker's own code and data are dropped, and only desc reaches JS, under INNER_ERROR.
         */
        override fun fail(code: Int?, desc: String?, data: Any?) {
            callback.onFail(
                DGBridgeCode.INNER_ERROR.errCode, desc
            )
        }
    }
}
