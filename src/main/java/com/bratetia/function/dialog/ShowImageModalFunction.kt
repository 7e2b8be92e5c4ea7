/*
 * Bridge handler that shows an image modal to a JS caller. It picks the host activity, builds a
 * DGDialogFragment from the request's image, sizes, corner radius and mask settings, and shows the
 * dialog only when that activity is a FragmentActivity. A tap on the image or on the close control
 * answers the same callback with an "id" of "image" or "close".
 */
package com.bratetia.function.dialog

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.dialog.bean.BridgeDialogImageReq
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.utils.DGResource
import org.json.JSONObject

class ShowImageModalFunction : BridgeFunction<BridgeDialogImageReq>() {
  override fun run(
    source: IBridgeSource,
    param: BridgeDialogImageReq,
    callback: IJSFunctionCallback
  ) {
    // The top activity is preferred, and the activity behind the bridge source's context is looked
    // up only when there is none.
    var activity: Activity? = ActivityUtils.getTopActivity()
    if (activity == null) {
      activity = ActivityUtils.getActivityByContext(source.context())
    }
    val config = DGDialogFragment.create()
      .setMaxSizeScale(0.9f, 0.9f)
      .setBannerImage(param.image)
      .setStyle(1)
      .setWidth(param.width?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setHeight(param.height?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setMaxHeight(param.areaHeight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setMaxWidth(param.areaWidth?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setCornerRadius(param.cornerRadius?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setMaskClosable(param.maskClosable)
      .setMaskColor(param.maskColor)
      .setBannerClickListener {
        notifyBannerClicked(callback, it)
      }.setCloseClickListener {
        notifyCloseClicked(callback, it)
      }
      .build()
    // Showing needs a support FragmentManager, so for any other Activity type no dialog appears.
    if (activity is FragmentActivity) {
      config.showDialog(activity.supportFragmentManager, "showImageModal")
    }
  }

  override fun funcName(): String = "showImageModal"

  private fun notifyBannerClicked(callback: IJSFunctionCallback, view: View) {
    val obj = JSONObject()
    obj.put("id", "image")
    callback.onSuccess(obj)
  }

  private fun notifyCloseClicked(callback: IJSFunctionCallback, view: View) {
    val obj = JSONObject()
    obj.put("id", "close")
    callback.onSuccess(obj)
  }
}
