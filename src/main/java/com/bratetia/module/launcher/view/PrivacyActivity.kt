/*
 * Shows a web page in a WebView under a navigation bar whose title and progress bar follow the
 * page. initView configures the WebView settings and both clients, then loads the URL from the
 * "open_url" extra. The chrome client feeds progress and titles to the bar, and the view client
 * re-reads the title once a page finishes. Back navigation walks the WebView history before
 * leaving the screen, and the lifecycle overrides pause, resume and destroy the WebView along with
 * the activity.
 */
package com.bratetia.module.launcher.view

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.base.BaseCommonActivity
import com.bratetia.module.launcher.R
import com.bratetia.module.launcher.databinding.LauncherActivityPrivacyBinding

import kotlin.jvm.JvmStatic

open class PrivacyActivity : BaseCommonActivity<LauncherActivityPrivacyBinding>() {
    companion object {
        private const val OPEN_URL = "open_url"

        @JvmStatic
        fun startPrivacyActivity(context: Context, url: String) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra(OPEN_URL, url)
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private fun handlerTitle(title: String, url: String) {
        if (url.contains(title) || title.startsWith("http://") || title.startsWith("https://") || title.startsWith("file://")) {
            mBinding.navBar.setTitleText("")
        } else {
            mBinding.navBar.setTitleText(title)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()

        // Routes through the onBackPressed override, so the back icon steps back through page
        // history first, just like the system back key.
        mBinding.navBar.setBackIconVisibility(true).setOnBackClickListener {
            onBackPressed()
        }


        mBinding.webView.settings.apply {
            // 允许执行 JavaScript
            javaScriptEnabled = true

            // 允许 JavaScript 自动打开新窗口
            javaScriptCanOpenWindowsAutomatically = true

            // 允许 WebView 访问本地文件
            allowFileAccess = true
            // Local files may still be loaded, but scripts on file URLs may not read other file
            // URLs or content from any other origin.
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)

            // 自动加载图片
            loadsImagesAutomatically = true
            // 是否屏蔽网络图片
            blockNetworkImage = false

            // 不支持多窗口
            setSupportMultipleWindows(false)
            // 不以概览模式加载页面
            loadWithOverviewMode = false
            // 不使用宽视口
            useWideViewPort = false
            // 支持缩放，但不显示内置缩放控件
            setSupportZoom(true)
            builtInZoomControls = false
            // 设置布局算法
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            // 设置网页文字缩放百分比
            textZoom = 100

            // 默认编码
            defaultTextEncodingName = "utf-8"

            // 默认缓存模式
            cacheMode = -1 // 表示默认

            // 不允许 https 页面加载 http 资源
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // 启用数据库存储
            databaseEnabled = true
            // 支持 localStorage
            domStorageEnabled = true

            // 是否需要初始焦点
            setNeedInitialFocus(true)

            // 启用地理位置定位
            setGeolocationEnabled(true)
        }

        // 更新加载进度与标题
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Forwards the 0 to 100 load progress straight to the bar above the page.
                mBinding.dgProgressBar.setWebProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title becomes empty, which any URL contains, so the bar is cleared rather
                // than left showing the previous page's title.
                handlerTitle(title?:"", view.url.toString())
            }
        }

        mBinding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Cancelling stops the load of a page with a certificate error instead of
                // proceeding to show it.
                handler?.cancel()
            }

            // 完成加载页面
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Null view, title or URL fall back to empty strings, and an empty title clears
                // the bar.
                val title = view?.title ?: ""
                handlerTitle(title, url ?: "")
            }
        }

        // Without the extra, nothing is loaded and the page stays blank.
        intent?.getStringExtra(OPEN_URL)?.let {
            mBinding.webView.loadUrl(it)
        }

        // The bar colour comes from the theme attribute, so each theme can set its own colour.
        mBinding.dgProgressBar.setColor(DGResource.getTypeValueColor(this, R.attr.dg_ui_progress_color))
    }

    override fun onBackPressed() {
        // Leaves the activity only when the WebView has no earlier page to return to.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        with(mBinding.webView) {
            // pauseTimers acts on all WebViews in the process, so the timers are resumed before
            // destroying this one; otherwise, after a pause, other WebViews would stay frozen.
            resumeTimers()
            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        with(mBinding.webView) {
            // Pauses this view, then the JavaScript and layout timers that all WebViews share;
            // onResume undoes both.
            onPause()
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        with(mBinding.webView) {
            onResume()
            resumeTimers()
        }
    }
}
