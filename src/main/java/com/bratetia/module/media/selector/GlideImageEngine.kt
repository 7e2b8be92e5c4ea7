/*
 * Loads the images shown by the picture selector through Glide. Each method first checks the
 * Context with assertValidRequest and returns without doing anything if the check fails. Otherwise
 * it starts a Glide request bound to that context. Album covers and grid thumbnails are decoded at
 * reduced fixed sizes, while full images load unchanged or within a bound the caller gives. One
 * shared instance is created lazily through the InstanceHolder object and handed out by
 * createGlideEngine.
 */
package com.bratetia.module.media.selector

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bratetia.module.media.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper as ContextUtils

/**
 * Glide的图片加载引擎
 *
 */
class GlideImageEngine private constructor() : ImageEngine {

  /**
   * The request asks for 180×180 and sizeMultiplier halves it, so the cover decodes at about
   * 90×90. It is then center-cropped and given rounded corners of 8 pixels.
   */
  override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
    if (!ContextUtils.assertValidRequest(context)) return
    Glide.with(context)
        .asBitmap()
        .load(url)
        .override(180, 180)
        .sizeMultiplier(0.5f)
        .transform(CenterCropTransform(), RoundedCornersTransform(8))
        .placeholder(R.drawable.media_ps_image_placeholder)
        .into(imageView)
  }

  override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
    if (!ContextUtils.assertValidRequest(context)) return
    Glide.with(context)
        .load(url)
        .override(200, 200)
        .centerCrop()
        .placeholder(R.drawable.media_ps_image_placeholder)
        .into(imageView)
  }

  override fun loadImage(context: Context, url: String, imageView: ImageView) {
    if (!ContextUtils.assertValidRequest(context)) return
    Glide.with(context)
        .load(url)
        .into(imageView)
  }

  override fun loadImage(
    context: Context,
    imageView: ImageView,
    url: String,
    maxWidth: Int,
    maxHeight: Int
  ) {
    if (!ContextUtils.assertValidRequest(context)) return
    Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
  }

  /**
   * Pausing and resuming act on all requests of this context's Glide RequestManager, not only on
   * the ones started by this engine.
   */
  override fun pauseRequests(context: Context) {
    if (!ContextUtils.assertValidRequest(context)) return
    Glide.with(context)
        .pauseRequests()
  }

  override fun resumeRequests(context: Context) {
    if (!ContextUtils.assertValidRequest(context)) return
    Glide.with(context)
        .resumeRequests()
  }

  companion object {

    @JvmStatic
    fun createGlideEngine(): GlideImageEngine {
      return InstanceHolder.instance
    }
  }

  private object InstanceHolder {
    val instance = GlideImageEngine()
  }
}
