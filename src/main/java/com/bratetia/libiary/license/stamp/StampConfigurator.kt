/*
 * Holds optional view callbacks that are filled in through a builder block. configure creates a
 * fresh ViewCallbacks, lets the caller set callbacks through its setter methods, and then stores
 * it in builder. Because builder is lateinit, reading it before configure runs throws. Each
 * callback stays null unless it is set, and setting one twice keeps the last one.
 */
package com.bratetia.libiary.license.stamp

import android.view.MotionEvent
import android.view.View

class StampConfigurator  {

  /**
   * 内部监听
   */
  lateinit var builder: ViewCallbacks


  fun configure(builder: (ViewCallbacks) -> Unit) {
    // The block runs before the assignment, so builder never holds a half-filled object, and an
    // exception in the block leaves the previous value in place.
    val vc = ViewCallbacks()
    builder(vc)
    this.builder = vc
  }

  inner class ViewCallbacks {

    /**
     * 触摸事件
     *
     */
    var onTouch : ((motionView: View, motionEvent : MotionEvent) -> Unit)? = null

    var onTouchIntercept : ((motionView: View, motionEvent : MotionEvent) -> Unit)? = null

    /**
     * 所有者回调
     *
     */
    var onClick : ((View) -> Unit)? = null

    /**
     * 所有者回调
     *
     */
    var onAttach : ((View) -> Unit)? = null

    /**
     * 所有者回调
     *
     */
    var onInflate : ((View) -> Unit)? = null

    /**
     * 所有者回调
     *
     */
    var onDismiss : (() -> Unit)? = null

    /**
     * 所有者回调
     *
     */
    var onStateChanged : ((findStamp: Boolean, stamp: String,view: View?) -> Unit)? = null

    fun touch(action: (View, MotionEvent) -> Unit) {
      onTouch = action
    }

    fun touchIntercept(action: (View, MotionEvent) -> Unit) {
      onTouchIntercept = action
    }

    fun click(action: (View) -> Unit) {
      onClick = action
    }

    fun attach(action: (View) -> Unit) {
      onAttach = action
    }

    fun inflate(action: (View) -> Unit) {
      onInflate = action
    }

    fun dismiss(action: () -> Unit) {
      onDismiss = action
    }

    fun stateChanged(action: (Boolean, String, View?) -> Unit) {
      onStateChanged = action
    }
  }
}
