/*
 * Detects a user who returns from WeChat with no SDK response and reports it as a cancellation. It
 * is registered as a lifecycle callback on the bridge source. After each resume it waits one
 * second on the UI thread, then checks the shared DGWeChatManager singleton. If no last response
 * is recorded and the pending result listener is still the one this callback was built with, it
 * fails the callback with USER_CANCEL and resets the manager's listener.
 */
package com.bratetia.module.share.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.library.share.wechat.DGWeChatManager
import com.bratetia.library.share.wechat.IWXResultListener
import com.bratetia.library.task.DGTaskExecutor

class ShareResumeCallback(
    val listener: IWXResultListener,
    val callback: IJSFunctionCallback
) :
    IBridgeSourceLifecycleCallback.Impl() {
    /**
     * 点击用户取消的逻辑。
     */
    private fun cancelIfNotResponded(
        wxListener: IWXResultListener,
        callback: IJSFunctionCallback
    ) {
        val resultListener = DGWeChatManager.getInstance().resultListener
        // Comparing the listeners stops this callback from cancelling a different, newer request
        // that has since replaced the pending listener.
        if (DGWeChatManager.getInstance().lastResponse == null && resultListener != null
            && wxListener == resultListener
        ) {
            val bridgeCode: DGBridgeCode = DGBridgeCode.USER_CANCEL
            callback.onFail(bridgeCode.errCode, bridgeCode.errMsg)
            DGWeChatManager.getInstance().resetResultListener()
        }
    }


    override fun onResume(
        bridgeSource: IBridgeSource,
        bundle: Any?
    ) {
        super.onResume(bridgeSource, bundle)
        DGLog.d("存在跳转微信，检查模拟场景")
        // 延迟1秒后检查是否已收到微信回应
        DGTaskExecutor.postOnUiThread(1000) {
            cancelIfNotResponded(
                listener,
                callback
            )
        }
    }
}
