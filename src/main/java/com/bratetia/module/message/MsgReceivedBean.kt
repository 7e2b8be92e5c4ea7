package com.bratetia.module.message

import com.bratetia.module.message.database.MessageEntity
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * WebSocket 收到的消息: {"msgTypeCode":"message","data":{"msgId":..,"moduleCode":..,...}}
 */
data class MsgReceivedBean(
    val msgTypeCode: String? = null,
    val data: JsonObject? = null
) {
    fun toMessageEntity(bean: MsgReceivedBean): MessageEntity {
        val data = bean.data ?: throw IllegalArgumentException("message without data")
        return MessageEntity(
            msgId = data.get("msgId").asString,
            moduleCode = data.get("moduleCode").asString,
            msgTime = System.currentTimeMillis(),
            data = data.toString()
        )
    }
}

/**
 * Every text frame of every socket comes here: one that is not a JSON object gives an empty bean
 * (no msgTypeCode), which MessageManager logs and skips.
 */
fun <T> jsonToBean(json: String, clazz: Class<T>): T =
    runCatching { Gson().fromJson(json, clazz) }.getOrNull() ?: clazz.getDeclaredConstructor().newInstance()
