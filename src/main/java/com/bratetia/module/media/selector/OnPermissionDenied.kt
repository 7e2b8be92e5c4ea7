/*
 * Handles a permission refusal from the picture selector by choosing a tip from the refused
 * permissions and showing a RemindDialog whose button opens the app settings page.
 */
package com.bratetia.module.media.selector

import android.Manifest
import androidx.fragment.app.Fragment
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener
import com.luck.picture.lib.permissions.PermissionUtil

/**
 * A refused permission: says what is missing and offers the app's settings page.
 */
class OnPermissionDenied : OnPermissionDeniedListener {
    override fun onDenied(
        fragment: Fragment, permissionArray: Array<String>, requestCode: Int, call: OnCallbackListener<Boolean>?
    ) {
        // A detached fragment has no context, so nothing is shown and the callback is never
        // called.
        val context = fragment.context ?: return
        // Checked in order: camera wins over record audio, and any other set gets the storage tip.
        val tips = when {
            permissionArray.contains(Manifest.permission.CAMERA) -> "缺少相机权限\n可能会导致不能使用摄像头功能"
            permissionArray.contains(Manifest.permission.RECORD_AUDIO) -> "缺少录音权限\n访问您设备上的音频、媒体内容和文件"
            else -> "缺少存储权限\n访问您设备上的照片、媒体内容和文件"
        }
        val dialog = RemindDialog.buildDialog(context, tips)
        dialog.setButtonText("去设置")
        dialog.setButtonTextColor(-0x828201)
        dialog.setContentTextColor(-0xcccccd)
        dialog.setOnDialogClickListener {
            // The fragment and requestCode go to PermissionUtil.goIntentSetting; the callback is
            // told true, then the dialog closes.
            PermissionUtil.goIntentSetting(fragment, requestCode)
            call?.onCall(true)
            dialog.dismiss()
        }
        dialog.show()
    }
}
