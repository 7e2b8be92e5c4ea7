/*
 * Pins or updates launcher shortcuts through one process-wide instance. requestPinShortcut reports
 * each outcome to the caller's DefaultRequestCallback, along with an Executor that repeats the
 * same request. When the launcher confirms a pin, it sends a broadcast limited to this package,
 * and a temporary receiver turns that into onAsyncCreate calls to every registered Callback.
 * pendingReceiver holds at most one such receiver; a newer request unregisters the older one.
 */
package com.bratetia.module.shortcut.helper

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 桌面快捷方式（ShortcutManagerCompat）：已固定的按 id 更新，否则请求桌面固定；
 * 桌面确认固定后通知各 Callback.onAsyncCreate
 */
class Shortcut private constructor() {

    /** Told when the launcher has pinned a requested shortcut. */
    interface Callback {
        fun onAsyncCreate(id: String, label: String)
    }

    /** Runs the pin request again, e.g. after the user granted the launcher permission. */
    fun interface Executor {
        fun execute()
    }

    /** The outcome of one requestPinShortcut. */
    abstract class DefaultRequestCallback {
        abstract fun onCreateAction(requestPinShortcut: Boolean, check: Int, executor: Executor)

        abstract fun onUpdateAction(updatePinShortcut: Boolean)

        abstract fun showPermissionDialog(context: Context, check: Int, executor: Executor)
    }

    /**
     * The list is copy-on-write, so a callback may add or remove callbacks while being notified
     * without disturbing the loop. addIfAbsent keeps each callback in the list at most once.
     */
    private val callbacks = CopyOnWriteArrayList<Callback>()

    private var pendingReceiver: BroadcastReceiver? = null

    fun addShortcutCallback(callback: Callback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeShortcutCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /** Opens this app's settings page, where the launcher-shortcut permission is granted. */
    fun openPermissionSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun requestPinShortcut(
        context: Context,
        info: ShortcutInfoCompat,
        updateIfExist: Boolean,
        autoCreate: Boolean,
        callback: DefaultRequestCallback
    ) {
        // The executor captures the original arguments, so running it later repeats the whole
        // decision, including the pinned check.
        val executor = Executor { requestPinShortcut(context, info, updateIfExist, autoCreate, callback) }
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).any { it.id == info.id }
        // An already pinned shortcut is updated in place only when updateIfExist is set. A pinned
        // shortcut with updateIfExist false falls through to a new pin request.
        if (pinned && updateIfExist) {
            callback.onUpdateAction(ShortcutManagerCompat.updateShortcuts(context, listOf(info)))
            return
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ShortcutLogger.get().log(TAG, "the launcher does not pin shortcuts")
            callback.showPermissionDialog(context, CHECK_DENIED, executor)
            return
        }
        // With autoCreate false, the method stops before any request and reports false with
        // CHECK_GRANTED, leaving the executor to start the request later.
        if (!autoCreate) {
            callback.onCreateAction(false, CHECK_GRANTED, executor)
            return
        }
        // The action is the package name followed by .shortcut.PINNED. The PendingIntent below
        // targets the same action and package.
        val action = context.packageName + ACTION_PINNED
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                context.applicationContext.unregisterReceiver(this)
                // The identity check stops a receiver that was replaced in the meantime from
                // clearing its successor.
                if (pendingReceiver === this) pendingReceiver = null
                for (item in callbacks) {
                    item.onAsyncCreate(info.id, info.shortLabel.toString())
                }
            }
        }
        pendingReceiver?.let { context.applicationContext.unregisterReceiver(it) }
        pendingReceiver = receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.applicationContext.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.applicationContext.registerReceiver(receiver, IntentFilter(action))
        }
        // The request code is the hash of the shortcut id, so different ids normally get distinct
        // PendingIntents. FLAG_IMMUTABLE exists only from M onward, so 0 is passed on older
        // versions.
        val pinnedIntent = PendingIntent.getBroadcast(
            context, info.id.hashCode(), Intent(action).setPackage(context.packageName),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val result = ShortcutManagerCompat.requestPinShortcut(context, info, pinnedIntent.intentSender)
        ShortcutLogger.get().log(TAG, "requestPinShortcut(${info.id}) = $result")
        // A refused request brings no confirmation, so its receiver is removed at once; the
        // callback still receives the false result.
        if (!result) {
            context.applicationContext.unregisterReceiver(receiver)
            pendingReceiver = null
        }
        callback.onCreateAction(result, CHECK_GRANTED, executor)
    }

    companion object {
        private const val TAG = "Shortcut"
        private const val ACTION_PINNED = ".shortcut.PINNED"
        const val CHECK_GRANTED = 0
        const val CHECK_DENIED = -1

        private val instance = Shortcut()

        @JvmStatic
        fun getSingleInstance(): Shortcut = instance
    }
}
