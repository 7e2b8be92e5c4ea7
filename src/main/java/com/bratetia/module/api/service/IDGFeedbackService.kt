package com.bratetia.module.api.service

import android.content.Context

/**
 * 实现反馈功能的 Service
 */
interface IDGFeedbackService {
    /**
     * 判断是否由当前 feedback 模块处理反馈功能
     */
    fun matching(context: Context, url: String?): Boolean

    /**
     * 处理反馈功能，此时业务层需要启动反馈功能页面。
     */
    fun handleFeedbackFunction(context: Context, referrer: String?)
}
