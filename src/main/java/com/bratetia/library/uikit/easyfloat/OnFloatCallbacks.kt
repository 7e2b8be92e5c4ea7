/*
 * Hooks through which a float reports creation, drag end and dismissal, plus an animator hook
 * whose methods return null by default, meaning no animation.
 */
package com.bratetia.library.uikit.easyfloat

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.bratetia.library.uikit.easyfloat.enums.SidePattern

interface OnFloatCallbacks {

    /**
     * A failure passes false, a message that may be null and a null view; a success passes true, a
     * null message and the layout view.
     */
    fun createdResult(isCreated: Boolean, msg: String?, view: View?)

    fun dragEnd(view: View)

    fun dismiss()
}

/**
 * OnFloatCallbacks with empty bodies, to override only what is needed.
 */
open class OnFloatCallbacksImpl : OnFloatCallbacks {

    override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {}

    override fun dragEnd(view: View) {}

    override fun dismiss() {}
}

interface OnFloatAnimator {

    fun enterAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager,
                  sidePattern: SidePattern): Animator? = null

    fun exitAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager,
                 sidePattern: SidePattern): Animator? = null
}
