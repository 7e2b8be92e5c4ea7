package com.bratetia.module.message.bean

/**
 * hxmmMsgQuery / hxmmMsgDelete 的参数, 为空的条件不参与筛选
 */
data class MessageBean(
    val isDeleteAll: Boolean? = null,
    val msgId: String? = null,
    val moduleCode: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null
)
