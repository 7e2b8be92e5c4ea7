/*
 * Wraps NotificationManagerCompat and Settings intents. It checks whether notifications or a
 * single channel are enabled, clears notifications, creates a high-importance channel on Android O
 * and later, and builds intents for the app, notification and channel settings screens. isOreo
 * decides the version-specific branches.
 */
package com.bratetia.module.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

import com.bratetia.library.logger.DGLog

/**
 * 描述: Notification 工具
 *
 */
object NotificationUtil {

    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun areSingleChannelEnable(context: Context, channelId: String): Boolean {
        // A null lookup result gives false. An existing channel counts as enabled unless its
        // importance is IMPORTANCE_NONE.
        val notificationChannel = NotificationManagerCompat.from(context).getNotificationChannelCompat(channelId)
        if (null != notificationChannel) {
            DGLog.i("DGIMPush, importance is ${notificationChannel.importance}")
            return notificationChannel.importance != NotificationManagerCompat.IMPORTANCE_NONE
        }
        return false
    }

    fun clearNotification(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }

    fun createNotificationChannel(context: Context, channelId: String, name: String, des: String) {
        if (isOreo()) {
            // Channels are always created with IMPORTANCE_HIGH; below Android O the method returns
            // without doing anything.
            val builder = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
            builder.setName(name)
            builder.setDescription(des)
            NotificationManagerCompat.from(context).createNotificationChannel(builder.build())
        }
    }

    fun toAppSetting(context: Context): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package: URI points the details screen at this app's own package.
        val uri = Uri.parse("package:" + context.packageName)
        intent.data = uri
        return intent
    }

    fun toNotificationSetting(context: Context): Intent {
        val intent = Intent()
        if (isOreo()) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            // Before Android O the action and package extra are given as literal strings, because
            // the Settings constants used above exist only from API 26.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
        }
        intent.putExtra("_app_uid", context.applicationInfo.uid)
        return intent
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun toSingleChannelSetting(context: Context, channelId: String): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        return intent
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
