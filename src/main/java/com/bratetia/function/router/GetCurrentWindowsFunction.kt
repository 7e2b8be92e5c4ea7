/*
 * Handles the getCurrentWindows bridge call by listing the page path of each activity in the
 * caller's task, taken from the framework's per-task activity stack. The list follows stack index
 * order from 0 and is returned under currentWindows. A missing activity, a missing stack or an
 * empty stack each produce an INNER_ERROR failure.
 */
package com.bratetia.function.router;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.function.toJSONArray;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.module.bridge.IBridgeFragment;
import com.bratetia.module.bridge.IBridgeSourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前栈中窗口信息
 */
internal class GetCurrentWindowsFunction : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "getCurrentWindows"
    }

    @Throws(JSONException::class)
    override fun run(
        source: IBridgeSource,
        param: JSONObject
    ): JSFunctionResp? {
        val context = source.context()
        val activity: Activity = ActivityUtils.getActivityByContext(context) ?: return JSFunctionResp.fail(
            DGBridgeCode.INNER_ERROR.errCode,
            "activity is null"
        )
        val stack = FrameworkFacade.environment.activityStack[activity.taskId]
            ?: return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.errCode, "栈资源不存在")

        val stackSize = stack.size
        if (stackSize <= 0) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.errCode, "栈资源不存在")
        }
        val windowPageList = mutableListOf<String>()

        for (index in 0 until stackSize) {
            val activityInfo = stack[index]
            // An activity without a bridge source, or whose source is not an IBridgeFragment, adds
            // an empty string, as does a null page path. The output therefore keeps one entry per
            // stack slot, so positions match stack indices.
            val bridgeSourceProvider = if (activityInfo is IBridgeSourceProvider) {
                (activityInfo as IBridgeSourceProvider).bridgeSource
            } else null

            val temp: String? = if (bridgeSourceProvider != null && bridgeSourceProvider is IBridgeFragment) {
                bridgeSourceProvider.pagePath()
            } else {
                ""
            }

            windowPageList.add(temp ?: "")
        }

        // For a plain activity at index 0 under a bridge page at index 1, currentWindows is ["",
        // that page's path].
        return JSFunctionResp.success(JSONObject().put("currentWindows", windowPageList.toJSONArray()))
    }

}
