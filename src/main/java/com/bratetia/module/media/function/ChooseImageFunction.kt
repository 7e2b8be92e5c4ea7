/*
 * Implements the chooseImage bridge call. It opens the camera or the gallery picker, configured
 * from the request, and turns the picked files into response entries with a scheme path, byte
 * length, dimensions and an optional token. ChooseImageCallback receives the picker result and
 * picks one path per item. It then either calls handlerAppendMediaData directly or first requests
 * location permission and a single fix through the two location listeners; a fix, a location error
 * or a disabled provider each lead to handlerAppendMediaData. That method is the only place here
 * that calls onSuccess, while cancelling the picker or getting an empty result fails instead.
 */
package com.bratetia.module.media.function

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.R as PictureRes
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.location.DGLocationError
import com.bratetia.library.location.DGLocationHelper
import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.logger.DGLog
import com.bratetia.library.media.watermark.WatermarkBuilder
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.DGMediaModule
import com.bratetia.module.media.MediaUtils
import com.bratetia.module.media.bean.BridgeImageReq
import com.bratetia.module.media.bean.BridgeImageResp
import com.bratetia.module.media.selector.ImageFileCompressEngine
import com.bratetia.module.media.selector.OnBitmapWatermarkEvent
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCropImageEngine
import com.blankj.utilcode.util.FileUtils

/**
 * Open so that CropImageFunction can reuse run after presetting a crop request.
 */
open class ChooseImageFunction : BridgeFunction<BridgeImageReq>() {
    override fun run(
        source: IBridgeSource,
        param: BridgeImageReq,
        callback: IJSFunctionCallback
    ) {
        // With no usable watermark images this is null, and the camera's bitmap listener receives
        // a null watermark along with the media service's pictures cache directory.
        val watermarkImages = MediaUtils.toWatermarkImages(param.watermarks)
        val watermark = watermarkImages?.let { images ->
            WatermarkBuilder.create(source.context())
                .loadWatermarkImages(images)
                .watermark
        }
        if (param.isSourceCamera) {
            DGMediaModule.openCamera(source.context(), SelectMimeType.ofImage())
                .setAddBitmapWatermarkListener(
                    OnBitmapWatermarkEvent(
                        watermark,
                        DGServiceManager.requiredGet(IDGMediaService::class.java)
                            .cacheDir(Environment.DIRECTORY_PICTURES)
                    )
                )
                .forResult(createSelectCallback(source, param, callback))
        } else {
            // The in-grid camera entry is shown unless the request limits the source to the album,
            // and isFront is passed through as the camera facing state.
            val selectionModel = DGMediaModule.openGallery(source.context(), SelectMimeType.ofImage())
                .setMaxSelectNum(param.count)
                .isDisplayCamera(!param.isSourceAlbum)
                .isCameraAroundState(param.isFront)
            // A compression engine is installed only for quality 1 to 99, which also hides the
            // original-image toggle. For example, quality 80 compresses picked files, while 0 or
            // 100 leave them as picked.
            if (param.isSizeCompressed && param.quality in 1..99) {
                selectionModel.setCompressEngine(ImageFileCompressEngine.getEngine(param.quality))
                    .isOriginalControl(false)
            }
            // Hides the original toggle whether or not compression was configured above.
            if (param.isSizeOriginal) {
                selectionModel.isOriginalControl(false)
            }
            // Any crop object switches cropping on, even one whose fields are all null, because
            // startCrop falls back to a 1:1 ratio and 512 px.
            if (param.crop != null) {
                config(selectionModel, param)
            }
            selectionModel
                .forResult(createSelectCallback(source, param, callback))
        }
    }

    override fun funcName(): String {
        return "chooseImage"
    }


    private fun createSelectCallback(
        source: IBridgeSource,
        imageReq: BridgeImageReq,
        callback: IJSFunctionCallback
    ): OnResultCallbackListener<LocalMedia> {
        return ChooseImageCallback(callback, imageReq, this, source)
    }

    /**
     * Switches the picker to selection mode 1 with direct single return and routes its crop step
     * to startCrop, which captures req for ratio and size.
     */
    private fun config(selectionModel: PictureSelectionModel, req: BridgeImageReq) {
        selectionModel.setSelectionMode(1)
        selectionModel.isDirectReturnSingle(true)
        selectionModel.setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
            startCrop(req, fragment, srcUri, destinationUri, dataSource, requestCode)
        }
    }

    /**
     * Location is attempted only when MediaUtils reports support and can create a provider.
     * Otherwise the results are built at once without coordinates. Inside the permission callback
     * a fresh provider is created and asked for one WGS84 fix.
     */
    fun requestLocationPermissionAndAppend(
        source: IBridgeSource,
        imageReq: BridgeImageReq,
        filePathList: List<String>,
        originalFilePathMap: MutableMap<String, String>,
        callback: IJSFunctionCallback
    ) {
        if (MediaUtils.isSupported() && MediaUtils.createLocationProvider() != null) {
            DGPermissions.with(source.context())
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request { _, _ ->
                    // 不论授权结果如何，都尝试获取一次定位
                    val provider = MediaUtils.createLocationProvider()
                    // Both listeners share the same request, paths and callback, so the response
                    // is built by whichever outcome arrives: a fix, an error or a disabled
                    // provider.
                    provider?.requestSingleFreshLocation(
                        DGLocationOption.Builder().setSetCoorType("wgs84").build(),
                        LocationFetchListener(
                            this,
                            imageReq,
                            filePathList,
                            originalFilePathMap,
                            callback
                        ),
                        LocationBehaviorListener(
                            this,
                            imageReq,
                            filePathList,
                            originalFilePathMap,
                            callback
                        )
                    )
                }
        } else {
            handlerAppendMediaData(imageReq, filePathList, originalFilePathMap, callback)
        }
    }

    /**
     * For each path, the file is watermarked when the request carries watermark images; otherwise
     * the original file is used. Missing files are skipped silently, so the result can be shorter
     * than filePathList, or even empty, and still be sent as success. Latitude and longitude stay
     * null when no fix was obtained.
     */
    fun handlerAppendMediaData(
        imageReq: BridgeImageReq,
        filePathList: List<String>,
        originalFilePathMap: MutableMap<String, String>,
        callback: IJSFunctionCallback,
        latitude: Double? = null,
        longitude: Double? = null,
    ) {
        val watermarkImages = MediaUtils.toWatermarkImages(imageReq.watermarks)
        val result = mutableListOf<BridgeImageResp>()
        filePathList.forEach { s ->
            val file = watermarkImages?.let {
                MediaUtils.addWatermarkToPath(s, watermarkImages)
            } ?: FileUtils.getFileByPath(s)
            if (FileUtils.isFileExists(file)) {
                // The token stored in Exif is built without a file hash, since the hash cannot
                // cover data that is not yet written. The returned originalJwt is built after the
                // Exif save, using the MD5 of the saved file.
                var jwt: String? = null
                imageReq.jwtPayload?.let {
                    jwt = MediaUtils.buildJwt(latitude, longitude, it)
                }
                writeExifAttributes(file.absolutePath, latitude, longitude, jwt)
                val copyFile = FileUtils.getFileByPath(file.absolutePath)
                var originalJwt: String? = null
                imageReq.jwtPayload?.let {
                    originalJwt = MediaUtils.buildJwt(latitude, longitude, it, FileUtils.getFileMD5ToString(copyFile))
                }
                // Null when no media service is registered, and the entry is still added with a
                // null src.
                val src = DGServiceManager.get(IDGMediaService::class.java)?.toSchemePath(copyFile)
                val imageSize = MediaUtils.imageSize(copyFile)
                result.add(
                    BridgeImageResp(
                        src,
                        copyFile.length(),
                        imageSize.first,
                        imageSize.second,
                        originalJwt
                    )
                )
            }
        }
        // Sent even when every file was missing, in which case tempFiles is an empty list.
        callback.onSuccess(
            mapOf("tempFiles" to result)
        )
    }

    /**
     * Any exception from opening or saving the Exif data is only logged, so the image is still
     * returned, just without these tags.
     */
    private fun writeExifAttributes(
        filePath: String,
        latitude: Double?,
        longitude: Double?,
        jwt: String?
    ) {
        try {
            val exif = ExifInterface(filePath)
            jwt?.let {
                // 将用户评论设置成jwt
                exif.setAttribute(ExifInterface.TAG_USER_COMMENT, jwt)
            }
            // 纬度、经度
            if (MediaUtils.isSupported()) {
                // Latitude and longitude are written independently, each as a converted value plus
                // its reference tag. When MediaUtils reports no support, no GPS tags are written
                // even if coordinates exist.
                latitude?.let {
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LATITUDE,
                        DGLocationHelper.convert(it)
                    )
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LATITUDE_REF,
                        DGLocationHelper.latitudeRef(it)
                    )
                }
                longitude?.let {
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LONGITUDE,
                        DGLocationHelper.convert(it)
                    )
                    exif.setAttribute(
                        ExifInterface.TAG_GPS_LONGITUDE_REF,
                        DGLocationHelper.longitudeRef(it)
                    )
                }
            }
            jwt?.let {
                exif.setAttribute(ExifInterface.TAG_USER_COMMENT, it)
            }
            // Rewrites the file in place, which is why handlerAppendMediaData hashes the file only
            // after this call.
            exif.saveAttributes()
        } catch (e: Exception) {
            DGLog.d("设置图片ExifInterface失败$e")
        }
    }

    /**
     * Result listener for the picker. It keeps the owning function so it can hand control back to
     * it with the collected paths.
     */
    class ChooseImageCallback(
        private val callback: IJSFunctionCallback,
        private val req: BridgeImageReq,
        private val outer: ChooseImageFunction,
        private val source: IBridgeSource,
    ) :
        OnResultCallbackListener<LocalMedia> {

        /**
         * Cancelling is reported as a failure with the inner-error code, so the JS side still
         * receives an answer.
         */
        override fun onCancel() {
            val code = DGBridgeCode.INNER_ERROR
            callback.onFail(code.errCode, code.errMsg)
        }

        override fun onResult(result: java.util.ArrayList<LocalMedia>) {
            val filePathList = mutableListOf<String>()
            val originalFilePathMap = mutableMapOf<String, String>()
            result.forEach { localMedia ->
                val absolutePath = if (localMedia.isCut) {
                    localMedia.cutPath
                } else if (localMedia.isCompressed) {
                    localMedia.compressPath
                } else if (localMedia.isToSandboxPath) {
                    localMedia.sandboxPath
                } else {
                    if (localMedia.realPath.isNullOrEmpty()) localMedia.path
                    else localMedia.realPath
                }
                val filePath = MediaUtils.resolvePicturePath(
                    source.context(), absolutePath
                )
                filePathList.add(filePath)
            }
            DGLog.d("filePathList size: ${filePathList.size} data:$filePathList")
            // Each item adds exactly one path, so this is reached only when the picker returned no
            // items.
            if (filePathList.isEmpty()) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "读取媒体异常，请检查是否有读取权限")
                return
            }
            // Both branches pass along the same empty originalFilePathMap unchanged.
            if (req.addLocation) {
                outer.requestLocationPermissionAndAppend(
                    source, req, filePathList, originalFilePathMap, callback
                )
            } else {
                outer.handlerAppendMediaData(req, filePathList, originalFilePathMap, callback)
            }
        }
    }

    /**
     * Receives the single location fix. An error continues without coordinates. A fix whose latLng
     * is null yields null latitude and longitude, which handlerAppendMediaData treats the same as
     * no location.
     */
    class LocationFetchListener(
        private val outer: ChooseImageFunction,
        private val req: BridgeImageReq,
        private val filePathList: List<String>,
        private val originalFilePathMap: MutableMap<String, String>,
        private val callback: IJSFunctionCallback,
    ) : IDGLocationListener {
        override fun onLocationError(locationError: DGLocationError) {
            outer.handlerAppendMediaData(req, filePathList, originalFilePathMap, callback)
        }

        override fun onReceiveLocation(location: DGLocationInfo) {
            val latitude = location.latLng?.latitude
            val longitude = location.latLng?.longitude
            outer.handlerAppendMediaData(
                req, filePathList, originalFilePathMap, callback, latitude, longitude
            )
        }
    }

    /**
     * Only a disabled provider finishes the request here; enabling and status changes are ignored.
     */
    class LocationBehaviorListener(
        private val outer: ChooseImageFunction,
        private val req: BridgeImageReq,
        private val filePathList: List<String>,
        private val originalFilePathMap: MutableMap<String, String>,
        private val callback: IJSFunctionCallback,
    ) : IDGBehaviorListener {

        override fun onProviderDisabled(provider: String) {
            outer.handlerAppendMediaData(req, filePathList, originalFilePathMap, callback)
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }
    }

    /**
     * Image engine handed to UCrop. Only the URL-and-ImageView overload does work, loading through
     * Glide when both the context and the view are non-null.
     */
    class GlideImageLoader : UCropImageEngine {

        override fun loadImage(
            context: Context?,
            uri: Uri?,
            maxWidth: Int,
            maxHeight: Int,
            call: UCropImageEngine.OnCallbackListener<Bitmap>?
        ) {
        }

        override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
            if (context != null && imageView != null) {
                Glide.with(context).load(url).into(imageView)
            }
        }
    }

    companion object {
        /**
         * Builds and launches UCrop for the picker's crop engine. Nothing starts when either URI
         * is null or the fragment has no activity. Missing crop fields default to a 1:1 ratio and
         * a 512 by 512 maximum result, and the bars are tinted grey only when the fragment has a
         * context.
         */
        private fun startCrop(
            param: BridgeImageReq,
            fragment: Fragment?,
            srcUri: Uri?,
            destinationUri: Uri?,
            dataSource: ArrayList<String>?,
            requestCode: Int
        ) {
            if (srcUri != null && destinationUri != null) {
                val cropImage = UCrop.of(
                    srcUri, destinationUri, dataSource
                )
                cropImage.setImageEngine(GlideImageLoader())
                val options = UCrop.Options()
                options.withAspectRatio(
                    param.crop?.aspectRatioX ?: 1f,
                    param.crop?.aspectRatioY ?: 1f
                )
                options.setHideBottomControls(true)
                fragment?.context?.let { context ->
                    options.setStatusBarColor(ContextCompat.getColor(context, PictureRes.color.ps_color_grey))
                    options.setToolbarColor(ContextCompat.getColor(context, PictureRes.color.ps_color_grey))
                    options.setToolbarWidgetColor(ContextCompat.getColor(context, android.R.color.white))
                }
                options.withMaxResultSize(
                    param.crop?.cropWith ?: 512, param.crop?.cropHeight ?: 512
                )
                cropImage.withOptions(options)
                // The fragment and requestCode are passed so that the crop result is delivered
                // back to the picker fragment.
                if (fragment != null && fragment.activity != null) {
                    cropImage.start(fragment.requireActivity(), fragment, requestCode)
                }
            }
        }
    }
}
