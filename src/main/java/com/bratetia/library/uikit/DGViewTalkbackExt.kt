/*
 * Gives this TextView an accessibility delegate so accessibility services announce it as a button,
 * keep the text that the default node info supplies, and offer a click action.
 */
package com.bratetia.library.uikit

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * 设置无障碍按钮, 读取文字的同时, 本身可以响应事件
 */
fun TextView.enableTalkbackToButton() {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Only the reported class name changes, so the node is described as a button while the
            // view stays a TextView.
            info.setClassName(Button::class.java.name)
            // Copies the view's clickable flag as it is each time the node info is built.
            info.setClickable(host.isClickable)
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        }
    })
}
