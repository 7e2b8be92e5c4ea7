/*
 * Starts the SDK's asynchronous initialization with an app key and secret and relays the outcome
 * to an optional listener. Success is recorded in a volatile flag so that other threads see it.
 */
package com.bratetia.module.commerce.jd.function

import android.app.Application
import androidx.annotation.Keep
import com.kepler.jd.Listener.AsyncInitListener
import sdkinit.SdkInitializer
import kotlin.jvm.JvmStatic

@Keep
object JDManager {
    @Volatile
    var isInitSuccess = false

    /**
     * 初始化京东 SDK，已初始化成功时会先回调一次成功，随后仍重新发起初始化
     */
    @JvmStatic
    fun initByApplication(
            application: Application,
            appKey: String,
            appSecret: String,
            dgKeplerInitInterface: DGKeplerInitInterface? = null
    ) {
        if (isInitSuccess) {
            dgKeplerInitInterface?.success()
        }
        SdkInitializer.asyncInitSdk(application, appKey, appSecret, object : AsyncInitListener {
            override fun onSuccess() {
                // The flag is set before the listener is notified and is never cleared on failure.
                // After one success, every later call reports success at once, before it starts
                // initializing again.
                isInitSuccess = true
                dgKeplerInitInterface?.success()
            }

            override fun onFailure(errorMsg: String?) {
                dgKeplerInitInterface?.failure(errorMsg)
            }
        })
    }
}
