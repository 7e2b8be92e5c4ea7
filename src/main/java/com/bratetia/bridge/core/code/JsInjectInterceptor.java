/*
 * Injects the bridge's JavaScript into a page, then passes control down the interceptor chain. On
 * the first intercept it assembles, in order, the runtime object, the native-to-JS API, the
 * architect script, the extension and auto-extension scripts, the supported-function list, and an
 * init call. That list is kept in the instance and replayed on every later intercept. Asset paths
 * come from the source's BridgeConfig, with built-in fallbacks when an asset cannot be read.
 */
package com.bratetia.bridge.core.code;

import android.content.Context;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.core.BridgeConfig;
import com.bratetia.bridge.core.interfaces.IBridgeInterceptor;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class JsInjectInterceptor implements IBridgeInterceptor {

    /**
     * Placeholder in the extension script that is replaced by the generated per-function entries.
     */
    private static final String autoGenMarker = "__AUTO_GEN_JSAPI__";
    private static final String supportFunctionsScriptFormat = "if (window.%s) { window.%s.info.supportFunctions = %s; }";
    private static final String initScriptFormat = "if (window.%s) { window.%s.init(); }";
    /**
     * Each method tags the payload with window.__env_url and forwards it as JSON to
     * window.android; both %s take the runtime object name.
     */
    private static final String defaultRuntimeScript = "window.%s = window.%s || function() {\n" +
            "    return {\n" +
            "        invoke: function(data) {\n" +
            "            data.__env_url = window.__env_url;\n" +
            "            window.android.bridgeInvoke(JSON.stringify(data));\n" +
            "        },\n" +
            "        subscribeEvent: function(data) {\n" +
            "            data.__env_url = window.__env_url;\n" +
            "            window.android.subscribeEvent(JSON.stringify(data));\n" +
            "        },\n" +
            "        nativeEvent: function(data) {\n" +
            "            data.__env_url = window.__env_url;\n" +
            "            window.android.nativeEvent(JSON.stringify(data));\n" +
            "        }\n" +
            "    }\n" +
            "}();";

    private final List<String> scripts = new ArrayList<>();
    private String runtimeScript = null;

    private String loadRuntimeScript(Context context) {
        if (runtimeScript == null) {
            runtimeScript = AndroidUtils.readAssetText(context, "bratetia/bridge/dg_bridge.js");
        }
        return runtimeScript;
    }

    /**
     * With no registry, or on any exception, this yields an empty JSON array.
     */
    private String supportedFunctionsJson(IBridgeSource source) {
        JSFunctionRegistry registry = JSFunctionRegistry.getIfPresent(source);
        try {
            Set<String> names = registry == null ? null : registry.allFunctionNames();
            if (names != null) {
                return new JSONArray(names).toString();
            }
        } catch (Exception ignored) {
        }
        return new JSONArray().toString();
    }

    /**
     * Returns two scripts: the extension script, whose marker is filled from funcExecuteScript
     * bodies, and the auto-extension script, which gets a call-through entry for every registered
     * name.
     */
    private List<String> buildExtensionScripts(IBridgeSource source, BridgeConfig config) {
        List<String> ret = new ArrayList<>();

        String runtimeSourceCode = null;
        if (!TextUtils.isEmpty(config.funcExtScriptAssetsPath)) {
            runtimeSourceCode = AndroidUtils.readAssetText(source.context(), config.funcExtScriptAssetsPath);
        }
        if (TextUtils.isEmpty(runtimeSourceCode)) {
            runtimeSourceCode = ";(function() {\n" +
                    "  window.JSBridgeExt = {\n" +
                    "    __AUTO_GEN_JSAPI__\n" +
                    "  }\n" +
                    "  if (window.JSBridge && window.JSBridge.addExtJSAPI) { window.JSBridge.addExtJSAPI(window.JSBridgeExt); }\n" +
                    "})();";
        }

        StringBuilder extFunctions = new StringBuilder();
        StringBuilder autoExtFunctionBuilder = new StringBuilder(";(function() {\n" +
                "  window.JSBridgeAutoExt = {");

        JSFunctionRegistry registry = JSFunctionRegistry.getIfPresent(source);
        Set<String> allFunctionNames = registry == null ? new HashSet<>() : registry.allFunctionNames();
        boolean autoGenSupport = runtimeSourceCode.contains(autoGenMarker);
        boolean isFirst = true;
        // The loop variable holds a function name; registry is non-null here, because with no
        // registry the set is empty.
        for (String provider : allFunctionNames) {
            List<JSFunctionParser> parsers = registry.getFunctionEntries(provider);
            if (parsers == null || parsers.isEmpty()) {
                continue;
            }
            // Every path below ends in break, so only the first parser with a non-null function,
            // which is the highest priority, contributes the entries for a name.
            for (JSFunctionParser parser : parsers) {
                IJSFunction<?> func = parser.getFunction();
                if (func == null) {
                    continue;
                }

                String funcExecuteScript = func.funcExecuteScript();

                // Event functions route to nativeEventCall; others use jsbInvokeSyncCall when
                // data.sync is truthy and jsbInvokeCall otherwise.
                autoExtFunctionBuilder.append("\n    \"")
                        .append(provider)
                        .append("\": function(data) { ")
                        .append((func instanceof JSEventFunction) ?
                                String.format("return window.JSBridge.nativeEventCall('%s', data);", provider) :
                                String.format("if (data && data.sync) { window.JSBridge.jsbInvokeSyncCall('%s', data); } else { window.JSBridge.jsbInvokeCall('%s', data); }", provider, provider))
                        .append(" },");

                // An extension entry is written only when the handler has its own script, the
                // template contains the marker, and neither the name nor the parser tag is
                // disabled in config.
                if (TextUtils.isEmpty(funcExecuteScript)) {
                    break;
                }

                if (!autoGenSupport) {
                    break;
                }

                if (config.getDisableFuncExecuteScriptFunctionList().contains(provider)) {
                    break;
                }

                if (config.getDisableFuncExecuteScriptProviderList().contains(parser.getTag())) {
                    break;
                }

                // 注入扩展 JS 代码
                if (isFirst) {
                    // 占位符前已有换行和缩进, 第一项无需再换行
                    extFunctions.append("\"");
                    isFirst = false;
                } else {
                    extFunctions.append("\n    \"");
                }
                extFunctions.append(provider)
                        .append("\": function(data) { ")
                        .append(funcExecuteScript)
                        .append(" },");

                break;
            }
        }

        autoExtFunctionBuilder.append("\n  }\n" +
                "  if (window.JSBridge && window.JSBridge.addAutoExtJSAPI) { window.JSBridge.addAutoExtJSAPI(window.JSBridgeAutoExt); }\n" +
                "})();");

        if (autoGenSupport) {
            runtimeSourceCode = runtimeSourceCode.replace(autoGenMarker, extFunctions.toString());
        }

        ret.add(runtimeSourceCode);
        ret.add(autoExtFunctionBuilder.toString());
        return ret;
    }

    @Override
    public boolean intercept(Chain chain) {
        IBridgeJSExecutor evaluator = chain.bridgeEvaluator();
        Context context = chain.getBridgeSource().context();
        // Scripts are built once per interceptor instance; later calls reuse them even if the
        // registry has changed since.
        if (this.scripts.isEmpty()) {
            BridgeConfig config = BridgeConfigManager.getInstance().getConfig(chain.getBridgeSource());
            String groupName = config.bridgeArchitectObject;
            String runtimeObject = config.bridgeRuntimeObject;
            String runtimeSourceCode = AndroidUtils.readAssetText(context, config.bridgeRuntimeAssetsPath);
            if (runtimeSourceCode == null) {
                runtimeSourceCode = String.format(defaultRuntimeScript, runtimeObject, runtimeObject);
            }
            scripts.add(runtimeSourceCode);

            String native2jsCode = AndroidUtils.readAssetText(context, config.bridgeApiAssetsPath);
            scripts.add(native2jsCode);

            String architectSourceCode = AndroidUtils.readAssetText(context, config.bridgeArchitectAssetsPath);
            if (architectSourceCode == null) {
                // The dg_bridge.js asset text serves as a format string, filled with the architect
                // object name and then the runtime object name.
                architectSourceCode = String.format(loadRuntimeScript(context), groupName, runtimeObject);
            }
            scripts.add(architectSourceCode);

            // JsbExtApi and JsbAutoExtApi evaluate
            scripts.addAll(buildExtensionScripts(chain.getBridgeSource(), config));

            // supportFunc evaluate
            scripts.add(String.format(supportFunctionsScriptFormat, groupName, groupName, supportedFunctionsJson(chain.getBridgeSource())));

            // bridge init
            scripts.add(String.format(initScriptFormat, groupName, groupName));
        }

        // Every intercept replays all scripts, then continues down the chain with the same
        // executor.
        for (String script : scripts) {
            evaluator.callJs(script);
        }

        return chain.proceed(evaluator);
    }


}
