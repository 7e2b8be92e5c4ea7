package com.bratetia.module.message.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 消息表, data 为消息内容的 JSON 文本
 */
@Entity(tableName = "messages")
data class MessageEntity(
    @PrimaryKey
    val msgId: String,
    val moduleCode: String,
    val msgTime: Long,
    val data: String
)
