/*
 * Answers a bridge call asking which named functions the bridge source can serve. Each requested
 * name is optionally renamed through the renameAPIKeys object, checked against the source's
 * registered function names, and reported in a map from name to boolean. A missing or empty
 * jsApiList fails with code 10001 before any lookup runs.
 */
package com.bratetia.function.core;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.bridge.core.Bridge;
import com.bratetia.function.BridgeFunction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckJsApiFunction extends BridgeFunction<JSONObject> {

    @Override
    public String funcName() {
        return "checkJsApi";
    }

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        JSONObject renameApiKeys = param.optJSONObject("renameAPIKeys");
        JSONArray jsApiList = param.optJSONArray("jsApiList");
        if (jsApiList == null || jsApiList.length() == 0) {
            return JSFunctionResp.fail(10001, "jsApiList 不可为空");
        }

        if (renameApiKeys == null) {
            renameApiKeys = new JSONObject();
        }

        Set<String> allFunctionNameList = Bridge.getFunctionNameList(source);

        // Keys are the renamed names, so requested names that rename to the same target collapse
        // into one entry; e.g. jsApiList [a, b] with renameAPIKeys {a: b} yields the single key b.
        Map<String, Object> result = new HashMap<>();

        for (int i = 0; i < jsApiList.length(); i++) {
            String functionName = jsApiList.optString(i);

            // 如果存在需要修改的函数名，那么替换为修改后的
            String newFunctionName = renameApiKeys.optString(functionName, functionName);

            // 查看新函数名在功能集中是否存在
            boolean isHave = allFunctionNameList.contains(newFunctionName);

            // 记录函数名是否可用
            result.put(newFunctionName, isHave);
        }

        return JSFunctionResp.success(new JSONObject(result));
    }
}
