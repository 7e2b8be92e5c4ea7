/*
 * Listens for license-state broadcasts and tracks activities so that a stamp overlay can be shown,
 * updated or dismissed on chosen screens. Activities whose class is in the com.bratetia package,
 * or that match LicenseManager.targetClasses, are kept in stampedActivities. The last broadcast
 * code is stored in licenseCode and applied to each new tracked activity and to the first resumed
 * one. A resume/stop counter starts LicenseManager checking at the first resume and stops it when
 * the count falls back to zero.
 */
package com.bratetia.libiary.license

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bratetia.libiary.license.stamp.StampManager
import com.bratetia.libiary.license.stamp.StampUtils
import com.bratetia.library.license.R

/**
 * 监听 license 状态，唤起 StampView。
 */
class LicenseStateReceiver : BroadcastReceiver(), Application.ActivityLifecycleCallbacks {

  /**
   * 有效的 activity
   */
  private val stampedActivities = ArrayList<Activity>()

  /**
   * 当前 activity 数量
   */
  private var activityCount = 0

  /**
   * 最近一次授权的 code
   */
  private var licenseCode = 0

  /**
   * 用于获取 instance id 的 key
   */
  private fun stampKey(activity: Activity): String {
    // The key is built from the activity's hash code, so each activity instance gets its own stamp
    // entry in the registry; for example, hash 12345 gives "stamp12345".
    return "stamp${activity.hashCode()}"
  }

  /**
   * Registers itself against LicenseManager.context at construction; on API 33 and above,
   * RECEIVER_NOT_EXPORTED means only broadcasts from this app are delivered.
   */
  init {
    val intentFilter = IntentFilter("com.bratetia.license.action.LICENSE_STATE")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      LicenseManager.context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      LicenseManager.context.registerReceiver(this, intentFilter)
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    val className = activity.javaClass.name

    //com.bratetia 包名下的 Activity 注册生命周期
    if (className.startsWith(DIGITAL_GD_PKG)) {
      stampedActivities.add(activity)
    } else {
      // 查找指定列表内的 Class 是否匹配
      for (item in LicenseManager.targetClasses) {
        if (item.isInstance(activity)) {
          stampedActivities.add(activity)
        }
      }
    }

    if (stampedActivities.contains(activity)) {
      // Applies the last received code to this one activity only, 400 ms after it is created.
      LicenseManager.postDelayed2(400) {
        applyState(licenseCode, activity)
      }
    }
  }

  override fun onActivityStarted(activity: Activity) {

  }

  override fun onActivityResumed(activity: Activity) {
    // Post-increment, so the test sees the count from before this resume; only the resume that
    // takes the count from 0 to 1 applies state and starts checking.
    if (activityCount++ == 0) {
      if (stampedActivities.contains(activity)) {
        applyState(licenseCode, activity)
      }
      LicenseManager.startChecking()
    }
  }

  override fun onActivityPaused(activity: Activity) {

  }

  override fun onActivityStopped(activity: Activity) {
    // Pre-decrement, so checking stops on the stop that brings the count down to 0; the count
    // pairs resumes with stops, not with pauses.
    if (--activityCount == 0) {
      LicenseManager.stopChecking()
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

  }

  override fun onActivityDestroyed(activity: Activity) {
    stampedActivities.remove(activity)
  }

  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action == "com.bratetia.license.action.LICENSE_STATE") {
      // Missing extras default to code 401 and effective true; the effective flag is only logged.
      val code = intent.getIntExtra("license_code", 401)
      val valid = intent.getBooleanExtra("license_effective", true)
      licenseCode = code
      // No activity is passed, so the code goes to every tracked activity.
      applyState(code)
      LicenseLogger.verbose("onReceive state:$code, effective:$valid")
    }
  }

  private fun bindStateText(licenseCode: Int, view: View) {
    val textView: TextView = view.findViewById(R.id.tv_license_state)
    textView.text = LicenseManager.context.resources.getString(R.string.license_unauthorized_format,licenseCode)
  }

  private fun updateStamp(activity: Activity, code: Int) {
    val key = stampKey(activity)
    val registry = StampManager.registry
    val already = registry.findView(key)
    // A stamp that already exists gets its text set to the new code, even when it is showing.
    already?.apply {
      already.findViewById<TextView>(R.id.tv_license_state).text = LicenseManager.context.resources.getString(R.string.license_unauthorized_format, code)
    }

    // 如果已经处于显示状态，则不再显示
    if (registry.isShowing(key)) return
    // The first time a key is seen, a modal stamp is built from license_view_state with no
    // animator and a 150 dp offset converted to pixels; a stamp that exists but is hidden is
    // restored instead.
    if (already == null) {
      registry.from(activity)
        .layout(R.layout.license_view_state) {
          bindStateText(code, it)
        }
        .modal(true)
        .animator(null)
        .position(1, 0, StampUtils.converter.toPx(activity, 150f))
        .tag(key)
        .show()
    } else {
      registry.restore(key)
    }
  }

  private fun applyState(code: Int, activity: Activity? = null) {
    // If an activity is given, only that one is handled; otherwise every tracked activity is. For
    // example, code 403 from a broadcast updates the stamps on all of them.
    val activities = activity?.let { listOf(it) } ?: stampedActivities
    when (code) {
      // Code 0 leaves every stamp as it is, code 1 dismisses them, and any other code shows or
      // updates them.
      0 -> {
      }
      1 -> {
        for (item in activities) StampManager.registry.dismiss(stampKey(item))
      }
      else -> {
        for (item in activities) updateStamp(item, code)
      }
    }
  }

  companion object {
    //com.bratetia 包名下的 Activity 注册生命周期
    const val DIGITAL_GD_PKG = "com.bratetia"

  }
}
