/*
 * Lets the user record or pick one video, re-encodes it with Mp4Composer when watermarks or a
 * lower quality are asked for, and can tag it with a location. It then writes metadata and a JWT
 * into the file and returns the video, a cover frame, the duration, size and dimensions. Control
 * passes through asynchronous callbacks: run opens the selector, onResult calls compressAndSave,
 * and the composer's completion calls checkLocationAndProceed. That in turn either calls
 * buildResult directly or goes through a permission request and a single location fix first. The
 * same callback object travels the whole chain.
 */
package com.bratetia.module.media.function

import android.Manifest
import android.media.CamcorderProfile
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.location.DGLocationError
import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.logger.DGLog
import com.bratetia.library.media.mp4compose.composer.Mp4Composer
import com.bratetia.library.media.watermark.WatermarkBuilder
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.uikit.DGLoadingDialog
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.DGMediaModule
import com.bratetia.module.media.MediaUtils
import com.bratetia.module.media.bean.BridgeVideoReq
import com.bratetia.module.media.bean.BridgeVideoResp
import com.bratetia.module.media.selector.DGWatermarkFilter
import com.bratetia.module.media.selector.OnCameraInterceptor
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.config.SelectMimeType

internal class ChooseVideoFunction : BridgeFunction<BridgeVideoReq>() {
    override fun funcName() = "chooseVideo"

    /**
     * Builds a selector listener tied to one request, so each call of run gets its own source,
     * request and callback.
     */
    private fun createSelectCallback(
        source: IBridgeSource,
        videoReq: BridgeVideoReq,
        callback: IJSFunctionCallback
    ) = object : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {
            callback.onFail(DGBridgeCode.USER_CANCEL.errCode, DGBridgeCode.USER_CANCEL.errMsg)
        }

        override fun onResult(result: ArrayList<LocalMedia>) {
            // Only the first selected item is used. Its path is chosen in this order: cut, then
            // compressed, then sandbox, then realPath, falling back to path when realPath is
            // empty. For example, a compressed but uncut item yields compressPath.
            val localMedia = result.getOrNull(0)?.let {
                when {
                    it.isCut -> it.cutPath
                    it.isCompressed -> it.compressPath
                    it.isToSandboxPath -> it.sandboxPath
                    else -> {
                        if (it.realPath.isNullOrEmpty()) it.path else it.realPath
                    }
                }
            }
            // A missing item or an unresolvable path gives a null or empty result, which is
            // reported as a read-permission failure.
            val realPath = localMedia?.let { MediaUtils.resolveMoviePath(source.context(), it) }
            DGLog.d("video filePath $realPath")
            if (realPath.isNullOrEmpty()) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "读取媒体异常，请检查是否有读取权限")
                return
            }
            compressAndSave(source, videoReq, realPath, "", callback)
        }
    }

    /**
     * 需要添加位置信息时，申请定位权限并获取位置后构建返回，否则直接构建返回
     */
    private fun checkLocationAndProceed(
        source: IBridgeSource,
        req: BridgeVideoReq,
        filePath: String,
        originalFilePath: String,
        callback: IJSFunctionCallback
    ) {
        // Location is attempted only when the request asks for it, MediaUtils reports support and
        // a provider can be created. The provider made here is only probed, and locateAndSaveFrom
        // creates its own. Otherwise the result is built without coordinates.
        if (req.addLocation && MediaUtils.isSupported() && MediaUtils.createLocationProvider() != null) {
            DGPermissions.with(source.context())
                .permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                // 不论授权结果如何都尝试定位，定位失败时按无位置信息返回
                .request { list, allGranted ->
                    locateAndSaveFrom(this, req, filePath, callback, list, allGranted)
                }
        } else {
            buildResult(req, filePath, callback)
        }
    }

    /**
     * 通过MP4 Composer 添加水印并调整视频质量
     */
    fun compressAndSave(
        source: IBridgeSource,
        videoReq: BridgeVideoReq,
        filePath: String,
        originalFilePath: String,
        callback: IJSFunctionCallback
    ) {
        val watermarks = MediaUtils.toWatermarkImages(videoReq.watermarks)
        // Re-encoding runs whenever watermarks exist or high quality is not requested. A
        // high-quality request without watermarks skips it and passes the selected file on
        // unchanged.
        if (watermarks != null || !videoReq.isHighQuality) {
            // 创建保存路径
            val path = MediaUtils.generateVideoPath()
            val builder = Mp4Composer(filePath, path)
            // 通过CamcorderProfile 输出不同质量的MP4视频
            var profile = if (videoReq.isHighQuality && CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                CamcorderProfile.QUALITY_720P
            } else if (videoReq.isLowQuality) {
                CamcorderProfile.QUALITY_LOW
            } else {
                CamcorderProfile.QUALITY_480P
            }
            // 判断录制质量是否存在，不存在则为低质量
            if (!CamcorderProfile.hasProfile(profile)) {
                profile = CamcorderProfile.QUALITY_LOW
            }
            // The output size comes from the screen, not the source video. In the LOW case a
            // 1080x2340 screen gives 540x1170.
            var width = ScreenUtils.getScreenWidth()
            var height = ScreenUtils.getScreenHeight()
            // 低质量录制，将分辨率设置成原来一半
            if (profile == CamcorderProfile.QUALITY_LOW) {
                width = (width * 0.5f).toInt()
                height = (height * 0.5f).toInt()
            }
            // The loading dialog cannot be dismissed by the user. It stays up until the composer
            // reports completion or failure.
            val loading = DGLoadingDialog()
            loading.setCancelable(false)
            // 显示loading
            loading.showLoading(
                ActivityUtils.getActivityByContext(source.context()),
                "mp4ComposerLoading"
            )
            watermarks?.let { builder.filter(DGWatermarkFilter(it)) }
            // The bitrate is taken from the chosen CamcorderProfile, so quality is set by both
            // bitrate and size.
            builder.videoBitrate(CamcorderProfile.get(profile).videoBitRate)
                .size(width, height)
                .listener(object : Mp4Composer.Listener {
                    override fun onCurrentWrittenVideoTime(timeUs: Long) {}

                    override fun onProgress(progress: Double) {}

                    override fun onCompleted() {
                        // 合成完成后删除源文件
                        FileUtils.delete(filePath)
                        checkLocationAndProceed(source, videoReq, path, originalFilePath, callback)
                        // checkLocationAndProceed can return before location finishes, so the
                        // dialog may close while the result is still pending.
                        loading.hideLoading()
                    }

                    override fun onCanceled() {
                    }

                    override fun onFailed(exception: Exception) {
                        loading.hideLoading()
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "视频处理失败：${exception.message}")
                    }

                }).start()
        } else {
            checkLocationAndProceed(source, videoReq, filePath, originalFilePath, callback)
        }
    }

    /**
     * 构建返回
     */
    fun buildResult(
        videoReq: BridgeVideoReq,
        filePath: String,
        callback: IJSFunctionCallback,
        latitude: Double? = null,
        longitude: Double? = null,
    ) {
        // A missing output file yields INNER_ERROR instead of a result.
        if (FileUtils.isFileExists(filePath)) {
            // 构建jwt
            val jwt = videoReq.jwtPayload?.let { MediaUtils.buildJwt(latitude, longitude, it) }
            val targetFile = FileUtils.getFileByPath(filePath)
            MediaUtils.writeVideoMetadata(filePath, latitude, longitude, jwt)
            // 带上文件摘要，第二次生成jwt
            val jwt2 = videoReq.jwtPayload?.let { jwtPayload ->
                MediaUtils.buildJwt(latitude, longitude, jwtPayload, FileUtils.getFileMD5ToString(targetFile))
            }
            val videoScheme = DGServiceManager.get(IDGMediaService::class.java)?.toSchemePath(targetFile)
            // 输出视频封面, 用户预览
            val fameImage = MediaUtils.extractVideoFrame(
                filePath,
                MediaUtils.generateImagePath(),
                videoReq.time * 1000
            )
            val imageScheme = fameImage?.run {
                DGServiceManager.get(IDGMediaService::class.java)?.toSchemePath(this)
            }
            val duration = MediaUtils.videoDuration(filePath)
            // The reported width and height are those of the cover image, not read from the video
            // stream.
            val (width, height) = MediaUtils.imageSize(fameImage)
            val data = BridgeVideoResp(
                videoScheme,
                imageScheme,
                duration,
                targetFile.length(),
                width,
                height,
                jwt2
            )
            callback.onSuccess(data)
        } else {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "文件不存在:$filePath}")
        }
    }

    companion object {

        /**
         * The permission list and grant flag are not consulted, so a fix is requested either way.
         * A location error or a disabled provider both fall back to a result without coordinates.
         */
        private fun locateAndSaveFrom(
            function: ChooseVideoFunction,
            videoReq: BridgeVideoReq,
            filePath: String,
            callback: IJSFunctionCallback,
            list: List<*>?,
            flag: Boolean
        ) {
            MediaUtils.createLocationProvider()?.let { locationProvider ->
                val locationOption = DGLocationOption.Builder()
                    .setSetCoorType("wgs84")
                    .build()
                locationProvider.requestSingleFreshLocation(locationOption, object :
                    IDGLocationListener {
                    override fun onLocationError(locationError: DGLocationError) {
                        function.buildResult(videoReq, filePath, callback)
                    }

                    override fun onReceiveLocation(location: DGLocationInfo) {
                        function.buildResult(
                            videoReq,
                            filePath,
                            callback,
                            location.latLng?.latitude,
                            location.latLng?.longitude,
                        )
                    }
                }, object : IDGBehaviorListener {
                    override fun onProviderDisabled(provider: String) {
                        function.buildResult(videoReq, filePath, callback)
                    }

                    override fun onProviderEnabled(provider: String) {

                    }

                    override fun onStatusChanged(
                        provider: String,
                        status: Int,
                        extras: Bundle
                    ) {
                    }
                })
            }
        }
    }

    override fun run(
        source: IBridgeSource,
        param: BridgeVideoReq,
        callback: IJSFunctionCallback
    ) {
        // The watermark list is converted here for the camera interceptor and again in
        // compressAndSave for the composer filter. The watermark bitmap is null when the request
        // has none.
        val watermarks = MediaUtils.toWatermarkImages(param.watermarks)
        val watermark = watermarks?.let {
            WatermarkBuilder.create(source.context())
                .setWidth(ScreenUtils.getScreenWidth()) // 设置最大输出宽
                .setHeight(ScreenUtils.getAppScreenHeight()) // 设置最大输出高
                .loadWatermarkImages(it)
                .watermark
        }
        // The camera branch goes straight to recording. The gallery branch shows a camera entry
        // unless isSourceAlbum is set. Both branches end in the same select callback.
        if (param.isSourceCamera) {
            DGMediaModule.openCamera(
                source.context(),
                SelectMimeType.ofVideo()
            )
                .setCameraInterceptListener(
                    OnCameraInterceptor(
                        watermark = watermark
                    )
                )
                .forResult(createSelectCallback(source, param, callback))
        } else {
            // 打开相册
            DGMediaModule.openGallery(
                source.context(),
                SelectMimeType.ofVideo()
            ).setCameraInterceptListener(
                OnCameraInterceptor(
                    watermark = watermark
                )
            )
                .isDisplayCamera(!param.isSourceAlbum)
                .forResult(createSelectCallback(source, param, callback))
        }
    }
}
