package com.bratetia.library.base

import android.app.Activity
import com.bratetia.library.base.AppStatus.IAppStatusListener
import java.util.HashSet
import java.util.Stack

/**
 *  APP前后台状态管理【实现】
 *
 */
class AppStatusImpl : AppStatus {

    /**
     * A HashSet registers the same listener only once, and notification order is unspecified.
     */
    private val mAppInForegroundListeners: MutableSet<IAppStatusListener> = HashSet()
    private val mAppOnBackgroundListeners: MutableSet<IAppStatusListener> = HashSet()

    /**
     * One entry per started activity, named by class name plus hash code; its size drives the
     * foreground and background switches.
     */
    private val mShowingActivityNameStack = Stack<String>()
    private var mAppForeground = false

    private fun notifyOnAppIntoForeground() {
        mAppForeground = true
        for (listener in mAppInForegroundListeners) {
            listener.onStatusChange()
        }
    }

    private fun notifyOnAppIntoBackground() {
        mAppForeground = false
        for (listener in mAppOnBackgroundListeners) {
            listener.onStatusChange()
        }
    }

    override fun isAppForeground(): Boolean {
        return mAppForeground
    }

    override fun isAppBackground(): Boolean {
        return !mAppForeground
    }

    override fun addAppInForegroundListener(listener: IAppStatusListener) {
        mAppInForegroundListeners.add(listener)
    }

    override fun removeAppInForegroundListener(listener: IAppStatusListener) {
        mAppInForegroundListeners.remove(listener)
    }

    override fun addAppOnBackgroundListener(listener: IAppStatusListener) {
        mAppOnBackgroundListeners.add(listener)
    }

    override fun removeAppOnBackgroundListener(listener: IAppStatusListener) {
        mAppOnBackgroundListeners.remove(listener)
    }

    private fun generateName(`object`: Any): String {
        return `object`.javaClass.name + `object`.hashCode()
    }

    fun dispatchActivityStart(activity: Activity?) {
        if (activity != null) {
            mShowingActivityNameStack.push(generateName(activity))
            // Only the first start on an empty stack notifies foreground, unless the app stayed
            // foreground across a configuration change; further starts while visible notify nobody.
            if (mShowingActivityNameStack.size == 1 && !mAppForeground) {
                notifyOnAppIntoForeground()
            }
        }
    }

    fun dispatchActivityStop(activity: Activity?) {
        if (activity != null) {
            // Removes the first matching entry; a stop with no matching start changes nothing but
            // still notifies background again when the stack is empty and no configuration change
            // is under way.
            mShowingActivityNameStack.remove(generateName(activity))
            if (mShowingActivityNameStack.isEmpty() && !activity.isChangingConfigurations) {
                notifyOnAppIntoBackground()
            }
        }
    }
}
