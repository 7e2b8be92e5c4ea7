/*
 * Sets up the shortcut module when the app is created. It points the shortcut logger at DGLog and
 * watches the lifecycle of every activity so that floating messages follow the two bridge screens.
 * When a BridgeContainerActivity or BridgeHomePageActivity resumes, FloatMessageUIManager.onResume
 * runs after a delay. When any activity is destroyed, FloatMessageUIManager.destroyed is told at
 * once. onDestroy does nothing.
 */
package com.bratetia.module.shortcut

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.bridge.view.BridgeContainerActivity
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.bratetia.module.global.window.FloatMessageUIManager
import com.bratetia.module.shortcut.helper.ShortcutLogger

@ModuleAppAnno
class DGShortcutModuleProvider : BaseModuleProvider(){

    override fun onCreate(app: Application) {

        // The printer given to the shortcut logger sends tag and message to DGLog, joined by a comma. The overload
        // that carries an exception logs at error level with it.
        ShortcutLogger.get().setLogger(object : ShortcutLogger.Printer {
            override fun log(tag: String?, msg: String?) {
                DGLog.i("$tag, $msg")
            }

            override fun log(tag: String?, msg: String?, t: Exception?) {
                DGLog.e(t, "$tag, $msg")
            }

        })

        // Callbacks registered on the Application fire for every activity in the process. Only the
        // resumed and destroyed hooks do any work.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                // The class name of every resumed activity is logged, not just the bridge ones.
                DGLog.i("FloatWindow " + activity.javaClass.name)
                if (activity is BridgeContainerActivity
                    || activity is BridgeHomePageActivity) {
                    // The call runs on the main looper 500 ms after the resume. Each resume of a
                    // bridge activity posts its own delayed call through a new Handler.
                    android.os.Handler(Looper.getMainLooper()).postDelayed({
                        FloatMessageUIManager.onResume(activity)
                    }, 500)
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // This runs for every destroyed activity, whatever its type.
                FloatMessageUIManager.destroyed(activity)
            }
        })
    }

    override fun onDestroy() {

    }
}
