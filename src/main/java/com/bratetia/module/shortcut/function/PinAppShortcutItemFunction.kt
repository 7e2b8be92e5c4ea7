/*
 * Exposes a JS bridge function, pinAppShortcutItem, that asks the launcher to pin a home-screen
 * shortcut described by the page's JSON. A "permission" key skips the shortcut and only opens the
 * permission settings. Otherwise tag and title are required, and the icon is decoded from base64
 * into a bitmap. An intent to SchemeFilterActivity carries the open URL, and all of this is built
 * into a ShortcutInfoCompat. Before the pin request, a Shortcut.Callback is added to the shared
 * Shortcut instance to forward async creation to the page as an event. That callback is removed
 * after its first event or when the bridge source is destroyed. The pin, update and permission
 * outcomes are mapped onto the bridge callback.
 */
package com.bratetia.module.shortcut.function

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.common.impl.router.SchemeFilterActivity
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.bratetia.module.shortcut.helper.Shortcut
import org.json.JSONObject

class PinAppShortcutItemFunction : JSFunctionBase<JSONObject>() {
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)

        DGLog.i("shortcut, $param")

        // Only the key's presence matters; its value is never read. Success is reported right
        // after the settings are opened, without waiting for the user.
        if (param.has("permission")) {
            Shortcut.getSingleInstance().openPermissionSetting(source.context())
            callback.onSuccess()
            return
        }
        // optString returns an empty string for a missing key, so a missing tag and an empty tag
        // both fail with NON_EMPTY_PARAMETER.
        val tag = param.optString("tag")
        if (tag.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "tag 不可为空")
            return
        }
        val title = param.optString("title")
        if (title.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "title 不可为空")
            return
        }
        val icon = param.optString("icon")
        // Use the part after the first comma when the icon carries a prefix
        val bitmap = ImageUtils.getBitmap(EncodeUtils.base64Decode(if (icon.contains(","))
            icon.split(",")[1] else icon), 0)
        if (bitmap == null){
            // A failed decode reports the NON_EMPTY_PARAMETER code with its own message.
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "解析icon图片失败")
            return
        }
        val intent = SchemeFilterActivity.newInstance(source.context())
        intent.putExtra("with_home_page", true)
        // A missing openUrl is put as an empty string.
        intent.putExtra("open_url", param.optString("openUrl"))
        // The tag becomes the shortcut id, and a missing subtitle gives an empty long label.
        val shortcutInfo = ShortcutInfoCompat.Builder(source.context(), tag)
            .setIntent(intent)
            .setShortLabel(title)
            .setLongLabel(param.optString("subtitle"))
            .setIcon(IconCompat.createWithBitmap(bitmap))
            .build()
        val shortcutCallback = object : Shortcut.Callback {
            override fun onAsyncCreate(id: String, label: String) {
                DGLog.i("shortcut, onAsyncCreate(id=$id, label=$label)")
                // The event name ends with the page's guid, so guid "7" sends "onAsyncCreate7".
                source.eventSender().send("onAsyncCreate${param.optString("guid")}", mapOf(
                    "action" to "onAsyncCreate",
                    "id" to id,
                    "label" to label))
                Shortcut.getSingleInstance().removeShortcutCallback(this)
            }
        }
        Shortcut.getSingleInstance().addShortcutCallback(shortcutCallback)
        // This is the second removal path, so the shared Shortcut instance does not keep the
        // callback after the page's source is destroyed.
        source.uiController().registerSourceLifecycleCallback(object: IBridgeSourceLifecycleCallback.Impl(){
            override fun onDestroy(source: IBridgeSource) {
                super.onDestroy(source)
                Shortcut.getSingleInstance().removeShortcutCallback(shortcutCallback)
            }
        })
        Shortcut.getSingleInstance().requestPinShortcut(source.context(), shortcutInfo, true, true, object : Shortcut.DefaultRequestCallback() {
            override fun onCreateAction(pinResult: Boolean, check: Int, executor: Shortcut.Executor) {
                DGLog.i("shortcut, onCreateAction(requestPin=$pinResult, check=$check)")
                // A pin and an update both report success. The "action" key tells them apart, and
                // check is passed through unchanged.
                callback.onSuccess(mapOf(
                    "action" to "pin",
                    "result" to pinResult,
                    "check" to check
                ))
            }
            override fun onUpdateAction(updateResult: Boolean) {
                DGLog.i("shortcut, onUpdateAction(updatePin=$updateResult)")
                callback.onSuccess(mapOf(
                    "action" to "update",
                    "result" to updateResult,
                ))
            }

            override fun showPermissionDialog(context: Context, check: Int, executor: Shortcut.Executor) {
                DGLog.i("shortcut, showPermissionDialog(check=$check)")
                // The permission case is reported as a PERMISSION_DENIED failure with a details
                // map. No dialog is shown here, and the executor is not used.
                callback.onFail(DGBridgeCode.PERMISSION_DENIED.errCode, DGBridgeCode.PERMISSION_DENIED.errMsg, mapOf(
                    "action" to "permission",
                    "result" to false,
                    "check" to check
                ))
            }
        })
    }

    override fun funcName(): String {
        // This is the name the page uses to call this function.
        return "pinAppShortcutItem"
    }
}
