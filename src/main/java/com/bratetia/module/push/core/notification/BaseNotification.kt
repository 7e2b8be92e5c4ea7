/*
 * Default INotification behaviour: builds and opens notification settings, preferring a single
 * channel's page on API 26+, and falls back to the app details page if that launch throws. The
 * badge methods are left empty for subclasses to override.
 */
package com.bratetia.module.push.core.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.ChecksSdkIntAtLeast
import com.bratetia.module.push.NotificationUtil

open class BaseNotification : INotification {
    
    /**
     * Built from the runtime class, so each subclass gets its own simple name.
     */
    val TAG: String = this.javaClass.simpleName

    override fun clearNotification(context: Context) {
        NotificationUtil.clearNotification(context)
    }

    override fun createSettingFullScreen(context: Context, channelId: String?): Intent {
        // A null or empty channelId, or an API level below 26, gives the app-wide page; for
        // example, "" on API 30 still opens app-level settings.
        return if (isOreo() && channelId != null && channelId.isNotEmpty()) {
            NotificationUtil.toSingleChannelSetting(context = context, channelId = channelId)
        } else {
            NotificationUtil.toNotificationSetting(context)
        }
    }

    override fun toSettingFullScreen(context: Context, channelId: String?) {
        val intent = createSettingFullScreen(context, channelId)
        // The fallback launch sits outside this try, so if it also throws, the exception reaches
        // the caller.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Fall back to the app's detail settings page
            context.startActivity(NotificationUtil.toAppSetting(context))
        }
    }

    override fun resetBadge(context: Context) {
    }

    override fun setBadge(context: Context, count: Int, notification: Notification?) {
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    fun isOreo(): Boolean {
        return NotificationUtil.isOreo()
    }
}
