/*
 * Entry activity for scheme links opened from outside the app. Each incoming intent, from onCreate
 * or onNewIntent, has its component and selector cleared and is passed to handlerIntent.
 * handlerIntent takes the URL from the intent data or the open_url extra. If the framework is
 * initialized, the URL is routed after a 300 ms delay and the activity finishes when routing
 * reports back. Otherwise the intent is resent to the launcher activity. With no URL, the activity
 * just finishes.
 */
package com.bratetia.module.common.impl.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.module.api.service.IDGSystemService

/**
 * Scheme 入口
 * 注意：此Activity被外部app，系统启动
 *
 */
open class SchemeFilterActivity : BaseActivity() {


    /**
     * Routes the URL with the current intent extras attached. The activity finishes when the
     * router reports an event or a cancel.
     */
    private fun launchUrl(activity:SchemeFilterActivity, url: String){

        DGRouter.with(activity)
            .url(url)
            .putAll(activity.intent.extras)
            .forward(object : CallbackAdapter() {
                override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
                    super.onEvent(result, errorResult)
                    activity.finish()
                }
    
                override fun onCancel(request: RouterRequest?) {
                    super.onCancel(request)
                    activity.finish()
                }
            })


    }

    open fun dealByComponent(openUrl: String) {
        // 当需要动画是，需要切换线程，否则获取不了 WindowToken。加上300ms是为了确保与启动动画衔接上
        DGTaskExecutor.postOnUiThread(300) {
            launchUrl(this, openUrl)
        }
    }

    /**
     * 根据程序是否在运行，采取不同的处理策略：
     * 1、不在运行直接通过系统重启App
     * 2、在运行中直接处理Scheme
     */
    open fun handlerIntent(intent: Intent) {
        // The data URI wins; open_url is read only when the data string is empty.
        var url = intent.getDataString()
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("open_url")
        }
        if (url.isNullOrEmpty()) {
            // The home activity is started before finishing only when the activity list holds at
            // most one entry.
            if (ActivityUtils.getActivityList().size<=1){
                //invoked from SchemeFilterActivity which is in single Activity
                ActivityUtils.startHomeActivity()
            }
            finish()
            return
        }
        if (FrameworkFacade.isInitialized()) {
            val systemService = DGServiceManager.requiredGet(IDGSystemService::class.java)
            // The launch source is recorded before routing begins.
            systemService.setLaunchFrom(3)
            dealByComponent(url)
        } else {
            dealByLauncher(intent)
        }
    }

    /**
     * 自动拉起启动器，通过启动器再跳转到容器
     * @param intent  解析出来的启动参数
     */
    open fun dealByLauncher(intent: Intent) {
        // The same intent, still carrying its data and extras, is retargeted at the launcher
        // activity.
        intent.setClassName(this, ActivityUtils.getLauncherActivity())
        ActivityUtils.startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DGLog.d("----SchemeFilter: url:" + intent.getDataString())
        val bundle = intent.extras
        val iterator = bundle?.keySet()?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val key = iterator.next()
                DGLog.d("-----SchemeFilter key:%s ,value:%s", key, bundle?.get(key))
            }
        }
        //cut the component data
        intent.setComponent(null)
        intent.selector = null
        handlerIntent(intent)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            //cut the component data
            intent.setComponent(null)
            intent.selector = null
            // setIntent makes later reads of intent, such as the extras in launchUrl, see this new
            // intent.
            setIntent(intent)
            handlerIntent(intent)
        }
    }

    companion object {
        const val TAG = "SchemeFilterActivity"

        /**
         * Builds an explicit ACTION_VIEW intent for this activity, with no data set.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, SchemeFilterActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
        }
    }

}
