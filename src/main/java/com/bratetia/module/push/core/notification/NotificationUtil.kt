/*
 * Helpers for notification state and settings intents. Status checks and channel creation go
 * through the object that r4_2.p(context) returns, while the to* methods only build Intents for
 * callers to launch. isOreo gates the API 26 branches here.
 */
package com.bratetia.module.push.core.notification

import android.app.NotificationManager.IMPORTANCE_HIGH
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.bratetia.library.push.Logger

import i.k_2
import i.t0_2

import u1.h1_2
import u1.r4_2

object NotificationUtil {

    private val TAG = "DGIMPush-NotificationUtil"

    fun areNotificationsEnabled(context: Context): Boolean {
        return r4_2.p(context).a()
    }

    /**
     * Returns false when u(channelId) gives null; otherwise it logs and tests the value of i().
     */
    fun areSingleChannelEnable(context: Context, channelId: String): Boolean {
        r4_2.p(context).u(channelId)?.let {
            Logger.get().log(TAG, "importance is ${it.i()}")
            // An importance of 0 means the channel is turned off
            return it.i() != 0
        }
        return false
    }

    fun clearNotification(context: Context) {
        r4_2.p(context).d()
    }

    /**
     * Below API 26 this does nothing. Otherwise the id, IMPORTANCE_HIGH, name and des feed the
     * h1_2 builder chain, and its result is passed to f on r4_2.p(context).
     */
    fun createNotificationChannel(context: Context, channelId: String, name: String, des: String) {
        if (isOreo()) {
            h1_2
                .a_2(channelId, IMPORTANCE_HIGH)
                .h(name)
                .c(des)
                .a()
                .let {
                    r4_2.p(context).f(it)
                }
        }
    }

    fun toAppSetting(context: Context): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Yields "package:" followed by the app's package name, the URI form the application
        // details screen expects.
        val uri = Uri.parse("package:" + context.packageName)
        intent.data = uri
        return intent
    }
    
    fun toNotificationSetting(context: Context): Intent {
        val intent = Intent()
        // Both branches use the same action and differ only in the package extra key: the provider
        // key on API 26+, and "app_package" below.
        if (isOreo()) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
        }
        // The uid extra is added on every API level.
        intent.putExtra("_app_uid", context.applicationInfo.uid)
        return intent
    }

    @t0_2(Build.VERSION_CODES.O)
    fun toSingleChannelSetting(context: Context, channelId: String): Intent {
        val intent = Intent()
        intent.action = "android.settings.CHANNEL_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        intent.putExtra("android.provider.extra.CHANNEL_ID", channelId)
        return intent
    }
    
    @k_2(api = Build.VERSION_CODES.O) fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
