/*
 * Delegates the enter and exit animations of the view to the animator held in FloatConfig, passing
 * the window params, window manager and side pattern; both return null when floatAnimator is
 * unset.
 */
package com.bratetia.library.uikit.easyfloat.anim

import android.animation.Animator
import android.view.View
import android.view.WindowManager

import com.bratetia.library.uikit.easyfloat.data.FloatConfig

/**
 * Description: 动画处理管理类
 */
internal class AnimatorManager(private val view: View, private val params: WindowManager.LayoutParams,
                               private val windowManager: WindowManager, private val config: FloatConfig) {

    fun enterAnim(): Animator? {
        return config.floatAnimator?.enterAnim(view, params, windowManager, config.sidePattern)
    }

    fun exitAnim(): Animator? {
        return config.floatAnimator?.exitAnim(view, params, windowManager, config.sidePattern)
    }
}
