package com.bratetia.function.router

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.module.bridge.IBridgeFragment
import org.json.JSONObject

/**
 * 当前页面在其页面栈中的位置: index 为网页历史中的下标, path 为页面路径
 */
internal class PageStackFunction : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "getPageStack"
    }

    override fun run(source: IBridgeSource, param: JSONObject): JSFunctionResp? {
        if (source !is IBridgeFragment) {
            return JSFunctionResp.fail(DGBridgeCode.FUNCTION_NOT_IMPL.errCode, DGBridgeCode.FUNCTION_NOT_IMPL.errMsg)
        }
        return JSFunctionResp.success(
            JSONObject().put("index", source.currentPageIndex()).put("path", source.pagePath() ?: "")
        )
    }
}
