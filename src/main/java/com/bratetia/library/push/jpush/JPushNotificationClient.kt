/*
 * Carries out badge, notification-clearing and settings calls through JPushInterface. resetBadge
 * sets the count to 0, and toSettingFullScreen ignores its result argument.
 */
package com.bratetia.library.push.jpush

import android.app.Notification
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.bratetia.module.push.core.notification.BaseNotification

class JPushNotificationClient : BaseNotification() {

    override fun clearNotification(context: Context) {
        JPushInterface.clearAllNotifications(context)
    }

    override fun resetBadge(context: Context) {
        JPushInterface.setBadgeNumber(context, 0)
    }

    /**
     * Only the count reaches JPush; the notification argument is not passed on.
     */
    override fun setBadge(context: Context, count: Int, notification: Notification?) {
        JPushInterface.setBadgeNumber(context, count)
    }

    override fun toSettingFullScreen(context: Context, result: String?) {
        JPushInterface.goToAppNotificationSettings(context)
    }
}
