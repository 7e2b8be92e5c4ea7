/*
 * Bridge handler that shows a text modal, with an optional icon and buttons, to a JS caller. It
 * finds an activity the same way the image modal does and copies the title, content, colors, icon
 * and spacing from the request into a DGDialogFragment builder. It then attaches any requested
 * buttons, builds the dialog and shows it under the tag "showModal". Every button press goes
 * through one control listener, which answers the JS callback with the pressed button's id.
 */
package com.bratetia.function.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.module.uikit.bean.BridgeDialogReq
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import org.json.JSONObject
import com.bratetia.library.uikit.utils.DGResource

class ShowModalFunction : BridgeFunction<BridgeDialogReq>() {

  override fun run(source: IBridgeSource, param: BridgeDialogReq, callback: IJSFunctionCallback) {
    // The activity behind the bridge source's context is used only when no top activity is known.
    var activity: Activity? = ActivityUtils.getTopActivity()
    if (activity == null) {
      activity = ActivityUtils.getActivityByContext(source.context())
    }
    // Every dimension field is in dp and is converted with DGResource.dip2px; null fields stay
    // null.
    val dialog = DGDialogFragment.create()
      .setTitle(param.title)
      .setTitleColor(param.titleColor)
      .setContent(param.content)
      .setContentColor(param.contentColor)
      .setMaskColor(param.maskColor)
      .setBackgroundColor(param.backgroundColor)
      .setButtonHeight(param.buttonHeight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setContentTopOffset(param.contentTopOffset?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setCornerRadius(param.cornerRadius?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setHeaderPaddingBottom(param.headerPaddingBottom?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setHeaderPaddingLeft(param.headerPaddingLeft?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setHeaderPaddingRight(param.headerPaddingRight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setHeaderPaddingTop(param.headerPaddingTop?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setIcon(param.icon)
      .setWidth(param.width?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setIconWidth(param.iconWidth?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setIconHeight(param.iconHeight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setIconTextSpacing(param.iconTextSpacing?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setMaxHeight(param.maxHeight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setTitleContentSpacing(param.titleContentSpacing?.let { DGResource.dip2px(it.toDouble().toFloat()) })
      .setSeparatorColor(param.separatorColor)
      .setMaskClosable(param.maskClosable)
      .setIDGDialogControlListener { index, button, dialogFragment ->
        notifyButtonClicked(callback, index, button, dialogFragment)
      }
    // Buttons must be added before build(). The array is spread into setButton's vararg, and a
    // null array adds no buttons.
    param.buttons?.let {
      dialog.setButton(*it)
    }
    val config = dialog.build()
    // The dialog appears only for a FragmentActivity, because showing it needs a support
    // FragmentManager.
    if (activity is FragmentActivity) {
      config.showDialog(activity.supportFragmentManager, "showModal")
    }
  }

  override fun funcName(): String = "showModal"

  private fun notifyButtonClicked(
    callback: IJSFunctionCallback,
    index: Int,
    button: DGDialogConfig.Button,
    dialogFragment: DGDialogFragment
  ) {
    val obj = JSONObject()
    // The reply carries the button's own id rather than its index, so the id is one taken from the
    // request's buttons.
    obj.put("id", button.id)
    callback.onSuccess(obj)
  }
}
