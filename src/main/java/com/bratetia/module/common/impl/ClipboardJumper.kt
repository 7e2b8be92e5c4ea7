/*
 * Opens a route carried in the clipboard: text starting with the AppConfig prefix is
 * Base64-decoded to JSON, and its openUrl is forwarded through DGRouter with with_home_page set to
 * false. The method is synchronized on the object. lastClipboardText stops the same clipboard text
 * from being handled twice until the route's event callback clears both it and the clipboard.
 */
package com.bratetia.module.common.impl

import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.ClipboardUtils
import com.bratetia.library.config.DGConfigServices
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.ktx.forward
import org.json.JSONObject

/**
 * 剪贴板跳转处理类
 */
object ClipboardJumper {

    private var lastClipboardText: String? = null

    @Synchronized
    fun handleClipboardJump() {
        val clipboardPrefix = AppConfig.getInstance().clipboardPrefix ?: ""
        val dgConfig = DGConfigServices.getDGConfig()
        // The flag comes from the DGConfig JSON, not from AppConfig: a value of 1 or true, or a
        // missing key, passes, while 0 or false returns here.
        if (!dgConfig.optBoolean("clipboardAutoRead", true) || 1 != dgConfig.optInt("clipboardAutoRead", 1)) {
            return
        }
        val clipboardText = ClipboardUtils.getText()
        val copyInfo = if (TextUtils.isEmpty(clipboardText)) "" else clipboardText.toString()
        if (copyInfo.isNotEmpty()) {
            if (copyInfo.startsWith(clipboardPrefix)) {
                try {
                    if (TextUtils.equals(lastClipboardText, copyInfo)) {
                        return
                    }
                    // This is recorded before decoding, so a payload that fails to parse or has no
                    // openUrl is also skipped on later calls until the clipboard text changes.
                    lastClipboardText = copyInfo
                    val realDataStr = copyInfo.substring(clipboardPrefix.length)
                    val realDataBase64 = String(Base64.decode(realDataStr, Base64.NO_WRAP))
                    val jsonObject = JSONObject(realDataBase64)
                    DGLog.d("剪切版跳转$jsonObject")
                    val openUrl = jsonObject.optString("openUrl")
                    if (!TextUtils.isEmpty(openUrl)) {
                        DGRouter.with().url(openUrl).putBoolean("with_home_page", false)
                            .forward(onEvent = { _: RouterResult?, _: RouterErrorResult? ->
                                ClipboardUtils.clear()
                                lastClipboardText = null
                            })
                    }
                } catch (e: Exception) {
                    DGLog.e("处理剪切板跳转失败:${e.message}")
                }
            }
        }
    }
}
