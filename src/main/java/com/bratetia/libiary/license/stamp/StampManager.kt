package com.bratetia.libiary.license.stamp

import android.animation.Animator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 印章管理: views laid over an activity's content, one per tag.
 */
object StampManager {

    val registry = Registry()

    class Registry {
        private val stamps = HashMap<String, View>()

        fun from(activity: Activity) = Builder(activity, this)

        fun findView(key: String): View? = stamps[key]?.let { (it as? StampLayer)?.stamp ?: it }

        fun isShowing(key: String): Boolean = stamps[key]?.visibility == View.VISIBLE

        fun restore(key: String) {
            stamps[key]?.visibility = View.VISIBLE
        }

        fun dismiss(key: String) {
            stamps[key]?.visibility = View.GONE
        }

        internal fun add(key: String, layer: View) {
            stamps.remove(key)?.let { (it.parent as? ViewGroup)?.removeView(it) }
            stamps[key] = layer
            layer.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    if (stamps[key] === v) stamps.remove(key)
                }
            })
        }
    }

    class Builder(private val activity: Activity, private val registry: Registry) {
        private var layoutId = 0
        private var onInflate: ((View) -> Unit)? = null
        private var modal = false
        private var animator: Animator? = null
        private var gravity = Gravity.CENTER
        private var offsetX = 0
        private var offsetY = 0
        private var tag = ""

        fun layout(layoutId: Int, onInflate: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.onInflate = onInflate
        }

        /**
         * A modal stamp covers the whole content and takes every touch.
         */
        fun modal(modal: Boolean) = apply { this.modal = modal }

        fun animator(animator: Animator?) = apply { this.animator = animator }

        /**
         * [gravity] places the stamp inside the content, [x] and [y] offset it in px.
         */
        fun position(gravity: Int, x: Int, y: Int) = apply {
            this.gravity = gravity
            this.offsetX = x
            this.offsetY = y
        }

        fun tag(tag: String) = apply { this.tag = tag }

        fun show() {
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            val stamp = LayoutInflater.from(activity).inflate(layoutId, content, false)
            onInflate?.invoke(stamp)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity
            )
            params.leftMargin = offsetX
            params.topMargin = offsetY
            val layer = StampLayer(activity, stamp, modal)
            layer.addView(stamp, params)
            content.addView(
                layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            registry.add(tag, layer)
            animator?.apply { setTarget(stamp) }?.start()
        }
    }

    private class StampLayer(activity: Activity, val stamp: View, modal: Boolean) : FrameLayout(activity) {
        init {
            isClickable = modal
        }
    }
}
