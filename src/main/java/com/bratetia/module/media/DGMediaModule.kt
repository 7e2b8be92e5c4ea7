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
import fh.a_2
import fh.b_2
import gh.l_2
import gh.m_2
import gh.n_2
import gh.q_2

/**
 * Entry point for the media pickers. Context, provider authority and config are resolved lazily on
 * first access.
 */
object DGMediaModule {
    private const val SERVICE_NAME = "mediaModule"

    val context: Context by lazy {
        FrameworkFacade.getEnvironment().app
    }

    /**
     * Same value as getFileProviderName(), for example "com.example.app.provider" for package
     * "com.example.app".
     */
    val authorities by lazy {
        "${context.packageName}.provider"
    }

    /**
     * Values from the mediaModule service config take precedence. If reading it throws, every
     * field falls back to its default.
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
            // An empty string or a value Color.parseColor rejects, such as "blue1", leaves this
            // null and falls back to the resource color. "#FF0000" parses to 0xFFFF0000.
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
            // An empty module appId or appSecret falls back to the same key in the global config.
            DGMediaConfig(
                if (appId.isEmpty()) DGConfigServices.getDGConfig().optString("appId") else appId,
                if (appSecret.isEmpty()) DGConfigServices.getDGConfig()
                    .optString("appSecret") else appSecret,
                fileScheme,
                albumDirName,
                colorPrimary
            )
        } catch (e: Throwable) {
            // These defaults match the per-field fallbacks above.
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
     * Registers the app context and engine only while b_2.b().a() returns null, so repeated calls
     * register once.
     */
    private fun checkInitPictureSelector() {
        if (b_2.b().a() == null) {
            b_2.b().c(object : a_2 {
                override fun getAppContext(): Application {
                    return FrameworkFacade.getEnvironment().app
                }

                override fun getPictureSelectorEngine(): DGPictureSelectorEngine {
                    return DGPictureSelectorEngine()
                }

            })
        }
    }

    /**
     * 涂鸦
     */
    fun doodleImage(context: Context): MediaDoodleModel {
        return MediaDoodleSelector.create(ActivityUtils.getActivityByContext(context)).editImage();
    }

    /**
     * 打开相机
     */
    fun openCamera(context: Context, chooseMode: Int): l_2 {
        // Registration must happen before the builder is created.
        checkInitPictureSelector()
        // Each call builds new interceptor and engine instances. No builder state is shared
        // between calls.
        return q_2.a(ActivityUtils.getActivityByContext(context))
            .i(chooseMode).K(OnPermissionDescription())
            .J(OnPermissionDenied())
            .r(OnCameraInterceptor())
            .M(OnRecordAudioIntercept())
            .v(ImageFileCompressEngine())
            .S(OnSelectLimitTips())
            .R(SandboxFileEngine())
            .A(-1)
            .l(true);
    }

    /**
     * 打开相册
     */
    fun openGallery(context: Context, chooseMode: Int): m_2 {
        checkInitPictureSelector()
        return q_2.a(ActivityUtils.getActivityByContext(context))
            .j(chooseMode)
            .b0(ImageFileCompressEngine())
            .d1(getSelectorStyle(context))
            .N0(OnRecordAudioIntercept())
            .o0(GlideImageEngine.createGlideEngine())
            .G0(OnPermissionDescription())
            .F0(OnPermissionDenied())
            .T0(SandboxFileEngine())
            .X(OnCameraInterceptor())
            .N0(OnRecordAudioIntercept())
            .W0(OnSelectLimitTips())
            .r0(-1)
            .y(true)
            .f(true)
            .t(false)
            .H(true)
            .Q(true)
            .P(false)
            .E(true)
            .K(true)
    }

    /**
     * 预览
     */
    fun preview(context: Context): n_2 {
        // The same registration is needed before preview.
        checkInitPictureSelector();
        return q_2.a(ActivityUtils.getActivityByContext(context))
            .k()
            .t(getSelectorStyle(context))
            .s(-1)
            .a(true)
            .d(false)
            .f(true)
            .k(true)
            .j(false)
            .p(GlideImageEngine.createGlideEngine());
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
    fun preview(fragment: Fragment): n_2 {
        checkInitPictureSelector()
        // Bound to the fragment, but the selector style is built from the module's application
        // context.
        return q_2.c(fragment)
            .k()
            .t(getSelectorStyle(context))
            .s(-1)
            .a(true)
            .d(false)
            .f(true)
            .k(true)
            .j(false)
            .p(GlideImageEngine.createGlideEngine());
    }


}
