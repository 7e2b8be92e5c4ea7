package com.bratetia.function.network

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.function.network.bean.BridgeRequestResp
import com.bratetia.function.network.bean.FileUploadBean
import com.bratetia.function.network.impl.BridgeNetworkService
import com.bratetia.function.network.impl.IBridgeNetworkService
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import org.json.JSONObject
import java.io.File

/**
 * 上传文件 (multipart): url, filePath (本地或 scheme 路径), name (字段名, 默认 file), header, formData, taskId;
 * 成功回传 {data, statusCode, header}
 */
class UploadFileFunction : BridgeFunction<JSONObject>() {

    override fun funcName() = "uploadFile"

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val url = param.optString("url")
        val filePath = param.optString("filePath")
        if (url.isEmpty() || filePath.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url与filePath不可为空")
            return
        }
        val mediaService = DGServiceManager.get(IDGMediaService::class.java)
        val path = if (mediaService?.isCustomScheme(filePath) == true) mediaService.toFilePath(filePath) else filePath
        val file = path?.let { File(it) }
        if (file == null || !file.isFile) {
            callback.onFail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.errCode, "文件 $filePath 不存在")
            return
        }
        val formData = param.optJSONObject("formData")
        val params = formData?.keys()?.asSequence()?.associateWith<String, Any?> { formData.opt(it) }
        BridgeNetworkService.uploadFile(url, RequestFunction.headersOf(param), params,
            param.optString("taskId").ifEmpty { null },
            listOf(FileUploadBean(param.optString("name", "file"), file.name, file, null)),
            object : IBridgeNetworkService.IFileUploadCallback {
                override fun onSuccess(response: BridgeRequestResp) {
                    callback.onSuccess(RequestFunction.toResult(response))
                }

                override fun onProgress(progress: Float, total: Long) {
                }

                override fun onFail(code: Int, msg: String?, data: Any?) {
                    callback.onFail(code, msg, data)
                }
            })
    }
}
