/*
 * Compresses selected images with Luban and reports each result to the selector through the
 * key-value callback. Only image URLs that are not GIF or WebP are compressed, and files below the
 * ignoreBy size of 100 KB are left as they are. Each compressed file gets a generated CMP_ name
 * that keeps the source extension. getEngine returns null when the Luban class cannot be found by
 * reflection, so a caller can go on without compression.
 */
package com.bratetia.module.media.selector

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.ReflectUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ImageFileCompressEngine(
  private val compressQuality: Int? = 80
) : CompressFileEngine {

  override fun onStartCompress(
    context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?
  ) {
    Luban.with(context)
        .load(source)
        .ignoreBy(100)
                .setRenameListener { filePath ->
          val indexOf = filePath.lastIndexOf(".")
          // A path with no dot gets the .jpg extension. For example, photo.png keeps .png, while
          // photo becomes CMP_<generated name>.jpg.
          val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
          DateUtils.getCreateFileName("CMP_") + postfix
        }
        .filter { path ->
          PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isUrlHasGif(path) && !PictureMimeType.isUrlHasWebp(path)
        }
        .setCompressListener(object : OnNewCompressListener {
          override fun onStart() {
          }

          override fun onSuccess(source: String, compressFile: File) {
            call?.onCallback(source, compressFile.absolutePath)
          }

          override fun onError(source: String, e: Throwable) {
            // A null value tells the listener that this source has no compressed copy.
            call?.onCallback(source, null)
          }
        })
        .launch()
  }

  companion object {
    @JvmStatic
    fun getEngine(compressQuality: Int? = 80): ImageFileCompressEngine? {
      return try {
        ReflectUtils.reflect("top.zibin.luban.Luban")
        ImageFileCompressEngine(compressQuality)
      } catch (e: Exception) {
        null
      }
    }
  }
}
