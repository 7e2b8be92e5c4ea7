package com.bratetia.function.network.impl

import com.bratetia.function.network.bean.BridgeRequestResp
import com.bratetia.function.network.bean.FileUploadBean
import java.io.File

interface IBridgeNetworkService {

    companion object {
        const val HEADER_X_REQUEST_ID = "X-Request-ID"
    }

    interface IEnqueueCallback {
        fun onSuccess(response: BridgeRequestResp)

        /**
         * 网络请求错误
         * @param code 错误码
         * @param msg 错误信息
         * @param data 额外的信息供定制使用
         */
        fun onFail(code: Int, msg: String?, data: Any? = null)
    }

    interface IFileUploadCallback : IEnqueueCallback {
        fun onProgress(progress: Float, total: Long)
    }

    interface IFileDownloadCallback {
        fun onSuccess(response: BridgeRequestResp?, file: File?)

        fun onProgress(progress: Float, total: Long)

        /**
         * 网络请求错误
         * @param code 错误码
         * @param msg 错误信息
         * @param data 额外的信息供定制使用
         */
        fun onFail(code: Int, msg: String?, data: Any?)
    }

    /**
     * 发起请求
     * @param method 请求方式 GET、POST、PUT、DELETE等
     * @param url 请求的URL，包含域名、路径、参数；例如http://www.baidu.com/index.html?a=1&b=2
     * @param header 请求头
     * @param data 请求的data，Map，数组等，gson自动序列化为json字符串
     * @param tag 请求的tag
     * @param iEnqueueCallback 请求回调接口
     */
    fun enqueue(
        method: String,
        url: String,
        header: Map<String, String>?,
        data: Any?,
        tag: Any?,
        iEnqueueCallback: IEnqueueCallback
    )

    /**
     * 发起请求
     * @param method 请求方式 GET、POST、PUT、DELETE等
     * @param url 请求的URL，包含域名、路径、参数；例如http://www.baidu.com/index.html?a=1&b=2
     * @param header 请求头
     * @param data 请求的data，Map，数组等，gson自动序列化为json字符串
     * @param tag 请求的tag
     * @return BridgeRequestResp 请求结果
     */
    fun execute(
        method: String,
        url: String,
        header: Map<String, String>?,
        data: Any?,
        tag: Any?
    ): BridgeRequestResp

    /**
     * 文件上传
     * @param url 请求url
     * @param header 请求头
     * @param params 请求的data
     * @param fileUploadList 待上传文件列表
     * @param fileUploadCallBack 上传回调接口
     * @param tag 请求的tag
     */
    fun uploadFile(
        url: String,
        header: Map<String, String>?,
        params: Map<String, Any?>?,
        tag: Any?,
        fileUploadList: List<FileUploadBean>,
        fileUploadCallBack: IFileUploadCallback
    )

    /**
     * 文件下载
     * @param url 文件url
     * @param header 请求头
     * @param params 请求的data
     * @param tag 请求的tag
     * @param fileDirPath 文件存放的文件夹
     * @param fileDownloadCallback 下载回调接口
     */
    fun downloadFile(
        url: String,
        header: Map<String, String>?,
        params: Map<String, Any?>?,
        tag: Any?,
        fileDirPath: String,
        fileDownloadCallback: IFileDownloadCallback
    )
}
