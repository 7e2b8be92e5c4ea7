/*
 * Shows a view in its own panel window above an activity and keeps each shown float in a static
 * map under its tag, or "default" when no tag is set, so that later calls can move, fetch or
 * dismiss it. Builder fills a FloatConfig; show validates it and registers a FloatWindow before
 * adding it, and the window removes its own map entry if the add fails. The window keeps one
 * LayoutParams that placement, drags and edge snapping all update, and DragFrame turns touches
 * that move past the touch slop into window moves.
 */
package com.bratetia.library.uikit.easyfloat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import com.bratetia.library.uikit.easyfloat.anim.AnimatorManager
import com.bratetia.library.uikit.easyfloat.data.FloatConfig
import com.bratetia.library.uikit.easyfloat.enums.SidePattern
import com.bratetia.library.uikit.easyfloat.utils.Logger
import kotlin.math.abs

/**
 * Floats over an activity: the layout is added to the activity's window manager as a panel,
 * can be dragged, and is found again by its tag.
 */
class EasyFloat {

    companion object {
        private val floats = mutableMapOf<String, FloatWindow>()

        @JvmStatic
        fun with(activity: Activity) = Builder(activity)

        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null, force: Boolean = false) {
            // The entry leaves the map before any exit animation runs, so the same tag can be
            // shown again at once; an unknown tag does nothing.
            floats.remove(tag ?: "default")?.remove(force)
        }

        @JvmStatic
        fun updateFloat(tag: String? = null, x: Int, y: Int) {
            floats[tag ?: "default"]?.moveTo(x, y)
        }

        @JvmStatic
        fun getFloatView(tag: String? = null): View? = floats[tag ?: "default"]?.config?.layoutView
    }

    class Builder(private val activity: Activity) {
        private val config = FloatConfig()

        fun setLayout(layoutView: View) = apply { config.layoutView = layoutView }

        fun setSidePattern(sidePattern: SidePattern) = apply { config.sidePattern = sidePattern }

        fun setDragEnable(dragEnable: Boolean) = apply { config.dragEnable = dragEnable }

        fun setLocation(x: Int, y: Int) = apply { config.locationPair = Pair(x, y) }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            config.gravity = gravity
            config.offsetPair = Pair(offsetX, offsetY)
        }

        fun setTag(floatTag: String?) = apply { config.floatTag = floatTag }

        fun registerCallbacks(callbacks: OnFloatCallbacks) = apply { config.callbacks = callbacks }

        /**
         * Both checks report through createdResult(false, ...) and create no window; the map entry
         * is written before add, so a failed add can find it and remove it.
         */
        fun show() {
            val tag = config.floatTag ?: "default"
            if (config.layoutView == null) {
                config.callbacks?.createdResult(false, "layout is not set", null)
                return
            }
            if (floats.containsKey(tag)) {
                config.callbacks?.createdResult(false, "a float with tag $tag is showing", null)
                return
            }
            // The window shares this Builder's config object, so setters called after show still
            // reach the live float; dragEnable, for example, is read on each touch.
            val window = FloatWindow(activity, config)
            floats[tag] = window
            window.add()
        }
    }

    @SuppressLint("ViewConstructor")
    private class FloatWindow(private val activity: Activity, val config: FloatConfig) {
        private val windowManager = activity.windowManager
        private val params = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            format = PixelFormat.RGBA_8888
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        private val frame = DragFrame()

        fun add() {
            params.token = activity.window.decorView.windowToken
            // Any location other than (0, 0) wins and is measured from the top-left corner;
            // setLocation(0, 0) counts as unset, so the float falls back to gravity and offset.
            if (config.locationPair != Pair(0, 0)) {
                params.gravity = Gravity.START or Gravity.TOP
                params.x = config.locationPair.first
                params.y = config.locationPair.second
            } else {
                params.gravity = config.gravity
                params.x = config.offsetPair.first
                params.y = config.offsetPair.second
            }
            frame.addView(config.layoutView)
            try {
                windowManager.addView(frame, params)
            } catch (e: Exception) {
                // A failed add undoes the registration and reports the message, and no enter
                // animation starts.
                Logger.e(e)
                floats.remove(config.floatTag ?: "default")
                config.callbacks?.createdResult(false, e.message, null)
                return
            }
            // A null animator means no enter animation; success is reported right after the
            // animation starts, not when it ends.
            AnimatorManager(frame, params, windowManager, config).enterAnim()?.start()
            config.callbacks?.createdResult(true, null, config.layoutView)
        }

        fun moveTo(x: Int, y: Int) {
            params.gravity = Gravity.START or Gravity.TOP
            params.x = x
            params.y = y
            windowManager.updateViewLayout(frame, params)
        }

        fun remove(force: Boolean) {
            // force skips the exit animation; otherwise the window stays until the animator ends,
            // or goes at once when there is no animator.
            val exit = if (force) null else AnimatorManager(frame, params, windowManager, config).exitAnim()
            if (exit == null) {
                removeNow()
                return
            }
            exit.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = removeNow()
            })
            exit.start()
        }

        private fun removeNow() {
            try {
                // A failure here, such as a frame that is no longer attached, is logged and
                // swallowed, so dismiss is reported either way.
                windowManager.removeViewImmediate(frame)
            } catch (e: Exception) {
                Logger.e(e)
            }
            config.callbacks?.dismiss()
        }

        /**
         * Lets touches through to the layout until they move past the touch slop; then drags.
         */
        private inner class DragFrame : FrameLayout(activity) {
            private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
            private var downX = 0f
            private var downY = 0f
            private var lastX = 0f
            private var lastY = 0f
            private var dragging = false

            /**
             * Returns false while the finger stays within the slop, so the layout's own clicks
             * still work; once it returns true, the rest of the gesture goes to onTouchEvent.
             */
            override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
                if (!config.dragEnable) return false
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Each down resets the drag and both anchors; lastX and lastY are not
                        // updated here, so the first handled move also covers the slop. With an 8
                        // px slop, a down at x=100 and interception at 110, a move to 112 shifts
                        // the float by 12.
                        downX = event.rawX; downY = event.rawY
                        lastX = downX; lastY = downY
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE ->
                        dragging = abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop
                }
                return dragging
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouchEvent(event: MotionEvent): Boolean {
                if (!config.dragEnable) return false
                when (event.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        // Dragging works on screen coordinates from the top-left corner.
                        val location = IntArray(2)
                        // With START|TOP gravity, params.x and y already hold the top-left
                        // position; with any other gravity the current screen position is read,
                        // and moveTo then switches the gravity to START|TOP.
                        if (params.gravity == Gravity.START or Gravity.TOP) {
                            location[0] = params.x; location[1] = params.y
                        } else {
                            getLocationOnScreen(location)
                        }
                        moveTo(location[0] + (event.rawX - lastX).toInt(), location[1] + (event.rawY - lastY).toInt())
                        lastX = event.rawX; lastY = event.rawY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (config.sidePattern == SidePattern.RESULT_HORIZONTAL) {
                            val screenWidth = resources.displayMetrics.widthPixels
                            val location = IntArray(2)
                            getLocationOnScreen(location)
                            // Snaps by comparing the float's centre with the screen's: on a 1080
                            // px screen a 200 px float at x=500 has its centre at 600, which is
                            // more than 540, so it goes to x=880; at x=300 it goes to 0.
                            val toRight = location[0] + width / 2 > screenWidth / 2
                            moveTo(if (toRight) screenWidth - width else 0, location[1])
                        }
                        dragging = false
                        // dragEnd fires on every up or cancel handled here, even one without
                        // movement, and receives the frame when no layout is set.
                        config.callbacks?.dragEnd(config.layoutView ?: this)
                    }
                }
                return true
            }
        }
    }
}
