/*
 * Routes a tapped push notification. It reads the payload from the launching intent's data URI or,
 * failing that, from the JMessageExtra extra, then pulls open_url out of the nested n_extras JSON.
 * Without an open_url it brings forward the home or launcher activity and finishes. With one it
 * hands off to the parent's component or launcher handling, depending on whether the framework is
 * initialized.
 */
package com.bratetia.module.push

import android.content.Intent
import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.logger.DGLog
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.bratetia.module.common.impl.router.SchemeFilterActivity

import org.json.JSONObject

/**
 * 描述: 后台推送跳转的路由
 **/
class PushSchemeFilterActivity : SchemeFilterActivity() {

    override fun handlerIntent(intent: Intent) {
        val scheme = if (getIntent().data != null) {
            getIntent().data.toString().also {
                DGLog.i("SchemeFilterActivity-push huawei msg content is $it")
            }
        } else {
            null
        }
        // The extra is read only when the data URI gave nothing and extras exist; otherwise the
        // URI text is kept.
        val finalScheme = if (TextUtils.isEmpty(scheme) && null != getIntent().extras) {
            getIntent().extras?.getString("JMessageExtra").also {
                DGLog.i("SchemeFilterActivity-push other msg content is $it")
            }
        } else {
            scheme
        }
        DGLog.i("SchemeFilterActivity-push msg content is $finalScheme")

        var openUrl: String? = null
        if (finalScheme != null && finalScheme.isNotEmpty()) {
            // process data
            try {
                // The payload is parsed as JSON, then its n_extras string is parsed again as JSON.
                // Any parse failure, including an absent n_extras, is logged and leaves openUrl
                // null.
                val content = JSONObject(finalScheme)
                val extra = content.optString("n_extras")
                val extraJSON = JSONObject(extra)
                openUrl = extraJSON.optString("open_url")
                DGLog.i("SchemeFilterActivity-push OPEN_URL is $openUrl")
            } catch (e: Exception) {
                DGLog.e(e, "convert push data fail. ${e.message}")
            }
        }

        if (openUrl.isNullOrEmpty()) {
            DGLog.i("SchemeFilterActivity push app not launch")
            // app not start
            var isHomeActive = false
            // If any running activity's class name contains BridgeHomePageActivity, the home page
            // is started instead of the launcher activity.
            ActivityUtils.getActivityList().forEach {
                val className = it.componentName.className
                DGLog.i("SchemeFilterActivity-push $className")
                if (className.contains("BridgeHomePageActivity")) {
                    isHomeActive = true
                }
            }
            if (isHomeActive) {
                DGLog.i("SchemeFilterActivity-push start home ")
                ActivityUtils.startActivity(Intent(this, BridgeHomePageActivity::class.java))
            } else {
                DGLog.i("SchemeFilterActivity-push start launcher ")
                ActivityUtils.startLauncherActivity()
            }
            finish()
            return
        }
        // app has launched
        if (FrameworkFacade.isInitialized()) {
            dealByComponent(openUrl)
        } else {
            dealByLauncher(intent)
        }
    }
}
