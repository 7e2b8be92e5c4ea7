/*
 * Process-wide entry point: config stores a FrameworkConfig and registers lifecycle callbacks that
 * feed activity events into its Environment and AppStatus, and init runs the AppInitializer once.
 * config must come first, since environment, appStatus and the callbacks all read the lateinit
 * mConfig.
 */
package com.bratetia.library.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 框架Facade入口
 *
 */
@Keep
object FrameworkFacade : LifecycleObserver {

    val environment: Environment
        get() = mConfig.environment()

    val appStatus: AppStatus
        get() = mConfig.appStatus()

    private lateinit var mConfig: FrameworkConfig
    private val mInitialized = AtomicBoolean(false)
    var appInitializer: AppInitializer? = null

    /**
     * 配置框架
     */
    @Keep
    fun config(context: Context, config: FrameworkConfig) {
        config.environment().app = (context.applicationContext as Application)
        // The callbacks are registered before mConfig is set; they read it only when an activity
        // event arrives.
        config.environment()
            .app
            .registerActivityLifecycleCallbacks(StatusLifecycleCallbacks())
        mConfig = config
    }

    /**
     * 初始化框架
     */
    @Keep
    fun init() {
        // getAndSet flips the flag on the first call only, so later calls return at once; an
        // appInitializer set after that first call never runs.
        if (mInitialized.getAndSet(true)) {
            return
        }
        this.appInitializer?.init(environment.app)
    }

    fun isInitialized(): Boolean {
        return mInitialized.get()
    }

    /**
     * 关闭所有Activity以退出应用
     */
    fun exitApp() {
        environment.finishAllActivities()
    }

    class StatusLifecycleCallbacks : FrameworkLifecycleCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            environment.pushToActivityStack(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            environment.removeActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            // appStatus has a custom getter, so no smart cast applies; other AppStatus
            // implementations receive no start or stop events.
            if (appStatus is AppStatusImpl) {
                (appStatus as AppStatusImpl).dispatchActivityStart(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (appStatus is AppStatusImpl) {
                (appStatus as AppStatusImpl).dispatchActivityStop(activity)
            }
        }
    }
}
