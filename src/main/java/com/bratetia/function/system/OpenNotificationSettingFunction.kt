/*
 * Opens the system notification settings for this app, or for one of its channels when a channelId
 * is given and the device runs Android O or later. A non-empty channelId must name an existing
 * channel, or the call fails before any screen opens. If starting the chosen screen throws, the
 * app details screen is started instead. Any other exception, including one from that fallback,
 * reports INNER_ERROR. shouldExecute returns true for every request.
 */
package com.bratetia.function.system

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.IJSFunctionOverride
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import org.json.JSONObject

/**
 * 去打开系统通知设置
 */
class OpenNotificationSettingFunction : BridgeFunction<JSONObject>(), IJSFunctionOverride<JSONObject> {

    override fun funcName() = "openNotificationSetting"


    ///////////////////////////////////////////////////////////////////////////
    // 应用详情
    ///////////////////////////////////////////////////////////////////////////
    private fun buildAppDetailsIntent(context: Context): Intent {
        // The package: URI, e.g. "package:com.example.app", makes the details screen open for this
        // app.
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.parse("package:" + context.packageName)
        return intent
    }

    ///////////////////////////////////////////////////////////////////////////
    // 打开系统通知渠道
    ///////////////////////////////////////////////////////////////////////////
    fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun buildNotificationIntent(context: Context, channelId: String?): Intent {
        // The channel screen needs both O or later and a non-empty id; anything else opens the
        // app-level notification screen.
        return if (isOreoOrLater() && channelId != null && channelId.isNotEmpty()) {
            buildChannelNotificationIntent(context, channelId)
        } else {
            buildAppNotificationIntent(context)
        }
    }

    private fun buildAppNotificationIntent(context: Context): Intent {
        val intent = Intent()
        val oreoOrLater = isOreoOrLater()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        // The package name is put under the provider extra key on O and later, and under
        // "app_package" before O.
        if (oreoOrLater) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else {
            intent.putExtra("app_package", context.packageName)
        }
        // The uid extra is added on every version, next to the package extra.
        intent.putExtra("_app_uid", context.applicationInfo.uid)
        return intent
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun buildChannelNotificationIntent(context: Context, channelId: String): Intent {
        val intent = Intent()
        intent.action = "android.settings.CHANNEL_NOTIFICATION_SETTINGS"
        // Both the package and the channel id are needed to address one channel of this app.
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        intent.putExtra("android.provider.extra.CHANNEL_ID", channelId)
        return intent
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val channelId = param.optString("channelId")
        try {
            // An empty channelId skips the existence check and leads to the app-level screen.
            if (channelId.isNotEmpty()) {
                val notificationManagerCompat = NotificationManagerCompat.from(source.context())
                if (notificationManagerCompat.getNotificationChannelCompat(channelId) == null) {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "channel 不存在")
                    return
                }
            }
            val intent = buildNotificationIntent(source.context(), channelId)
            try {
                // The screen is started from source.compatActivity, not from the plain context.
                source.compatActivity.startActivity(intent)
            } catch (e: Exception) {
                // A failure here is not caught by the inner try, so it reaches the outer catch and
                // reports INNER_ERROR.
                source.compatActivity.startActivity(buildAppDetailsIntent(source.context()))
            }
            callback.onSuccess()
        } catch (e: Exception) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg, e)
        }
    }

    override fun shouldExecute(source: IBridgeSource, param: JSONObject): Boolean {
        return true
    }
}
