/*
 * Drives the first screen along one path: initView hides the root, initData either loads the
 * launcher config or shows the privacy dialog, and the config LiveData either opens home on null
 * or shows the splash. The splash counts remaining down once a second through tick, and the skip
 * button, the countdown's end and a null config all lead to openHome, which the opened flag lets
 * run only once.
 */
package com.bratetia.module.launcher.view

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.uikit.DGUIKit
import com.bratetia.module.api.model.config.LauncherConfigBean
import com.bratetia.module.base.BaseCommonActivity
import com.bratetia.module.common.DGBridgeModule
import com.bratetia.module.common.impl.router.SchemeFilterActivity
import com.bratetia.module.launcher.BuildConfig
import com.bratetia.module.launcher.R
import com.bratetia.module.launcher.databinding.LauncherActivityPageBinding
import com.bratetia.module.launcher.viewmodel.LauncherViewModel

/**
 * 启动页: asks for the privacy agreement on the first run, starts the framework once it is given, shows the
 * launcher config's splash while it is valid, then opens the home page and, over it, a link that SchemeFilterActivity
 * handed on before the framework had started.
 */
class LauncherActivity : BaseCommonActivity<LauncherActivityPageBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[LauncherViewModel::class.java] }
    /**
     * Seconds left on the splash; tick decrements before testing, so a countdown of 3 shows 3, 2,
     * 1 and opens home about three seconds after showSplash.
     */
    private var remaining = 0
    /**
     * Set by the first openHome so later calls from the skip button, tick or the observer neither
     * start home again nor finish twice.
     */
    private var opened = false

    private val tick = object : Runnable {
        override fun run() {
            // A countdown of 0 or below still shows once and opens home on the first tick, one
            // second later.
            if (--remaining <= 0) {
                openHome()
            } else {
                showCountdown()
                // Reposts itself; openHome and onDestroy remove it, so it stops once the screen
                // leaves.
                mBinding.root.postDelayed(this, 1000)
            }
        }
    }

    private var skippedTitle = ""

    override fun initView() {
        // Stays invisible through the privacy dialog and the config load; only showSplash makes it
        // visible, so a null config opens home without showing it.
        mBinding.root.visibility = View.INVISIBLE
        mBinding.flSkipped.setOnClickListener { openHome() }
    }

    override fun initObserve() {
        viewModel.launcherConfigBeanLiveData.observe(this) { bean ->
            if (bean == null) openHome() else showSplash(bean)
        }
    }

    override fun initData() {
        if (PrivacyCheckHelper.canFetchPrivacyInfo()) {
            viewModel.loadLauncher()
        } else {
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        val message = TextView(this).apply {
            val padding = (20 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, 0)
            text = SpannableStringBuilder(getString(R.string.launcher_privacy_message))
                .appendLink(getString(R.string.launcher_user_service_agreement), BuildConfig.USER_SERVICE_AGREEMENT)
                .appendLink(getString(R.string.launcher_user_info_protect_policy), BuildConfig.USER_INFO_PROTECT_POLICY)
            movementMethod = LinkMovementMethod.getInstance()
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.launcher_privacy_title)
            .setView(message)
            .setCancelable(false)
            .setPositiveButton(R.string.launcher_privacy_agree) { _, _ ->
                PrivacyCheckHelper.agree()
                // The agreement is saved before FrameworkFacade.init and the config load, so
                // canFetchPrivacyInfo reads true on the next start.
                FrameworkFacade.init()
                viewModel.loadLauncher()
            }
            .setNegativeButton(R.string.launcher_privacy_disagree) { _, _ -> finish() }
            .show()
    }

    private fun SpannableStringBuilder.appendLink(title: String, url: String) = apply {
        // The span runs from the old length to the new one, covering exactly the appended title;
        // LinkMovementMethod on the TextView makes it clickable.
        val start = length
        append(title)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.startPrivacyActivity(this@LauncherActivity, url)
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun showSplash(bean: LauncherConfigBean) {
        mBinding.root.visibility = View.VISIBLE
        // Color.parseColor throws on a string it cannot parse, so each colour in the config must
        // be a valid colour string such as #RRGGBB.
        bean.backgroundColor?.let { mBinding.root.setBackgroundColor(Color.parseColor(it)) }
        val imageEngine = DGUIKit.getInstance().imageEngine
        // A Lottie animation wins over a still image; with neither, the splash view stays empty
        // while the countdown runs.
        if (!bean.lottie.isNullOrEmpty()) {
            imageEngine.loadLottie(mBinding.dlvSplash, bean.lottie)
        } else if (!bean.image.isNullOrEmpty()) {
            imageEngine.loadImage(this, bean.image).into(mBinding.dlvSplash)
        }
        // Kept in a field because showCountdown reformats the label with this title and the
        // seconds on every tick.
        skippedTitle = bean.skippedBtnTitle ?: getString(R.string.launcher_skip)
        bean.skippedBtnTitleColor?.let { mBinding.tvSkipped.setTextColor(Color.parseColor(it)) }
        bean.skippedBtnBackgroundColor?.let { mBinding.flSkipped.setBackgroundColor(Color.parseColor(it)) }
        remaining = bean.countdown
        showCountdown()
        mBinding.root.postDelayed(tick, 1000)
    }

    private fun showCountdown() {
        mBinding.tvSkipped.text = getString(R.string.launcher_skip_format, skippedTitle, remaining)
    }

    override fun onDestroy() {
        mBinding.root.removeCallbacks(tick)
        super.onDestroy()
    }

    private fun openHome() {
        if (opened) return
        opened = true
        // Removes tick so a skip during the countdown leaves no pending callback.
        mBinding.root.removeCallbacks(tick)
        DGBridgeModule.startHomeBridgeActivity(this)
        // The launch intent is copied with its data and extras and re-aimed at
        // SchemeFilterActivity, started after the home page so it opens over it.
        if (intent.data != null || intent.hasExtra("open_url")) {
            startActivity(Intent(intent).setClass(this, SchemeFilterActivity::class.java))
        }
        finish()
    }
}
