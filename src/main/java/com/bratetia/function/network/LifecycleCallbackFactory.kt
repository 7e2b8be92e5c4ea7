package com.bratetia.function.network

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback

/**
 * 页面生命周期回调: 页面销毁时释放 websocket 的事件监听
 */
object LifecycleCallbackFactory {

    class SourceLifecycleCallback(private val function: WebSocketFunction) : IBridgeSourceLifecycleCallback.Impl() {
        override fun onDestroy(source: IBridgeSource) {
            super.onDestroy(source)
            function.release()
        }
    }
}
