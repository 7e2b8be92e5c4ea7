/*
 * Lets a page create, delete or query an Android notification channel by id, with results reported
 * through the callback. The action string picks the branch. Every branch needs a non-empty
 * channelId, and create also needs name and description. Channels are always created with high
 * importance. Below Android O the create branch reports success without creating anything.
 * shouldExecute returns true for every request, so no request is filtered out here.
 */
package com.bratetia.function.system

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.IJSFunctionOverride
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import org.json.JSONObject

/**
 * 通知渠道操作
 */
class NotificationChannelFunction : BridgeFunction<JSONObject>(), IJSFunctionOverride<JSONObject> {

    override fun funcName() = "notificationChannel"

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context, channelId: String, name: String, description: String) {
        // The importance is fixed at IMPORTANCE_HIGH; the page cannot pick another level.
        val channel = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(name).setDescription(description).build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val channelId = param.optString("channelId")
        // optString returns "" for a missing key, so a missing channelId and an empty one both
        // fail here.
        if (channelId.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "channelId 不允许为空")
            return
        }
        val action = param.optString("action") ?: return callback.onFail(
            DGBridgeCode.INVALID_PARAMETER_TYPE.errCode,
            "action 不支持"
        )
        // An unknown action falls to the else branch, and so does the "" that optString returns
        // for a missing action.
        when (action) {
            "create" -> {
                val name = param.optString("name")
                val description = param.optString("description")
                // TextUtils.isEmpty treats a missing name or description ("" from optString) as
                // empty, so nothing is created.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(description)) {
                    callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "name或者description不可以为空")
                    return
                }
                // Any exception from the context lookup or from creating the channel becomes
                // INNER_ERROR with the exception's message attached.
                try {
                    val context = source.context()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel(context, channelId, name, description)
                    }
                    callback.onSuccess()
                } catch (e: Exception) {
                    callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message, e)
                }
            }

            "delete" -> {
                val notificationManagerCompat = NotificationManagerCompat.from(source.context())
                // The existence check means an unknown id reports "channel 不存在" instead of calling
                // delete and reporting success.
                if (notificationManagerCompat.getNotificationChannel(channelId) != null) {
                    notificationManagerCompat.deleteNotificationChannel(channelId)
                    callback.onSuccess()
                } else {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "channel 不存在")
                }
            }
            "query" -> {
                val notificationManagerCompat = NotificationManagerCompat.from(source.context())
                val notificationChannel = notificationManagerCompat.getNotificationChannel(channelId)
                if (notificationChannel != null) {
                    // The result always holds areNotificationsEnabled. On O and later it also
                    // holds one entry keyed by the channel id with the channel's toString text,
                    // e.g. {"areNotificationsEnabled": true, "promo": "NotificationChannel{...}"}.
                    val result = mutableMapOf<String, Any>()
                    result["areNotificationsEnabled"] = notificationManagerCompat.areNotificationsEnabled()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        result[notificationChannel.id] = notificationChannel.toString()
                    }
                    callback.onSuccess(result)
                } else {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "channel 不存在")
                }
            }
            else -> {
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "action 不支持")
            }
        }
    }

    override fun shouldExecute(source: IBridgeSource, param: JSONObject): Boolean {
        return true
    }
}
