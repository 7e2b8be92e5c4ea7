/*
 * Holds app-level helpers for the Alibc trade SDK: initialisation from an Application without a JS
 * caller, and a debug switch.
 */
package com.bratetia.module.commerce.baichuan

import android.app.Application
import android.util.Log

import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.alibaba.baichuan.trade.biz.AlibcMiniTradeBiz
import com.alibaba.baichuan.trade.common.AlibcTradeCommon

object BaichuanManager {

    @JvmStatic
    fun initByApplication(app: Application) {
        AlibcTradeSDK.init(
            app,
            object : AlibcTradeInitCallback {
                override fun onSuccess() {}
                // Only failures are visible, as a log line with code and message; success is
                // ignored.
                override fun onFailure(code: Int, msg: String?) {
                    Log.e("BaichuanManager", "onFailure: $code, $msg")
                }
            },
            AlibcTradeSDK.InitStrategy.INIT,
        )
    }

    @JvmStatic
    fun switchDebug(enabled: Boolean = false) {
        // Both SDK modules are switched together; calling with no argument turns debug off.
        if (enabled) {
            AlibcTradeCommon.turnOnDebug()
            AlibcMiniTradeBiz.turnOnDebug()
        } else {
            AlibcTradeCommon.turnOffDebug()
            AlibcMiniTradeBiz.turnOffDebug()
        }
    }
}
