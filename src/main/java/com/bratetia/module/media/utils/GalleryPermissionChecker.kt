/*
 * Saves an existing video file into the device album and reports success as a Boolean without
 * throwing. A null, missing or directory path, a failed insert or copy, a missing permission below
 * Q, and any exception all give false. The folder name comes from the module's media config. On Q
 * and later, an entry whose copy failed is deleted so that no empty video is left behind.
 */
package com.bratetia.module.media.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.bratetia.module.media.DGMediaModule
import java.io.File
import java.io.FileInputStream

/**
 * Puts a video into the album (Movies/<album folder>): through MediaStore from Android Q on, else as a
 * copy in the public Movies folder, which needs the storage permission. Answers whether it was saved.
 */
object GalleryPermissionChecker {

    fun checkPermission(context: Context, filePath: String?): Boolean {
        val file = FileUtils.getFileByPath(filePath)
        if (file == null || !file.isFile) return false
        val albumDir = DGMediaModule.mediaConfig.albumDirName
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    // With albumDirName "Camera2" the relative path is "Movies/Camera2". The MIME
                    // type is always video/mp4, whatever the file holds.
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + albumDir)
                }
                val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return false
                val copied = try {
                    // If openOutputStream returns null, the whole expression is null, so copied is
                    // false, just as when the copy throws.
                    context.contentResolver.openOutputStream(uri)?.use { out ->
                        FileInputStream(file).use { it.copyTo(out) }
                    } != null
                } catch (e: Exception) {
                    false
                }
                if (!copied) {
                    context.contentResolver.delete(uri, null, null)
                    return false
                }
                true
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), albumDir)
                val target = File(dir, file.name)
                if (!FileUtils.copy(file, target)) return false
                // Asks the media scanner to index the copied file so that gallery apps can list
                // it.
                MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}
