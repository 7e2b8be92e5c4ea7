/*
 * Receives calls from page JavaScript through three annotated entry points. Each one logs the raw
 * protocol string, parses it as JSON and passes a method name, a callback key and the parsed
 * object to the IJSFunctionInvoker. Parse failures go to the host config's failure listener. The
 * config is looked up in BridgeConfigManager by source host, so one must be registered for that
 * host before a disposer is built. injectBridgeScript runs the config's interceptor chain against
 * the invoker's executor.
 */
package com.bratetia.bridge.core.code;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.core.BridgeException;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;
import com.bratetia.bridge.core.interfaces.IBridgeListener;
import com.bratetia.bridge.core.interfaces.IJSBLogCallback;
import com.bratetia.bridge.core.interfaces.IJSFunctionInvoker;
import com.bratetia.bridge.core.utils.BLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class FunctionDisposer implements IBridgeFunctionDisposer {
    private static final String LOG_TAG = "e";
    private final static String NAME_KEY = "name";
    private final static String ID_KEY = "id";
    private final static String ACTION_KEY = "action";
    private final static String CALLBACK_KEY = "callbackKey";
    private final static String PARAM_KEY = "param";
    private final static String ANDROID_CHANNEL = "android";
    private final IJSFunctionInvoker invoker;
    private final IBridgeSource source;
    /**
     * Taken from the host config at construction; when it is set, parse failures are reported to
     * it as a BridgeException with code 3.
     */
    public final IBridgeListener<Throwable> errorListener;
    private final IJSBLogCallback logCallback;

    public FunctionDisposer(
            @NonNull IBridgeSource IBridgeSource,
            IBridgeJSExecutor bridgeJSExecutor) {
        this(IBridgeSource, new JsFunctionInvoker(IBridgeSource, bridgeJSExecutor));
    }

    public FunctionDisposer(@NonNull IBridgeSource IBridgeSource,
                            IJSFunctionInvoker invoker) {
        this.source = IBridgeSource;
        this.invoker = invoker;
        // Both lookups go through getConfig, so building a disposer for a host with no registered
        // config throws NullPointerException.
        this.errorListener =
                BridgeConfigManager.getInstance().getConfig(IBridgeSource.sourceHost()).functionFailureListener;
        this.logCallback =
                BridgeConfigManager.getInstance().getConfig(IBridgeSource.sourceHost()).ijsbLogCallback;
    }

    @Override
    public IJSFunctionInvoker getJSFunctionInvoker() {
        return this.invoker;
    }

    @Override
    @JavascriptInterface
    public void bridgeInvoke(String jsProtocol) {
        if (logCallback != null) {
            logCallback.log(
                    source.sourceHost(), "jsbInvoke", jsProtocol, null);
        }
        // When no invoker was given, nothing is parsed or invoked.
        if (invoker != null) {
            JSONObject param;
            String methodName = null;
            String callbackKey = null;
            try {
                // Example: {"action":"share","callbackKey":"cb1"} gives invoke("share", "cb1", the
                // whole parsed object). The entire object is passed, not a single field, and a
                // missing key becomes optString's empty default and is still forwarded.
                param = new JSONObject(jsProtocol);
                callbackKey = param.optString(CALLBACK_KEY);
                methodName = param.optString(ACTION_KEY);
            } catch (JSONException jsonException) {
                // On malformed JSON methodName stays null, so the error is reported but nothing is
                // invoked.
                param = new JSONObject();
                if (errorListener != null) {
                    errorListener.onResult(
                            new BridgeException(
                                    3,
                                    jsonException.getMessage(),
                                    jsonException,
                                    null,
                                    jsProtocol));
                }
            }
            if (methodName != null) {
                invoker.invoke(methodName, callbackKey, param);
            }
        }
    }

    @JavascriptInterface
    @Override
    public void subscribeEvent(String jsProtocol) {
        BLog.d(LOG_TAG,"subscribeEvent:" + jsProtocol);
        if (logCallback != null) {
            logCallback.log(source.sourceHost(), "jsbSubscribe", jsProtocol, null);
        }
        if (invoker != null) {
            JSONObject param;
            String callbackKey = null;
            try {
                param = new JSONObject(jsProtocol);
                callbackKey = param.optString(CALLBACK_KEY);
            } catch (JSONException jsonException) {
                param = new JSONObject();
                if (errorListener != null) {
                    errorListener.onResult(
                            new BridgeException(
                                    3,
                                    jsonException.getMessage(),
                                    jsonException,
                                    null,
                                    jsProtocol));
                }
            }
            // Unlike the other entry points, the event-bus function is invoked even after a parse
            // failure, with an empty object and a null callback key.
            invoker.invoke(BridgeConstants.CoreConstants.EVENT_BUS, callbackKey, param);
        }
    }

    @JavascriptInterface
    @Override
    public void nativeEvent(String jsProtocol) {
        BLog.d(LOG_TAG,"nativeEvent:" + jsProtocol);
        // Looks the config up on every call instead of using the field set in the constructor, so
        // this throws if the host's config has been removed since then.
        IJSBLogCallback nativeLogCallback = BridgeConfigManager.getInstance()
                .getConfig(source)
                .ijsbLogCallback;
        if (nativeLogCallback != null) {
            nativeLogCallback.log(source.sourceHost(), "jsbNative", jsProtocol, null);
        }

        if (invoker != null) {
            JSONObject param;
            String methodName = null;
            String callbackKey = null;
            try {
                param = new JSONObject(jsProtocol);
                callbackKey = param.optString(CALLBACK_KEY);
                // Here the target name comes from the name key, where bridgeInvoke reads the
                // action key.
                methodName = param.optString(NAME_KEY);

            } catch (JSONException jsonException) {
                param = new JSONObject();
                if (errorListener != null) {
                    errorListener.onResult(
                            new BridgeException(
                                    3,
                                    jsonException.getMessage(),
                                    jsonException,
                                    null,
                                    jsProtocol));
                }
            }

            if (methodName != null) {
                invoker.invoke(methodName, callbackKey, param);
            }
        }
    }

    @Override
    public String getName() {
        // Same value as ANDROID_CHANNEL.
        return "android";
    }

    @Override
    public void injectBridgeScript() {
        // Runs the host config's interceptor chain for this source and hands it the invoker's
        // executor, so a non-null invoker is required here.
        BridgeConfigManager.getInstance()
                .getConfig(this.source)
                .getInterceptorChain(this.source)
                .proceed(this.invoker.getBridgeJSExecutor());
    }
}
