/*
 * Validates a video path from the bridge and hands it to GalleryPermissionChecker, returning
 * success or a coded failure as a JSFunctionResp. The callback overload only carries the thread
 * annotation and defers to BridgeFunction, while the result-returning overload does the checking.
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
import com.bratetia.module.media.utils.GalleryPermissionChecker
import org.json.JSONObject
import com.blankj.utilcode.util.FileUtils

/**
 * 保存视频至相册
 */
internal class SaveVideoToAlbumFunction : BridgeFunction<JSONObject>() {
    override fun funcName() = "saveVideoToAlbum"

    @ExecuteThread(thread = 2)
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject
    ): JSFunctionResp? {
        // optString yields an empty string for an absent key, so a missing src and an empty src
        // both fail with NON_EMPTY_PARAMETER.
        val src = param.optString("src")
        if (src.isNullOrEmpty()) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "src不可为空")
        }
        // The path is null when no media service is registered, and the existence check then
        // decides whether it proceeds.
        val filePath = DGServiceManager.get(IDGMediaService::class.java)?.toFilePath(src)
        if (!FileUtils.isFileExists(filePath)) {
            return JSFunctionResp.fail(
                DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode,
                "文件 $filePath 不存在"
            )
        }
        // A true result from GalleryPermissionChecker maps to success. A false result maps to
        // INNER_ERROR with a hint about album access.
        if (GalleryPermissionChecker.checkPermission(source.context(), filePath)) {
            return JSFunctionResp.success()
        } else {
            return JSFunctionResp.fail(
                DGBridgeCode.INNER_ERROR.errCode,
                "请检查是否有相册访问权限"
            )
        }
    }
}
