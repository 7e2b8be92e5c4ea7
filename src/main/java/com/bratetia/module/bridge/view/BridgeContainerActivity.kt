/*
 * Hosts one bridge fragment over the whole window and controls screen orientation on its behalf.
 * On first creation the fragment comes from the registered container service, or from the default
 * web container service, with the intent extras merged into its arguments. After recreation the
 * retained fragment is found again in the fragment manager, and a later intent reaches it through
 * updateArguments. Orientation requests come from the intent extras or from a sensor listener
 * active between onResume and onStop, and all of them pass through setScreenOrientation's gates.
 * Back presses go to the fragment first.
 */
package com.bratetia.module.bridge.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.OrientationEventListener
import androidx.fragment.app.Fragment
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.core.BridgeSourceFragment
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.bridge.IBridgeContainerService
import com.bratetia.module.bridge.IBridgeFragment
import com.bratetia.module.bridge.IBridgeSourceProvider
import com.bratetia.module.bridge.impl.DGBridgeWebContainerService

/**
 * des: 容器活动
 */
class BridgeContainerActivity : BaseActivity(), IBridgeSourceProvider {

    /**
     * Set once an IBridgeFragment is attached or recovered after recreation. While it is null,
     * orientation requests are not gated by the fragment.
     */
    private var mIBridgeSource: IBridgeFragment? = null

    // 默认仅支持竖屏
    private val mSupportOrientation: Int by lazy {
        // Bitmask built from the companion flags, e.g. 26 = 2|8|16 allows all three orientations.
        // Missing extras leave only portrait allowed.
        intent?.extras?.getInt("page_supported_orientation", ORIENTATION_PORTRAIT)
            ?: ORIENTATION_PORTRAIT
    }

    /**
     * The last applied orientation. setScreenOrientation compares against it so that a repeated
     * request is not applied again.
     */
    private var mOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

    /**
     * When false, sensor readings are ignored and only explicit calls change the orientation.
     */
    var mAutoOrientationChange = true

    /**
     * The params bundle replaces whatever arguments the fragment already had.
     */
    private fun addFragment(fragment: Fragment, params: Bundle? = null) {
        fragment.arguments = params

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, fragment)
        // commit throws once the activity state is saved, and the fragment is then added in a new
        // transaction committed allowing state loss.
        try {
            transaction.commit()
        } catch (t: Exception) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss()
        }
    }

    private fun initScreenOrientation() {
        // Acts only on an explicit page_orientation extra. An absent or empty value leaves the
        // current orientation untouched.
        val orientation = intent?.extras?.getString("page_orientation")
        if (orientation.isNullOrEmpty()) {
            return
        }
        // Any value other than the two landscape strings, including unknown text, maps to
        // portrait. Each pair holds the ActivityInfo constant to request and the bit to test
        // against the supported mask.
        var (configOrientation, sensorOrientation) = when (orientation) {
            "landscape-left" ->
                Pair(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    ORIENTATION_LANDSCAPE_LEFT
                )

            "landscape-right" ->
                Pair(
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                    ORIENTATION_LANDSCAPE_RIGHT
                )

            else ->
                Pair(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                    ORIENTATION_PORTRAIT
                )
        }
        // The request can still be refused, e.g. landscape-left (bit 8) under the default mask 2,
        // because 8 and 2 is 0.
        setScreenOrientation(configOrientation, sensorOrientation)
    }

    private fun initView() {
        // A service registered for IBridgeContainerService takes priority over the default web
        // container service. The cast throws if the created object is not a Fragment.
        var iBridgeFragment = (DGServiceManager.get(IBridgeContainerService::class.java)
            ?: DGBridgeWebContainerService()).createBridgeFragment(intent.extras) as Fragment

        if (iBridgeFragment is IBridgeFragment) {
            mIBridgeSource = iBridgeFragment

            // Fragment 必须实现 IBridgeFragment 接口
            iBridgeFragment.retainInstance = true
            // Copies the intent extras and puts the fragment's own arguments on top, so on equal
            // keys the fragment's values win.
            val bundle = Bundle(intent?.extras).apply {
                putAll(iBridgeFragment.arguments)
            }
            addFragment(iBridgeFragment, bundle)
            // Runs after mIBridgeSource is set, so the fragment's isScreenOrientationState gate
            // also applies to the initial orientation.
            initScreenOrientation()
        } else {
            // A fragment that does not implement IBridgeFragment is rejected, and the activity
            // fails during onCreate.
            throw RuntimeException("Fragment need impl IDGBridgeFragment")
        }
    }

    /**
     * @param sensorOrientration          横竖屏
     * @param supportSensorOrientration   支持的横竖屏类型
     */
    fun setScreenOrientation(sensorOrientration: Int, supportSensorOrientration: Int) {
        // Applies three gates in order: the request must differ from mOrientation, the fragment,
        // if present, must allow rotation, and the support bit must overlap mSupportOrientation.
        // Only when all three pass is requestedOrientation set and remembered.
        if (sensorOrientration != mOrientation) {
            // Fragment 允许横竖屏切换时才处理
            if (this.mIBridgeSource == null || this.mIBridgeSource!!.isScreenOrientationState()) {
                // The infix 'and' binds tighter than '!=', so this reads (bit and mask) != 0. For
                // example, 16 and 26 gives 16, which is accepted.
                if (supportSensorOrientration and mSupportOrientation != 0) {
                    requestedOrientation = sensorOrientration
                    mOrientation = sensorOrientration
                }
            }
        }
    }

    /**
     * 返回键优先交给 Fragment 处理
     */
    override fun onBackPressed() {
        // A fragment that forbids back presses swallows them entirely.
        if (this.mIBridgeSource != null && !this.mIBridgeSource!!.isAllowBackPressed()) {
            return
        }
        // The default back handling runs only when goBack returns false, meaning the fragment had
        // no history of its own to consume.
        if (this.mIBridgeSource?.goBack() == false) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mOrientation = newConfig.orientation
    }

    /**
     * 重建时恢复已有的 Fragment，否则创建新的 Fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the retained fragment is already in the fragment manager, so it is
        // reused instead of adding a second one. If several match, the last one wins.
        if (this.mIBridgeSource == null && savedInstanceState != null) {
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is IBridgeFragment) {
                    this.mIBridgeSource = fragment
                }
            }
        }
        if (this.mIBridgeSource == null) {
            initView()
        }
    }

    /**
     * 设置 Intent 并刷新信息
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored first so that initView below reads the new extras.
        setIntent(intent)
        if (this.mIBridgeSource != null) {
            // An existing fragment is updated in place rather than replaced.
            this.mIBridgeSource?.updateArguments(intent?.extras)
        } else {
            initView()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is paired with disable in onStop, so sensor readings are only handled while
        // the activity is between those two callbacks.
        mOrientationEventListener.enable()
    }

    override fun onStop() {
        super.onStop()
        mOrientationEventListener.disable()
    }

    /**
     * 监听重力感应器
     */
    private val mOrientationEventListener: OrientationEventListener by lazy {
        object : OrientationEventListener(this@BridgeContainerActivity) {
            override fun onOrientationChanged(orientation: Int) {
                if (!mAutoOrientationChange) {
                    return
                }
                // The angle is in degrees clockwise from the device's natural position. Each band
                // is a window around 90, 270 or 0/360, and readings in the gaps, including
                // ORIENTATION_UNKNOWN (-1), change nothing. For example, a reading of 80 requests
                // reverse landscape.
                if (orientation in 71..109) {
                    // 反向横屏
                    setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ORIENTATION_LANDSCAPE_RIGHT)
                } else if (orientation in 251..289) {
                    // 正向横屏
                    setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ORIENTATION_LANDSCAPE_LEFT)
                } else if ((orientation in 0..20) || orientation in 340..360) {
                    // 正向竖屏
                    setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ORIENTATION_PORTRAIT)
                }
            }
        }
    }

    override fun getBridgeSource(): IBridgeSource? {
        // Only a BridgeSourceFragment counts as a bridge source. Any other IBridgeFragment yields
        // null.
        return this.mIBridgeSource as? BridgeSourceFragment<*>
    }

    companion object {
        const val ORIENTATION_BLIND_SIZE = 25

        /**
         * Single-bit flags that can be OR-ed into the supported mask. ORIENTATION_ALL is 2 + 8 +
         * 16.
         */
        const val ORIENTATION_PORTRAIT = 2
        const val ORIENTATION_LANDSCAPE_LEFT = 8
        const val ORIENTATION_LANDSCAPE_RIGHT = 16
        const val ORIENTATION_ALL = 26
    }
}
