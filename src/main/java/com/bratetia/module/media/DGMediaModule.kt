/*
 * Entry point for the media features. It lazily resolves the app context, the file provider
 * authority and a DGMediaConfig from the "mediaModule" service config. Camera, gallery and preview
 * calls first make sure PictureAppMaster has an app registered. They then return a PictureSelector
 * model preset with the shared permission, intercept, compress, sandbox and Glide engines for the
 * caller to use. Doodle calls go to MediaDoodleSelector instead and skip that registration.
 */
package com.bratetia.module.media

import android.app.Application
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.config.DGConfigServices
import com.bratetia.module.media.doodle.MediaDoodleModel
import com.bratetia.module.media.doodle.MediaDoodleSelector
import com.bratetia.module.media.selector.DGPictureSelectorEngine
import com.bratetia.module.media.selector.GlideImageEngine
import com.bratetia.module.media.selector.ImageFileCompressEngine
import com.bratetia.module.media.selector.OnCameraInterceptor
import com.bratetia.module.media.selector.OnPermissionDenied
import com.bratetia.module.media.selector.OnPermissionDescription
import com.bratetia.module.media.selector.OnRecordAudioIntercept
import com.bratetia.module.media.selector.OnSelectLimitTips
import com.bratetia.module.media.selector.SandboxFileEngine
import com.bratetia.module.media.selector.getSelectorStyle
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.basic.PictureSelectionCameraModel
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelectionPreviewModel
import com.luck.picture.lib.basic.PictureSelector

object DGMediaModule {
    private const val SERVICE_NAME = "mediaModule"

    /**
     * Resolved on first access and reused afterwards.
     */
    val context: Context by lazy {
        FrameworkFacade.environment.app
    }

    /**
     * For a package "com.example.app" this gives "com.example.app.provider". getFileProviderName
     * builds the same string on every call.
     */
    val authorities by lazy {
        "${context.packageName}.provider"
    }

    /**
     * Precedence per field: the mediaModule value, then a fallback. appId and appSecret fall back
     * to the global config, fileScheme to "dgfile", albumDirName to the app name and colorPrimary
     * to R.color.media_color_primary.
     */
    val mediaConfig: DGMediaConfig by lazy {
        try {
            // 从 mediaModule 服务配置获取
            val mediaConfig = DGConfigServices.getServiceConfig(SERVICE_NAME);
            val appId = mediaConfig.optString("appId")
            val appSecret = mediaConfig.optString("appSecret")
            val fileScheme = mediaConfig.optString("fileScheme", "dgfile")
            val albumDirName = mediaConfig.optString("albumDirName", AppUtils.getAppName())
            val colorPrimaryStr = mediaConfig.optString("colorPrimary")
            // "#FF0000" parses to a color. "#GG" throws inside Color.parseColor, becomes null and
            // is replaced with the resource color below.
            var colorPrimary: Int? = if (colorPrimaryStr.isNotEmpty()) {
                try {
                    Color.parseColor(colorPrimaryStr)
                } catch (_: Exception) {
                    null
                }
            } else {
                null
            }
            if (colorPrimary == null) {
                colorPrimary = ContextCompat.getColor(context, R.color.media_color_primary)
            }
            // Only an empty appId or appSecret from the module config is taken from the global
            // config. A non-empty module value wins.
            DGMediaConfig(
                if (appId.isEmpty()) DGConfigServices.getDGConfig().optString("appId") else appId,
                if (appSecret.isEmpty()) DGConfigServices.getDGConfig()
                    .optString("appSecret") else appSecret,
                fileScheme,
                albumDirName,
                colorPrimary
            )
        } catch (e: Throwable) {
            // Any throwable while reading or building the config drops every module setting and
            // uses all the defaults at once.
            DGMediaConfig(
                DGConfigServices.getDGConfig().optString("appId"),
                DGConfigServices.getDGConfig().optString("appSecret"),
                "dgfile",
                AppUtils.getAppName(),
                ContextCompat.getColor(context, R.color.media_color_primary)
            )
        }
    }

    fun getFileProviderName(): String {
        return context.packageName + ".provider"
    }

    /**
     * Registers the app context and engine only while PictureAppMaster has no app, so repeated calls
     * register once.
     */
    private fun checkInitPictureSelector() {
        // Only fills the slot when it is empty, so an app already set elsewhere is kept.
        if (PictureAppMaster.getInstance().app == null) {
            PictureAppMaster.getInstance().app = object : IApp {
                override fun getAppContext(): Application {
                    return FrameworkFacade.environment.app
                }

                // Each call to getPictureSelectorEngine creates a new DGPictureSelectorEngine.
                override fun getPictureSelectorEngine(): DGPictureSelectorEngine {
                    return DGPictureSelectorEngine()
                }

            }
        }
    }

    /**
     * 涂鸦
     */
    fun doodleImage(context: Context): MediaDoodleModel {
        // The context is resolved to its activity by ActivityUtils before the doodle editor is
        // created.
        return MediaDoodleSelector.create(ActivityUtils.getActivityByContext(context)).editImage();
    }

    /**
     * 打开相机
     */
    fun openCamera(context: Context, chooseMode: Int): PictureSelectionCameraModel {
        // Runs before PictureSelector.create so the picture library has an app registered.
        checkInitPictureSelector()
        return PictureSelector.create(ActivityUtils.getActivityByContext(context))
            .openCamera(chooseMode).setPermissionDescriptionListener(OnPermissionDescription())
            .setPermissionDeniedListener(OnPermissionDenied())
            .setCameraInterceptListener(OnCameraInterceptor())
            .setRecordAudioInterceptListener(OnRecordAudioIntercept())
            .setCompressEngine(ImageFileCompressEngine())
            .setSelectLimitTipsListener(OnSelectLimitTips())
            .setSandboxFileEngine(SandboxFileEngine())
            .setLanguage(-1)
            .isOriginalControl(true);
    }

    /**
     * 打开相册
     */
    fun openGallery(context: Context, chooseMode: Int): PictureSelectionModel {
        checkInitPictureSelector()
        // Besides the camera listeners, the gallery also gets the selector UI style and the Glide
        // image engine. It also turns off GIFs, keeps album counts in sync per page and turns on
        // full-screen, zoom and in-app video playback in preview.
        return PictureSelector.create(ActivityUtils.getActivityByContext(context))
            .openGallery(chooseMode)
            .setCompressEngine(ImageFileCompressEngine())
            .setSelectorUIStyle(getSelectorStyle(context))
            .setRecordAudioInterceptListener(OnRecordAudioIntercept())
            .setImageEngine(GlideImageEngine.createGlideEngine())
            .setPermissionDescriptionListener(OnPermissionDescription())
            .setPermissionDeniedListener(OnPermissionDenied())
            .setSandboxFileEngine(SandboxFileEngine())
            .setCameraInterceptListener(OnCameraInterceptor())
            .setRecordAudioInterceptListener(OnRecordAudioIntercept())
            .setSelectLimitTipsListener(OnSelectLimitTips())
            .setLanguage(-1)
            .isOriginalControl(true)
            .isAutoVideoPlay(true)
            .isGif(false)
            .isPreviewFullScreenMode(true)
            .isVideoPauseResumePlay(true)
            .isUseSystemVideoPlayer(false)
            .isPageSyncAlbumCount(true)
            .isPreviewZoomEffect(true)
    }

    /**
     * 预览
     */
    fun preview(context: Context): PictureSelectionPreviewModel {
        checkInitPictureSelector();
        // Preview sets only display options and the image engine, with no compress, sandbox or
        // permission listeners.
        return PictureSelector.create(ActivityUtils.getActivityByContext(context))
            .openPreview()
            .setSelectorUIStyle(getSelectorStyle(context))
            .setLanguage(-1)
            .isAutoVideoPlay(true)
            .isHidePreviewDownload(false)
            .isPreviewFullScreenMode(true)
            .isVideoPauseResumePlay(true)
            .isUseSystemVideoPlayer(false)
            .setImageEngine(GlideImageEngine.createGlideEngine());
    }

    /**
     * 涂鸦
     */
    fun doodleImage(fragment: Fragment): MediaDoodleModel {
        return MediaDoodleSelector.create(fragment).editImage();
    }

    /**
     * 预览
     */
    fun preview(fragment: Fragment): PictureSelectionPreviewModel {
        checkInitPictureSelector()
        // The UI style still comes from the module's application context, not the fragment's
        // context.
        return PictureSelector.create(fragment)
            .openPreview()
            .setSelectorUIStyle(getSelectorStyle(context))
            .setLanguage(-1)
            .isAutoVideoPlay(true)
            .isHidePreviewDownload(false)
            .isPreviewFullScreenMode(true)
            .isVideoPauseResumePlay(true)
            .isUseSystemVideoPlayer(false)
            .setImageEngine(GlideImageEngine.createGlideEngine());
    }


}
