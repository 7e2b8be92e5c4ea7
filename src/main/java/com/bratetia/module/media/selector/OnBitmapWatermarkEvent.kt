/*
 * Adds an optional watermark to selected media and reports the watermarked file path for each
 * source through the key-value callback. onAddBitmapWatermark sorts sources by type. With no
 * watermark, for GIF URLs, and for types that are neither image nor video, it reports an empty
 * string at once. Images go to handlerImageWatermark: Glide decodes the picture,
 * createWaterMaskBitmap draws the watermark over it, and the result is written as a JPEG into
 * targetDir. Videos go to handlerVideoWatermark. Whenever the callback is invoked, its key is the
 * source path.
 */
package com.bratetia.module.media.selector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bratetia.library.media.watermark.Watermark
import com.bumptech.glide.request.target.CustomTarget as LoadTarget
import com.bumptech.glide.request.transition.Transition as LoadTransition
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.PictureFileUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片水印回调接口实现
 *
 */
internal class OnBitmapWatermarkEvent(
  private val watermark: Watermark?,
  private val targetDir: String,
) : OnBitmapWatermarkEventListener {

  private fun handlerVideoWatermark(
    context: Context,
    srcPath: String,
    mimeType: String,
    call: OnKeyValueResultCallbackListener?,
  ) {
    // TODO: 视频加水印
  }

  /**
   * 处理图片
   */
  private fun handlerImageWatermark(
    context: Context,
    srcPath: String,
    mimeType: String,
    call: OnKeyValueResultCallbackListener?
  ) {
    // The target is created without a size, so Glide loads the original dimensions, and
    // sizeMultiplier(0.6) then scales them. A 4000×3000 photo is decoded at about 2400×1800 before
    // the watermark is drawn.
    Glide.with(context)
        .asBitmap()
        .sizeMultiplier(0.6f)
        .load(srcPath)
        .into(object : LoadTarget<Bitmap>() {

          override fun onResourceReady(resource: Bitmap, transition: LoadTransition<in Bitmap>?) {
            // outputImage can be null even when a Watermark object exists. In that case an empty
            // string reports that no watermarked file was made.
            val watermarkBitmap = watermark?.outputImage
            if (watermarkBitmap == null) {
              call?.onCallback(srcPath, "")
              return
            }
            val byteArrayOutputStream = ByteArrayOutputStream()
            val markBitmap = createWaterMaskBitmap(resource, watermarkBitmap)
            markBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            // The bitmap is recycled only after it has been compressed into the byte stream,
            // because it is not used after this point.
            markBitmap?.recycle()
            var fos: FileOutputStream? = null
            var path: String? = null
            try {
              val file = File(targetDir, DateUtils.getCreateFileName("Mark_") + ".jpg")
              fos = FileOutputStream(file)
              fos.write(byteArrayOutputStream.toByteArray())
              fos.flush()
              // path is set only after the write succeeds. On an IOException it stays null, and
              // null is what the callback receives.
              path = file.absolutePath
            } catch (e: IOException) {
              e.printStackTrace()
            } finally {
              PictureFileUtils.close(fos)
              PictureFileUtils.close(byteArrayOutputStream)
            }
            call?.onCallback(srcPath, path)
          }

          override fun onLoadFailed(errorDrawable: Drawable?) {
            call?.onCallback(srcPath, "")
          }

          override fun onLoadCleared(placeholder: Drawable?) {
            call?.onCallback(srcPath, "")
          }
        })
  }

  override fun onAddBitmapWatermark(
    context: Context,
    srcPath: String,
    mimeType: String,
    call: OnKeyValueResultCallbackListener?
  ) {
    if (watermark == null) {
      call?.onCallback(srcPath, "")
      return
    }
    if (PictureMimeType.isUrlHasGif(srcPath)) {
      call?.onCallback(srcPath, "")
    } else {
      if (PictureMimeType.isHasVideo(mimeType)) {
        handlerVideoWatermark(context, srcPath, mimeType, call)
      } else if (PictureMimeType.isHasImage(mimeType)) {
        handlerImageWatermark(context, srcPath, mimeType, call)
      } else {
        call?.onCallback(srcPath, "")
      }
    }
  }

  /**
   * 组合图和水印
   *
   * @param src 原图
   * @param watermark 水印
   * @return 水印图
   */
  private fun createWaterMaskBitmap(src: Bitmap?, watermark: Bitmap?): Bitmap? {
    // The output has the size of the source. The watermark is drawn at (0,0) without scaling, so a
    // watermark larger than the source is clipped and a smaller one covers only the top-left part.
    if (src == null || watermark == null) return null
    val w = src.width
    val h = src.height
    // create the new blank bitmap
    val newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val cv = Canvas(newBitmap)
    // draw src into
    cv.drawBitmap(src, 0f, 0f, null)
    // draw watermarkBitmap into
    cv.drawBitmap(watermark, 0f, 0f, null)
    // save all clip
    cv.save()
    // restore
    cv.restore()
    return newBitmap
  }
}
