/*
 * Bridge function that manages notification channels according to the "action" param. "detail" and
 * "launch" are answered first and need no channel id; "query", "delete" and "create" require a
 * non-empty channelId, and any other action fails. Results return as maps through the callback,
 * and per-channel entries are only added on API 26 and above.
 */
package com.bratetia.module.push.function

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.common.impl.router.SchemeFilterActivity
import com.bratetia.module.push.NotificationUtil

import java.net.URLEncoder

import org.json.JSONObject

import u1.r4_2

/**
 * 1. action=create 创建一个channel
 * 2. action=query 返回channel的状态
 * 3. action=launch 返回打开url的intent uri
 * 4. action=detail 返回所有channel的状态
 */
class NotificationChannel : JSFunctionBase<JSONObject>() {

    /**
     * Builds a map holding "areNotificationsEnabled" and, on API 26+, one entry per item from
     * app.events.A(). Each entry is keyed by getId() with the item's toString() as its value, so
     * an item whose id equals "areNotificationsEnabled" would overwrite that entry.
     */
    private fun getDetailOfAllChannel(context: Context): Map<String, Any> {
        return mutableMapOf<String, Any>().also { r ->
            r4_2.p(context).also { nm ->
                r["areNotificationsEnabled"] = nm.a()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    app.events.A().forEach {
                        DGLog.i("channel:$it")
                        r[it.getId()] = it.toString()
                    }
                }
            }
        }
    }

    /**
     * Puts url into the SchemeFilterActivity intent as the URL-encoded "open_url" extra, then
     * serializes the intent with URI_INTENT_SCHEME; for example, "a b" is stored as "a+b".
     */
    private fun logIntent(context: Context, url: String): String {
        val intent = SchemeFilterActivity.newInstance(context).apply {
            putExtra("open_url", URLEncoder.encode(url, "UTF-8"))
        }
        val intentUri = intent.toUri(Intent.URI_INTENT_SCHEME)
        DGLog.i("生成的intent uri 为$intentUri")
        return intentUri
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback,
    ) {
        super.run(source, param, callback)
        when (param.optString("action")) {
            "detail" -> {
                callback.onSuccess(getDetailOfAllChannel(source.context()))
                return
            }
            "launch" -> {
                val url = param.optString("url")
                callback.onSuccess(
                    mapOf("intent" to logIntent(source.context(), url)),
                )
                return
            }
        }
        // optString yields "" for a missing key, so a missing or empty channelId fails here. An
        // unknown action sent without a channelId therefore reports this error rather than "action
        // 不支持".
        val channelId = param.optString("channelId")?.takeIf { it.isNotEmpty() }
            ?: return callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "channelI 不允许为空")
        when (param.optString("action")) {
            "query" -> {
                // A null from s(channelId) ends the call with a failure before any map is built.
                r4_2.p(source.context()).also { nm ->
                    val channel = nm.s(channelId)
                        ?: return callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "channel 不存在")
                    mutableMapOf<String, Any>().also {
                        it["areNotificationsEnabled"] = nm.a()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The channel entry is keyed by its own getId() rather than by the
                            // requested channelId.
                            it[channel.getId()] = channel.toString()
                        }
                        callback.onSuccess(it)

                    }
                }
            }
            "delete" -> {
                // m(channelId) only runs after s(channelId) returns non-null; otherwise the call
                // fails.
                r4_2.p(source.context()).also { nm ->
                    nm.s(channelId)
                        ?: return callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "channel 不存在")
                    nm.m(channelId)
                    callback.onSuccess()
                }
            }
            "create" -> {
                val name = param.optString("name")
                val description = param.optString("description")
                // Both name and description must be non-empty; the channel id was already checked
                // above.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(description)) {
                    callback.onFail(
                        DGBridgeCode.NON_EMPTY_PARAMETER.errCode,
                        "name或者description不可以为空"
                    )
                    return
                }
                // An exception thrown during creation is reported as INNER_ERROR, carrying the
                // exception's message.
                try {
                    NotificationUtil.createNotificationChannel(
                        source.context(),
                        channelId, name, description
                    )
                    callback.onSuccess()
                } catch (e: Exception) {
                    DGLog.e(e, "create notification fail.")
                    callback.onFail(
                        DGBridgeCode.INNER_ERROR.errCode,
                        e.message, e
                    )
                }
            }
            else -> callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "action 不支持")
        }
    }

    override fun funcName(): String {
        return "notificationChannel"
    }
}
