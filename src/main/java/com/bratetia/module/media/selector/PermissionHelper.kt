/*
 * Adds and removes a tagged text banner on a screen's root view that describes the permission
 * being requested. The selector listener adds it when a request starts and removes it on
 * dismissal. The view tag is the only shared state: it lets a second add be skipped and lets
 * removal find the banner.
 */
package com.bratetia.module.media.selector

import android.Manifest
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bratetia.module.media.R
import com.luck.picture.lib.utils.DensityUtil

/**
 * The banner that tells the user, while the system asks, what a permission is for.
 */
object PermissionHelper {
    private const val TAG_DESCRIPTION = "media_permission_description"

    fun addPermissionDescription(isHasSimpleXCamera: Boolean, viewGroup: ViewGroup, permissions: Array<String>) {
        // If a banner is already present under the tag, nothing is added, so repeated calls leave
        // exactly one banner.
        if (viewGroup.findViewWithTag<TextView>(TAG_DESCRIPTION) != null) return
        val context = viewGroup.context
        val dp10 = DensityUtil.dip2px(context, 10f)
        val view = TextView(context)
        view.tag = TAG_DESCRIPTION
        view.textSize = 14f
        view.setTextColor(Color.WHITE)
        view.setPadding(dp10, dp10, dp10, dp10)
        view.setBackgroundResource(R.drawable.media_ps_permission_desc_bg)
        // Camera takes precedence over audio: an array holding both CAMERA and RECORD_AUDIO gets
        // the camera text, and any array with neither, including an empty one, gets the storage
        // text.
        view.text = when {
            permissions.contains(Manifest.permission.CAMERA) -> "相机权限使用说明\n用于拍照、录制视频"
            permissions.contains(Manifest.permission.RECORD_AUDIO) ->
                if (isHasSimpleXCamera) "麦克风权限使用说明\n用于录制视频时采集声音" else "录音权限使用说明\n用于录制音频"
            else -> "存储权限使用说明\n用于读取相册中的图片和视频"
        }
        // The banner starts below the status bar, at its height plus 10dp.
        val top = DensityUtil.getStatusBarHeight(context) + dp10
        val params: ViewGroup.LayoutParams = when (viewGroup) {
            is RelativeLayout -> RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = top; leftMargin = dp10; rightMargin = dp10 }
            is FrameLayout -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                .apply { topMargin = top; leftMargin = dp10; rightMargin = dp10 }
            else -> ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        viewGroup.addView(view, params)
    }

    fun removePermissionDescription(viewGroup: ViewGroup) {
        viewGroup.findViewWithTag<TextView>(TAG_DESCRIPTION)?.let { viewGroup.removeView(it) }
    }
}
