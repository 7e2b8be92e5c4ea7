/*
 * Replaces the selector's camera with a CameraX camera built by CameraBuilder. openCamera sets the
 * capture limits, sound and video options, and plugs in the three nested helpers. It takes image
 * loading and the camera engine from the selector's global objects, then opens the camera for the
 * fragment's activity with the given request code. The nested classes explain a missing permission
 * inside the camera view, show a reminder dialog that leads to the app settings when a permission
 * is denied, and lay the watermark image over the preview as a mask.
 */
package com.bratetia.module.media.selector

import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bratetia.library.media.watermark.Watermark
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.lib.camerax.CameraBuilder
import com.luck.lib.camerax.MaskGenerator
import com.luck.lib.camerax.listener.PermissionDenied
import com.luck.lib.camerax.listener.PermissionDescription
import com.luck.lib.camerax.permissions.PermissionUtils
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.interfaces.OnCameraInterceptListener

/**
 * 第三方java摄像头拦截实现
 *
 */
internal class OnCameraInterceptor(private val watermark: Watermark? = null) : OnCameraInterceptListener {
  override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
    CameraBuilder.create()
        .setCameraEnabled(true)
        // 相机模式
        .setCameraMode(cameraMode)
        // 视频时长
        .setVideoDurationSeconds(25)
        // 视频大小
        .setVideoMaxSize(1024 * 1024 * 3)
        // 是否开启录音
        .setAudioEnabled(true)
        // 是否开启拍照音效
        .setSoundEnabled(true)
        // 是否开启录视频
        .setVideoEnabled(true)
        // 注册权限回调
        .setPermissionDenied(OnSimpleXPermissionDenied())
        // 注册权限描述
        .setPermissionDescription(OnSimpleXPermissionDescription())
        .setImageLoader { context, url, imageView ->
          PictureAppMaster.getInstance().pictureSelectorEngine?.createImageLoaderEngine()
              ?.loadImage(context, url, imageView)
        }
        .setMaskGenerator(MaskViewGenerator(watermark))
        .setCameraEngine(
            SelectorProviders.getInstance().selectorConfig.imageEngine
        )
        .open(fragment.requireActivity(), fragment, requestCode)
  }

  /**
   * 权限缺失描述回调，在这个回调里可以添加一个自定义的组件或文案来向用户解释为何需要这个权限。
   */
  internal class OnSimpleXPermissionDescription : PermissionDescription {
    override fun onPermissionDescription(
      context: Context,
      viewGroup: ViewGroup,
      permission: String
    ) {
      // The single permission is wrapped in an array for PermissionHelper, and onDismiss removes
      // the description view from the same viewGroup.
      PermissionHelper.addPermissionDescription(true, viewGroup, arrayOf(permission))
    }

    override fun onDismiss(viewGroup: ViewGroup) {
      PermissionHelper.removePermissionDescription(viewGroup)
    }
  }

  /**
   * 权限缺失回调，通常用于向用户进行提示。
   */
  internal class OnSimpleXPermissionDenied : PermissionDenied {
    override fun onDenied(context: Context, permission: String, requestCode: Int) {
      // The microphone message is used only for RECORD_AUDIO; every other denied permission gets
      // the camera message.
      val remindDialog: RemindDialog = RemindDialog.buildDialog(
          context, if (TextUtils.equals(
              permission,
              Manifest.permission.RECORD_AUDIO
          )
      ) "缺少麦克风权限\n可能会导致录视频无法采集声音" else "缺少相机权限\n可能会导致不能使用摄像头功能")
      remindDialog.setButtonText("去设置")
      remindDialog.setButtonTextColor(-0x828201)
      remindDialog.setContentTextColor(-0xcccccd)
      remindDialog.setOnDialogClickListener(RemindDialog.OnDialogClickListener {
        // The context is cast to Activity, so onDenied needs an Activity context. The settings
        // screen is opened with the same requestCode that the camera used.
        PermissionUtils.openAppSettings(context as Activity, requestCode)
        remindDialog.dismiss()
      })
      remindDialog.show()
    }
  }

  /**
   * 创建相机遮罩
   *
   */
  internal class MaskViewGenerator(
    private val watermark: Watermark?,
  ) : MaskGenerator {

    override fun generateMaskView(parent: FrameLayout?): View? {
      parent ?: return null
      // When there is no parent or no watermark image, no mask is added. Otherwise the watermark
      // fills the preview container, using the default ImageView scaling.
      val watermarkImage = watermark?.outputImage ?: return null
      return ImageView(parent.context).apply {
        setImageBitmap(watermarkImage)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
      }
    }
  }
}
