package com.bratetia.libiary.license

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * 授权管理: asks the licence server while the app is in the foreground and broadcasts the answer as
 * com.bratetia.license.action.LICENSE_STATE, which [LicenseStateReceiver] turns into stamps.
 */
object LicenseManager {

    const val ACTION_LICENSE_STATE = "com.bratetia.license.action.LICENSE_STATE"

    private const val CHECK_INTERVAL_MS = 60_000L

    lateinit var context: Context

    /**
     * Activities outside com.bratetia that are stamped too.
     */
    val targetClasses: MutableList<Class<*>> = ArrayList()

    private val handler = Handler(Looper.getMainLooper())

    private val check = object : Runnable {
        override fun run() {
            val code = LicenseServer.verify(context.packageName)
            context.sendBroadcast(
                Intent(ACTION_LICENSE_STATE).setPackage(context.packageName)
                    .putExtra("license_code", code)
                    .putExtra("license_effective", code == 1)
            )
            handler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    @JvmStatic
    fun init(app: Application) {
        context = app
        app.registerActivityLifecycleCallbacks(LicenseStateReceiver())
    }

    fun postDelayed2(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed(action, delayMillis)
    }

    fun startChecking() {
        handler.removeCallbacks(check)
        handler.post(check)
    }

    fun stopChecking() {
        handler.removeCallbacks(check)
    }
}
