/*
 * Handles the closeWindow bridge call by finishing activities in the caller's task, found in the
 * framework's per-task activity stack. level (default 1) sets how many to close, and ignoreTop
 * starts one below the top.
 */
package com.bratetia.function.router;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;

import java.util.Stack;

import org.json.JSONObject;

/**
 * 关闭当前或相邻的窗口
 */
internal class CloseWindowFunction : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "closeWindow"
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject
    ): JSFunctionResp? {
        val activity = ActivityUtils.getActivityByContext(source.context())
        ActivityUtils.getActivityList()
        val stack = if (activity == null) {
            Stack<Activity>()
        } else {
            FrameworkFacade.environment.activityStack[activity.taskId] ?: Stack<Activity>()
        }
        val ignoreTop = param.optBoolean("ignoreTop")
        val level = param.optInt("level", 1)

        // 开始关闭的栈下标，忽略栈顶时从次顶层开始
        var index = stack.size - if (ignoreTop) 2 else 1
        // A lone window closes only with level 1, without ignoreTop, and when it is not a
        // BridgeHomePageActivity; any other request here fails.
        if (index == 0) {
            val top = stack.peek()
            if (top !is BridgeHomePageActivity && level == 1 && !ignoreTop) {
                top?.finish()
            } else {
                return JSFunctionResp.fail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "顶层窗口不可移除")
            }
        } else {
            // For example, with a stack of 4 and level 2, indices 3 and 2 finish; with ignoreTop,
            // 2 and 1; level 9 stops after index 1, as index 0 is never reached.
            var close = level.coerceAtMost(stack.size)
            while (close > 0 && stack.size > index && index > 0) {
                stack.get(index)?.finish()

                close--
                index--
            }
        }

        // An empty stack gives a negative start index, so nothing finishes and success is still
        // returned.
        return JSFunctionResp.success()
    }

}
