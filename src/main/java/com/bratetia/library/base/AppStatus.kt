/*
 * Answers whether the app is in the foreground and registers separate listeners for entering the
 * foreground or the background.
 */
package com.bratetia.library.base

/**
 * APP前后台状态管理
 *
 */
interface AppStatus {

    /**
     * The callback has no argument; the list a listener was added to tells which state began.
     */
    interface IAppStatusListener {
        fun onStatusChange()
    }

    fun isAppForeground(): Boolean

    fun isAppBackground(): Boolean

    fun addAppInForegroundListener(listener: IAppStatusListener)

    fun removeAppInForegroundListener(listener: IAppStatusListener)

    fun addAppOnBackgroundListener(listener: IAppStatusListener)

    fun removeAppOnBackgroundListener(listener: IAppStatusListener)
}
