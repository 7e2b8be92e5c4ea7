/*
 * Handles the notificationChannel JS function by dispatching on the action parameter. It can
 * report channel state, build a launch intent URI, or create, delete or query a single channel.
 * The detail and launch actions are answered first and need no channelId; every other action needs
 * a non-empty channelId before the when block runs. Creation goes through NotificationUtil, while
 * deletion and lookup call NotificationManagerCompat directly.
 */
package com.bratetia.module.push

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.common.impl.router.SchemeFilterActivity

import java.net.URLEncoder

import org.json.JSONObject

/**
 * 描述: 通知通道能力，支持创建，删除，查询及生成跳转intent等功能
 *
 */
class NotificationChannel : JSFunctionBase<JSONObject>() {

    /**
     * Returns the global areNotificationsEnabled flag plus, on Android O and later, one entry per
     * channel keyed by id, holding the channel's toString text. Below O the map holds only the
     * flag.
     */
    private fun getDetailOfAllChannel(context: Context): Map<String, Any?> {
        val channels = mutableMapOf<String, Any?>()
        val notificationManagerV4 = NotificationManagerCompat.from(context)
        channels["areNotificationsEnabled"] = notificationManagerV4.areNotificationsEnabled()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManagerV4.notificationChannels.forEach {
                DGLog.i("channel:$it")
                channels[it.id] = it.toString()
            }
        }
        return channels
    }

    /**
     * 生成通知通道的intent，便于用户启动
     */
    private fun logIntent(context: Context, schema: String): String {
        // Puts the URL-encoded schema into a SchemeFilterActivity intent as the open_url extra and
        // serializes the intent with URI_INTENT_SCHEME. The caller gets a string that can be
        // turned back into this intent. For example, a schema of "a b" is stored as a+b.
        val intent = SchemeFilterActivity.newInstance(context)
        intent.putExtra("open_url", URLEncoder.encode(schema, "UTF-8"))
        val uriStr = intent.toUri(Intent.URI_INTENT_SCHEME)
        DGLog.i("生成的intent uri 为$uriStr")
        return uriStr
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // 不需要 创建或者删除通道
        if ("detail" == param.optString("action")) {
            // 获取所有的notificationChannel的状态
            callback.onSuccess(getDetailOfAllChannel(source.context()))
            return
        }
        // 生成intent的响应
        if ("launch" == param.optString("action")) {
            // 生成intet被点击时的跳转信息
            val url = param.optString("url")
            val uriStr = logIntent(source.context(), url)
            callback.onSuccess(mapOf("intent" to uriStr))
            return
        }
        // 要参数中获取channelId
        val channelId = param.optString("channelId")
        // optString maps an absent key to an empty string, so this empty check is what rejects a
        // missing channelId.
        if (channelId.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "channelI 不允许为空")
            return
        }
        // get action param
        when (param.optString("action")) {
            "create" -> {
                val name = param.optString("name")
                val desc = param.optString("description")
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(desc)) {
                    callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode,
                            "name或者description不可以为空")
                } else {
                    try {
                        // Below Android O the util call does nothing, so success is reported
                        // without any channel being created.
                        NotificationUtil.createNotificationChannel(source.context(), channelId, name, desc)
                        // 创建通道成功
                        callback.onSuccess()
                    } catch (e: Exception) {
                        DGLog.e(e,"create notification fail.")
                        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message, e)
                    }
                }
            }
            "delete" -> {
                val notificationManagerV4 = NotificationManagerCompat.from(source.context())
                // NotificationManagerCompat returns null here below Android O, so on those
                // versions delete and query report the channel as missing.
                val channel = notificationManagerV4.getNotificationChannel(channelId)
                if (channel != null) {
                    notificationManagerV4.deleteNotificationChannel(channelId)
                    callback.onSuccess()
                } else callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "channel 不存在")
            }
            "query" -> {
                val notificationManagerV4 = NotificationManagerCompat.from(source.context())
                val channel = notificationManagerV4.getNotificationChannel(channelId)
                if (channel == null) {
                    callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "channel 不存在")
                } else {
                    val result = mutableMapOf<String, Any?>()
                    // The reply has the same shape as getDetailOfAllChannel but holds only the
                    // requested channel.
                    result["areNotificationsEnabled"] = notificationManagerV4.areNotificationsEnabled();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        result[channel.id] = channel.toString()
                    }
                    // 返回结果
                    callback.onSuccess(result)
                }
            }
            else -> {
                // Reached for any other action, including an empty one, but only after a channelId
                // has been supplied.
                callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "action 不支持")
            }
        }
    }

    override fun funcName(): String {
        return "notificationChannel"
    }
}
