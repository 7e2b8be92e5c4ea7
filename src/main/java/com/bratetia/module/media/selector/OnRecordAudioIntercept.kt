/*
 * Handles the selector's record-audio request by checking or asking for the microphone permission,
 * then launching whatever app answers the system sound-recording intent. The selector's request
 * code goes with the intent, so the recording comes back to the fragment's activity result. A
 * denial or a missing recorder only shows a toast.
 */
package com.bratetia.module.media.selector

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.permissions.PermissionResultCallback
import com.luck.picture.lib.utils.ToastUtils

/**
 * Records audio with the system recorder once the microphone is granted.
 */
class OnRecordAudioIntercept : OnRecordAudioInterceptListener {
    override fun onRecordAudio(fragment: Fragment, requestCode: Int) {
        val recordAudio = arrayOf(Manifest.permission.RECORD_AUDIO)
        // If the permission is already granted, the request is skipped and recording starts at
        // once.
        if (PermissionChecker.isCheckSelfPermission(fragment.context, recordAudio)) {
            startRecordSoundAction(fragment, requestCode)
            return
        }
        PermissionChecker.getInstance().requestPermissions(fragment, recordAudio, object : PermissionResultCallback {
            override fun onGranted() {
                startRecordSoundAction(fragment, requestCode)
            }

            override fun onDenied() {
                ToastUtils.showToast(fragment.context, "缺少录音权限")
            }
        })
    }

    private fun startRecordSoundAction(fragment: Fragment, requestCode: Int) {
        val intent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
        // resolveActivity returns null when no installed app handles the intent; starting the
        // intent anyway would throw, so the toast is shown instead.
        if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            ToastUtils.showToast(fragment.context, "没有可用的录音程序")
        }
    }
}
