/*
 * Exposes a JS bridge call named showFloatWebWindow that opens a floating message window. It logs
 * the requested web URL, then hands the calling context, the parsed param and the JS callback to
 * FloatMessageUIManager.create, which answers JS from then on. Any exception on that path is
 * reported back as INNER_ERROR.
 */
package com.bratetia.module.global.window

import androidx.fragment.app.FragmentActivity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.global.window.bean.BridgeFloatWindowParam

class ShowFloatWindowFunction : BridgeFunction<BridgeFloatWindowParam>() {
    override fun run(
        source: IBridgeSource,
        param: BridgeFloatWindowParam,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        val url = param.web?.url
        DGLog.i("FloatWeb, $url")
        try {
            val activity = source.context()
            // The cast throws when the context is not a FragmentActivity, and that exception lands
            // in the catch below like any error from create.
            FloatMessageUIManager.create(activity as FragmentActivity, param, callback)
        } catch (e: Exception) {
            DGLog.e(e, "展示浮窗失败" + e.message)
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message, e)
        }
    }

    override fun funcName(): String {
        return "showFloatWebWindow"
    }
}
