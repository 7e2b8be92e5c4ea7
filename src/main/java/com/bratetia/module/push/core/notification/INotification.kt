/*
 * Contract for notification handling: clearing notifications, building or opening the settings
 * screens for the app or one channel, and setting or resetting the badge. BaseNotification
 * supplies the default implementation.
 */
package com.bratetia.module.push.core.notification

import android.app.Notification
import android.content.Context
import android.content.Intent

interface INotification {

    fun clearNotification(context: Context)

    /**
     * 获取某个channel通知设置
     */
    fun createSettingFullScreen(context: Context, channelId: String?): Intent

    /**
     * 设置通知
     */
    fun toSettingFullScreen(context: Context, channelId: String?)

    /**
     * 设置黑科技角标
     */
    fun setBadge(context: Context, count: Int = 0, notification: Notification? = null)
    /**
     * 重置角标
     */
    fun resetBadge(context: Context)
}
