/*
 * Delivers an event to the page by building the script window.<bridge>.__fire(id, json) and
 * running it through the JS executor. The bridge object name and the failure listener are read
 * from the source's config once, at construction. The body goes through the JSON converter that
 * the config picks for the source host. A null body or a null conversion result is sent as an
 * empty object. Any exception is passed to the failure listener and logged, so send never throws.
 */
package com.bratetia.bridge.core.impl;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceEventSender;
import com.bratetia.bridge.core.code.BridgeConfigManager;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;
import com.bratetia.bridge.core.interfaces.IBridgeListener;
import com.bratetia.bridge.core.utils.BLog;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BridgeSourceEventSender implements IBridgeSourceEventSender {
    private final String sourceHost;
    private final IBridgeJSExecutor jsExecutor;
    private final String bridgeObjectName;
    private final IBridgeListener<Throwable> failureListener;

    public BridgeSourceEventSender(IBridgeSource source, IBridgeJSExecutor jsExecutor) {
        this.sourceHost = source.sourceHost();
        this.jsExecutor = jsExecutor;
        this.bridgeObjectName = BridgeConfigManager.getInstance().getConfig(source).bridgeArchitectObject;
        this.failureListener = BridgeConfigManager.getInstance().getConfig(source).functionFailureListener;
    }

    /**
     * The guard makes the script do nothing if the page has not defined the bridge object.
     */
    private static final String fireScriptFormat = "if(window.%s) {window.%s.__fire(%s, %s);}";

    /**
     * JSON quoting gives a valid string literal, and U+2028 and U+2029 are escaped as well because
     * older JavaScript does not allow them unescaped in string literals. A null id is quoted as
     * the text "null".
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    public void send(@Nullable String eventId, @Nullable Object body) {
        // Without an executor the event is dropped.
        if (jsExecutor != null) {
            try {
                String message = null;
                if (body == null) {
                    message = new JSONObject().toString();
                } else {
                    message = BridgeConfigManager.getInstance().getConfig(sourceHost)
                            .nextJsonConverter(body).convert(body);
                }
                if (message == null) {
                    message = "{}";
                }
                String script = String.format(fireScriptFormat, bridgeObjectName, bridgeObjectName, toJsStringLiteral(eventId), message);
                jsExecutor.callJs(script);
            } catch (Exception e) {
                if (failureListener != null) {
                    failureListener.onResult(e);
                }
                BLog.e("BridgeSourceEventSender", "send event error: " + e.getMessage());
            }
        }
    }
}
