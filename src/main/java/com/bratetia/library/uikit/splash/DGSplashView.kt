/*
 * Shows a splash screen from a DGSplashConfig by playing a Lottie animation if one is set, or else
 * loading an image, then placing a skip button and running a countdown. setDGSplashConfig must be
 * called first, because load, show, isInShowTime and isResouceAvailable return early or false
 * while config is null. show checks the time window, makes the view visible and posts the setup,
 * so setupSplashContent can read the container's measured size before setupSkippedButton starts
 * the timer. load with show false and nothing cached hides the view and prefetches the resource
 * instead. Outcomes reach the caller through the DGSplashViewListener kept in listener.
 */
package com.bratetia.library.uikit.splash

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieDrawable
import com.bratetia.library.uikit.DGUIKit
import com.bratetia.library.uikit.R
import com.bratetia.library.uikit.image.DGLottieView
import com.bratetia.library.uikit.image.ImageLoaderListener
import com.bratetia.library.uikit.image.ImageLoaderOptions
import com.bratetia.library.uikit.utils.DGPageUtils
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.library.uikit.utils.DGSizeUtils

import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * 闪屏显示界面
 * ```
 *  DGUIKit.getInstance().getImageEngine().isHasCache(context, image)) {
 *      val splashConfig = DGSplashConfig().apply {
 *          ...
 *      }
 *      dgSplashView.setDGSplashConfig(splashConfig).show()
 *  }
 * ```
 */
class DGSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Bound in init from the inflated layout; this one view shows either the Lottie animation or
     * the plain image.
     */
    private lateinit var lottieView: DGLottieView
    private lateinit var splashContainer: FrameLayout
    private lateinit var skippedContainer: FrameLayout
    private lateinit var skippedText: TextView

    /**
     * Stays null until setDGSplashConfig is called.
     */
    private var config: DGSplashConfig? = null
    /**
     * Replaced on each load or show call and may be null, so every callback uses a safe call.
     */
    private var listener: DGSplashViewListener? = null
    /**
     * Set by startCountDown, and cancelled by a skip click, by a splash click whose handler
     * returns true, and by cancelCountDown.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * These codes go to onSplashShowFailed: the time window check failed, neither lottie nor
         * image is set, or the resource is not cached when load is called without show.
         */
        const val CODE_TIME_ERROR = 1
        const val CODE_RESOURCE_IS_EMPTY = 2
        const val CODE_RESOURCE_NOT_DOWNLOAD = 3

        /**
         * 上方左对齐
         */
        const val POSITION_START_TOP = 0
        /**
         * 上方右对齐
         */
        const val POSITION_END_TOP = 1
        /**
         * 底部右对齐
         */
        const val POSITION_END_BOTTOM = 2
        /**
         * 底部左对齐
         */
        const val POSITION_STAT_BOTTOM = 3

        /**
         * 占满，铺满
         */
        const val IMAGE_SCALE_FILL = 0
        /**
         * 等比缩放，居中显示
         */
        const val IMAGE_SCALE_FIT = 1
        /**
         * 自定义规则，如果有设置imageHeight或者imageWidth，则使用等比缩放按照传入的参数进行调节大小
         * 否则按照图片大小显示
         */
        const val IMAGE_SCALE_CUSTOM = 2
    }

    /**
     * The layout is inflated with attachToRoot true, so its children are already inside this
     * FrameLayout when findViewById runs.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.dg_ui_splash_view, this, true)
        lottieView = findViewById(R.id.dlv_splash)
        splashContainer = findViewById(R.id.fl_splash)
        skippedContainer = findViewById(R.id.fl_skipped)
        skippedText = findViewById(R.id.tv_skipped)
    }

    /**
     * 转为毫秒时间戳
     * @param time 时间
     * @param formType 给定的类型
     * @return 毫秒值
     */
    private fun toMillisTimestamp(time: Long, formType: TimeUnit?): Long {
        // A zero or negative value means no bound and is returned unchanged, so isInShowTime can
        // test it with <= 0.
        if (time <= 0) {
            return time
        }
        // The unit is taken from the digit count. A 10-digit value is read as seconds and a
        // 13-digit value as milliseconds, so 1700000000 becomes 1700000000000. Any other length
        // uses formType.
        val timeLength = time.toString().length
        var timeUnit = formType
        if (timeLength == 10) {
            timeUnit = TimeUnit.SECONDS
        } else if (timeLength == 13) {
            timeUnit = TimeUnit.MILLISECONDS
        }
        // formType must be non-null when the length is neither 10 nor 13, because !! is applied
        // here.
        return timeUnit!!.toMillis(time)
    }

    /**
     * 预加载资源
     */
    private fun loadSplashResource() {
        val splashConfig = config ?: return
        // If the resource is already cached, success is reported at once and nothing is
        // downloaded.
        if (isResouceAvailable()) {
            listener?.onSplashLoadSuccess(splashConfig)
            return
        }
        // Lottie takes precedence over image, the same order used by setupSplashContent and
        // isResouceAvailable. Failures here report code -1, not one of the companion codes.
        if (!TextUtils.isEmpty(splashConfig.lottie)) {
            DGUIKit.getInstance().getImageEngine().downloadLottie(context, splashConfig.lottie, object :
                    ImageLoaderListener<Boolean> {
                override fun onLoadFailed(message: String?, isFirstResource: Boolean): Boolean {
                    listener?.onSplashLoadFailed(splashConfig, -1, message)
                    return false
                }

                override fun onResourceReady(resource: Boolean?, isFirstResource: Boolean): Boolean {
                    listener?.onSplashLoadSuccess(splashConfig)
                    return false
                }
            })
        } else if (splashConfig.image != null) {

            // downloadOnly together with preload fetches the image file without giving it a view
            // to draw into.
            DGUIKit.getInstance().getImageEngine().loadImage(
                    context,
                    splashConfig.image!!,
                    ImageLoaderOptions.Builder()
                        .downloadOnly()
                        .build()
                ).listener(object : ImageLoaderListener<File> {
                    override fun onLoadFailed(message: String?, isFirstResource: Boolean): Boolean {
                        listener?.onSplashLoadFailed(splashConfig, -1, message)
                        return false
                    }

                    override fun onResourceReady(resource: File?, isFirstResource: Boolean): Boolean {
                        listener?.onSplashLoadSuccess(splashConfig)
                        return false
                    }

                }).preload()
        }
    }

    /**
     * 开始倒计时
     * @param second 倒计时秒数
     * @param title 倒计时描述
     */
    private fun startCountDown(second: Int, title: String?) {
        // The "00" pattern pads the count to two digits, so 5 seconds shows as the title followed
        // by "05".
        val decimalFormat = DecimalFormat("00")
        val timeTitle = title
        // With an empty title the ticks change nothing, but the timer still runs to onFinish.
        val visibleForTitle = !TextUtils.isEmpty(timeTitle)
        val timer =
            object : CountDownTimer(second * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (visibleForTitle) {
                        // Rounding up keeps the count at its full value on the first tick. With
                        // 4990 ms left, ceil(4.99) gives 5, and the time > 0 check never shows 00.
                        val time = ceil(millisUntilFinished / 1000.0).toInt()
                        if (time > 0) {
                            val countDownTime =
                                timeTitle + " " + decimalFormat.format(time.toLong())
                            skippedText.text = countDownTime
                        }
                    }
                }

                // Runs only if the timer was not cancelled. It reads config when it fires, not
                // when the timer was created.
                override fun onFinish() {
                    config?.also {
                        listener?.onSplashShowFinished(context, it)
                    }
                }
            }
        // Kept so that skip clicks, splash clicks and cancelCountDown can stop it.
        countDownTimer = timer
        timer.start()
    }

    /**
     * 设置完lottie或者图片后，获取到尺寸后真正设置的跳过按钮样式
     * @param splashConfig 配置
     */
    private fun setupSkippedButton(splashConfig: DGSplashConfig) {
        // The default margin is the status bar height, but never less than 16dp. Offsets given in
        // the config are in dp and replace it.
        val statusHeight = DGPageUtils.getStatusBarHeight(context)
        val defaultMargin = statusHeight.coerceAtLeast(DGSizeUtils.dp2px(16f))
        val xOffset = splashConfig.skippedBtnXOffset?.let { DGSizeUtils.dp2px(it.toFloat()) }
            ?: defaultMargin
        val yOffset = splashConfig.skippedBtnYOffset?.let { DGSizeUtils.dp2px(it.toFloat()) }
            ?: defaultMargin
        val layoutParams =
            skippedContainer.layoutParams as LayoutParams
        // Any unknown position falls to end-top. Top positions add defaultMargin to the y offset
        // to clear the status bar. For example, with a 72px status bar, 16dp at 48px and no y
        // offset, defaultMargin is 72 and the top margin is 144. Bottom positions use yOffset
        // alone.
        when (splashConfig.skippedBtnPosition) {
            POSITION_START_TOP -> {
                layoutParams.gravity = Gravity.START or Gravity.TOP
                layoutParams.leftMargin = xOffset
                layoutParams.topMargin = yOffset + defaultMargin
            }
            POSITION_END_BOTTOM -> {
                layoutParams.gravity = Gravity.END or Gravity.BOTTOM
                layoutParams.rightMargin = xOffset
                layoutParams.bottomMargin = yOffset
            }
            POSITION_STAT_BOTTOM -> {
                layoutParams.gravity = Gravity.START or Gravity.BOTTOM
                layoutParams.leftMargin = xOffset
                layoutParams.bottomMargin = yOffset
            }
            else -> {
                layoutParams.gravity = Gravity.END or Gravity.TOP
                layoutParams.rightMargin = xOffset
                layoutParams.topMargin = yOffset + defaultMargin
            }
        }

        skippedText.apply {
            // An empty title hides only the text. The container stays in the layout and the
            // countdown still runs.
            if (TextUtils.isEmpty(splashConfig.skippedBtnTitle)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val defaultBackgroundColor = DGResource.getColor("#80000000")
                val backgroundColor = DGResource.getColor(splashConfig.skippedBtnBackgroundColor, defaultBackgroundColor)
                // The 100dp corner radius gives the button rounded, pill-like ends.
                skippedContainer.background = GradientDrawable().apply {
                    setColor(backgroundColor)
                    cornerRadius = DGSizeUtils.dp2px(100f).toFloat()
                }
                text = splashConfig.skippedBtnTitle

                val textColor = DGResource.getColor(splashConfig.skippedBtnTitleColor, Color.WHITE)
                setTextColor(textColor)
                setOnClickListener {
                    // The timer is cancelled before onSkippedClick, so onSplashShowFinished is not
                    // delivered as well.
                    countDownTimer?.cancel()
                    listener?.onSkippedClick(context, splashConfig)
                }
            }
        }

        // Success is reported before the countdown starts. A countdown of zero or less finishes at
        // once with no timer.
        listener?.onSplashShowSuccess(context, splashConfig)
        if (splashConfig.countdown > 0) {
            startCountDown(splashConfig.countdown, splashConfig.skippedBtnTitle)
        } else {
            listener?.onSplashShowFinished(context, splashConfig)
        }
    }

    /**
     * 显示初次图片/lottie
     * @param splashConfig  配置
     */
    private fun setupSplashContent(splashConfig: DGSplashConfig) {
        // 1、优先考虑显示lottie
        if (!TextUtils.isEmpty(splashConfig.lottie)) {
            // The animation loops forever, so the countdown, not the animation, ends the splash.
            lottieView.apply {
                visibility = View.VISIBLE
                repeatCount = LottieDrawable.INFINITE
                setAnimationFromUrl(splashConfig.lottie)
                playAnimation()
            }
        } else if (!TextUtils.isEmpty(splashConfig.image)) {
            // 2、再考虑显示图片
            val scaleType = splashConfig.imageFit ?: IMAGE_SCALE_CUSTOM
            val imageOptions = ImageLoaderOptions.Builder().apply {
                when (scaleType) {
                    IMAGE_SCALE_FILL -> {
                        centerCrop()
                    }
                    IMAGE_SCALE_FIT -> {
                        fitCenter()
                    }
                    else -> {
                        centerInside()
                    }
                }
            }
            // The image is drawn into the same lottieView that would hold an animation.
            DGUIKit.getInstance().getImageEngine().loadImage(context, splashConfig.image!!, imageOptions.build())
                .into(lottieView)
            lottieView.visibility = View.VISIBLE
        } else {
            // 3.展示错误信息
            lottieView.visibility = View.GONE
            // Returns before sizing and the click listener. show makes the same emptiness check,
            // so no skip button or timer follows.
            listener?.onSplashShowFailed(context, splashConfig, CODE_RESOURCE_IS_EMPTY, "lottie、image资源均不存在")
            return
        }

        // 获取图片大小
        val showScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. A dp size larger than the container's
        // measured size is turned into -1 so the image fills that side.
        var showWidth = -2
        var showHeight = -2
        val definedWidth = splashConfig.imageWidth != null && splashConfig.imageWidth!! > 0
        val definedHeight = splashConfig.imageHeight != null && splashConfig.imageHeight!! > 0
        if (definedWidth) {
            val splashViewWidth = splashContainer.measuredWidth
            showWidth = DGSizeUtils.dp2px(splashConfig.imageWidth!!.toFloat())
            if (showWidth > splashViewWidth) {
                showWidth = -1
            }
        }
        if (definedHeight) {
            val splashViewHeight = splashContainer.measuredHeight
            showHeight = DGSizeUtils.dp2px(splashConfig.imageHeight!!.toFloat())
            if (showHeight > splashViewHeight) {
                showHeight = -1
            }
        }
        // 如果有一个固定为屏幕宽度、高度，则另一边也占满
        if (showHeight == -1 && !definedWidth) {
            showWidth = LayoutParams.MATCH_PARENT
        }
        if (showWidth == -1 && !definedHeight) {
            showHeight = LayoutParams.MATCH_PARENT
        }
        // With no dimensions set, the view fills both ways whatever the scale type.
        if (!definedWidth && !definedHeight) {
            showWidth = LayoutParams.MATCH_PARENT
            showHeight = LayoutParams.MATCH_PARENT
        }

        val layoutParams = lottieView.layoutParams
        layoutParams.width = showWidth
        layoutParams.height = showHeight
        // 设置背景色
        val bgColor = DGResource.getColor(splashConfig.backgroundColor, Color.WHITE)
        splashContainer.setBackgroundColor(bgColor)
        // The timer stops only if onSplashClick returns true. Otherwise the countdown continues
        // and onSplashShowFinished still fires.
        splashContainer.setOnClickListener {
            if (listener?.onSplashClick(context, splashConfig) == true) {
                countDownTimer?.cancel()
            }
        }
    }

    /**
     * 手动取消倒计时，取消后不会回调onSplashShowFinished函数
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * 是否在显示时间内
     * @return Boolean
     */
    fun isInShowTime(): Boolean {
        // Both bounds are inclusive, and each is ignored when <= 0. A countdown below 1 also fails
        // the check. For example, a start of 1700000000 in seconds with an end of 0 shows from
        // that instant onward with no end.
        val splashConfig = config ?: return false
        val currentTime = System.currentTimeMillis()
        val startTime = toMillisTimestamp(splashConfig.startDate, splashConfig.timeUnit)
        val endTime = toMillisTimestamp(splashConfig.endDate, splashConfig.timeUnit)
        return (startTime <= 0 || currentTime >= startTime) &&
                (endTime <= 0 || currentTime <= endTime) &&
                (splashConfig.countdown >= 1)
    }

    /**
     * 是否资源已经下载过,可以显示过缓存
     * @return  是否可用
     */
    fun isResouceAvailable(): Boolean {
        // Uses the lottie URL when it is non-empty, otherwise the image, which may be null.
        val splashConfig = config ?: return false
        return if (!TextUtils.isEmpty(splashConfig.lottie)) {
            DGUIKit.getInstance().getImageEngine().isHasCache(context, splashConfig.lottie)
        } else {
            DGUIKit.getInstance().getImageEngine().isHasCache(context, splashConfig.image)
        }
    }

    /**
     * 加载资源，如果没加载完成，不显示
     * @param show 资源加载完成后是否自动显示
     * @param listener DGSplashViewListener?
     */
    fun load(show: Boolean, listener: DGSplashViewListener? = null) {
        val splashConfig = config ?: return
        // With show false and nothing cached, the listener gets CODE_RESOURCE_NOT_DOWNLOAD, the
        // view is hidden, and the prefetch reports its result to the same listener. In every other
        // case the call goes straight to show, even if the resource is not cached.
        if (!show && !isResouceAvailable()) {
            this.listener = listener
            listener?.onSplashShowFailed(context, splashConfig, CODE_RESOURCE_NOT_DOWNLOAD, "资源未下载")
            visibility = View.GONE
            loadSplashResource()
            return
        }
        show(listener)
    }

    /**
     * 设置splash配置参数
     * @param splashConfig  配置
     * @return DGSplashView
     */
    fun setDGSplashConfig(splashConfig: DGSplashConfig): DGSplashView {
        // The listener and timer are left as they are. Returns this so a call to show or load can
        // follow.
        config = splashConfig
        return this
    }

    /**
     * 调用展示开屏
     */
    fun show(listener: DGSplashViewListener? = null) {
        val splashConfig = config ?: return
        // The listener is set before the time check, so a CODE_TIME_ERROR failure still reaches
        // it.
        this.listener = listener
        if (!isInShowTime()) {
            visibility = View.GONE
            this.listener?.onSplashShowFailed(context, splashConfig, CODE_TIME_ERROR,
                "当前时间${System.currentTimeMillis()}不在展示时间内[${splashConfig.startDate}, ${splashConfig.endDate}]")
            return
        }
        visibility = View.VISIBLE
        // Posted to the message queue so it runs after the view has normally been measured, which
        // the size checks in setupSplashContent depend on.
        post {
            setupSplashContent(splashConfig)
            // Matches the failure branch of setupSplashContent, so no skip button or countdown
            // appears after onSplashShowFailed has been reported.
            if (TextUtils.isEmpty(splashConfig.lottie) && TextUtils.isEmpty(splashConfig.image)) {
                return@post
            }
            setupSkippedButton(splashConfig)
        }
    }
}
