/*
 * Bridge handler, registered as "getZipFile", that packs the requested log files into an AES-256
 * encrypted zip and returns where it is. Each requested path is either a custom-scheme path that
 * the media service maps to a file, or a path under the log root. A log-root path is checked to
 * stay inside the root, and a directory is expanded to all the files under it. The zip is written
 * to the media service's documents cache directory and reported as a scheme path with its name,
 * size and extension.
 */
package com.bratetia.function.log

import android.os.Environment
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.library.logger.xlog.XLogHelper
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.xlog.FileData
import com.blankj.utilcode.util.TimeUtils
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.json.JSONObject
import java.io.File
import java.io.IOException

class ZipLogFunction : JSFunctionBase<FileData>() {
  override fun run(source: IBridgeSource, param: FileData, callback: IJSFunctionCallback) {
    DGLog.i("param = $param")
    // A missing path list fails at once with NON_EMPTY_PARAMETER.
    param.androidPaths?.let {
      zipPaths(it, callback)
    } ?: run {
      val code = DGBridgeCode.NON_EMPTY_PARAMETER
      callback.onFail(code.errCode, code.errMsg)
    }
  }

  override fun funcName(): String = "getZipFile"


  private fun zipPaths(paths: MutableList<String>, callback: IJSFunctionCallback) {
    XLogHelper.flush(true)
    val files = mutableListOf<File>()
    val logDir = XLogHelper.getRootInner()
    val service = DGServiceManager.requiredGet(IDGMediaService::class.java)
    for (path in paths) {
      // Scheme paths skip the log-root check, and one the service cannot turn into a file path is
      // logged and skipped.
      if (service.isCustomScheme(path)) {
        val tarPath = service.toFilePath(path)
        tarPath?.let {
          files.add(File(it))
        } ?: run {
          DGLog.e("path = $path illegal")
        }
      } else {
        // Plain paths are resolved relative to the log root directory
        val tarPath = "$logDir${File.separator}$path"
        val file = File(tarPath)
        // The canonical-path comparison rejects paths such as "../x" that resolve outside the log
        // root, and files that do not exist are skipped the same way.
        if (isUnderDir(File("$logDir"), file) && file.exists()) {
          if (file.isFile) {
            files.add(file)
          } else {
            files.addAll(XLogHelper.getAllFileUnderDir(file))
          }
        } else {
          DGLog.e("path = $path illegal")
        }
      }
    }
    // When no path yields a file, the call fails with NON_EMPTY_PARAMETER, the same code used for
    // a missing list.
    if (files.isEmpty()) {
      val code = DGBridgeCode.NON_EMPTY_PARAMETER
      callback.onFail(code.errCode, code.errMsg)
      return
    }
    val parameters = ZipParameters()
    parameters.isEncryptFiles = true
    parameters.encryptionMethod = EncryptionMethod.AES
    parameters.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
    try {
      val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))
      // The name holds both the millisecond timestamp and the yyyyMMdd date.
      val zipFileName = "logs-android-${System.currentTimeMillis()}-$date.zip"
      val zipPath =
        DGServiceManager.requiredGet(IDGMediaService::class.java).cacheDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + zipFileName
      val zipFile = ZipFile(zipPath, "YOUR_ZIP_PASSWORD_PREFIX_$date".toCharArray())
      zipFile.addFiles(files, parameters)
      // The size is -1 when the zip file is absent after the files are added.
      val zipFileSize = if (zipFile.file?.exists() == true) zipFile.file.length() else -1L
      val schemePath = DGServiceManager.requiredGet(IDGMediaService::class.java)
        .toSchemePath(zipPath)
      val data = JSONObject().apply {
        put("tempFile", JSONObject().apply {
          put("path", schemePath)
          put("name", zipFileName)
          put("size", zipFileSize)
          put("fileExtension", "zip")
        })
      }
      callback.onSuccess(data)
    } catch (e: Exception) {
      DGLog.e(e, "zip file fail")
      // Any exception thrown while zipping is logged and reported as INNER_ERROR with the
      // exception's message.
      callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message)
    }
  }

  private fun isUnderDir(baseDir: File, file: File): Boolean {
    return try {
      // An IOException while resolving either path counts as the file being outside the directory.
      file.canonicalFile.toPath().startsWith(baseDir.canonicalFile.toPath())
    } catch (e: IOException) {
      false
    }
  }
}
