package com.bratetia.function;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.bratetia.bridge.core.Bridge;
import com.bratetia.bridge.core.BridgeSourceFragment;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;
import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.application.BridgeModuleAppGenerated;
import com.bratetia.library.storage.IDGStorageHostProvider;
import com.bratetia.module.bridge.DGBridgeModuleProvider;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page of host "bratetia" (the app's bridge config) in a started activity: calls a
 * function by name as the page's JS does and waits for the script that answers it.
 */
public class FunctionTestSource extends BridgeSourceFragment<View> implements IDGStorageHostProvider {

    public final List<String> scripts = new CopyOnWriteArrayList<>();
    public IBridgeFunctionDisposer disposer;
    public ActivityController<AppCompatActivity> activity;
    private int callbackKey;
    private final IBridgeJSExecutor executor = new IBridgeJSExecutor() {
        @Override
        public void callJs(String script) {
            scripts.add(script);
        }

        @Override
        public void callJs(String script, ICallback callback) {
            scripts.add(script);
        }
    };

    public static FunctionTestSource create() {
        Application app = RuntimeEnvironment.getApplication();
        // blankj's activity list of this application (a new one in each test)
        Utils.init(app);
        // the framework as the app's start configures it, then the bridge module as the module loader starts it: host "bratetia" configured by DGBridgeModuleProvider
        if (!configuredFor(app)) {
            FrameworkFacade.INSTANCE.config(app, new FrameworkConfig.Builder().build());
        }
        new BridgeModuleAppGenerated().onCreate(app);
        FunctionTestSource page = new FunctionTestSource();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_SOURCE_HOST, "bratetia");
        page.setArguments(args);
        page.activity = Robolectric.buildActivity(AppCompatActivity.class).setup();
        page.activity.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        page.disposer = Bridge.createFunctionDisposer(page, page.executor);
        return page;
    }

    /** The app's web container (BridgeContainerActivity, with its nav bar) opened on https://localhost/index.html: its page. */
    public static BridgeWebViewFragment openContainer() {
        Application app = RuntimeEnvironment.getApplication();
        new DGBridgeModuleProvider().onMainProcessCreate(app);
        BridgeContainerActivity activity = Robolectric.buildActivity(BridgeContainerActivity.class,
                new Intent(app, BridgeContainerActivity.class).putExtra("open_url", "https://localhost/index.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (BridgeWebViewFragment) activity.getBridgeSource();
    }

    private static int containerKey;

    /** Calls function name with param from the container page's WebView, as its JS does: gives the answer {res, data}. */
    public static JSONObject call(BridgeWebViewFragment page, String name, String param) throws Exception {
        ShadowWebView web = shadowOf((WebView) page.sourceView());
        String key = invoke(web, name, param);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answerIn(web, key);
        if (answer == null) {
            throw new AssertionError("no answer " + key + " in " + web.getLastEvaluatedJavascript());
        }
        return answer;
    }

    /** Calls function name with param from a page's WebView, as its JS does, without waiting: gives the call's key. */
    public static String invoke(ShadowWebView web, String name, String param) throws Exception {
        String key = String.valueOf(++containerKey);
        ((IBridgeFunctionDisposer) web.getJavascriptInterface("android")).bridgeInvoke(new JSONObject()
                .put("action", name).put("callbackKey", key).put("param", param).toString());
        return key;
    }

    /** The answer to the call with this key in the page's last script, or null while it has not come. */
    public static JSONObject answerIn(ShadowWebView web, String key) {
        String script = web.getLastEvaluatedJavascript();
        String call = "window.dgBridge.__callback(\"" + key + "\", ";
        if (script == null || !script.contains(call)) {
            return null;
        }
        try {
            return new JSONObject(script.substring(script.indexOf(call) + call.length(), script.lastIndexOf(");}")));
        } catch (JSONException e) {
            throw new AssertionError(script, e);
        }
    }

    /** Waits (tries times 10 ms, the main looper idled) for the answer to the call with this key. */
    public static JSONObject awaitAnswer(ShadowWebView web, String key, int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject answer = answerIn(web, key);
            if (answer != null) {
                return answer;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer " + key + ": " + web.getLastEvaluatedJavascript());
    }

    private static boolean configuredFor(Application app) {
        try {
            return FrameworkFacade.INSTANCE.getEnvironment().getApp() == app;
        } catch (RuntimeException unset) {
            return false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSourceView = new FrameLayout(inflater.getContext());
        return mSourceView;
    }

    @Override
    public IBridgeJSExecutor getBridgeJSExecutor() {
        return executor;
    }

    @Override
    public String getSourcePageUrl() {
        return "https://localhost/index.html";
    }

    /** Calls function name with param (a JSON text) and gives the answer {res, data}. */
    public JSONObject call(String name, String param) throws Exception {
        String key = String.valueOf(++callbackKey);
        JSONObject json = new JSONObject().put("action", name).put("callbackKey", key).put("param", param);
        disposer.bridgeInvoke(json.toString());
        return await("window.dgBridge.__callback(\"" + key + "\", ");
    }

    /** JS's subscribeEvent (the event bus) with fields name, action, id, post: gives the answer. */
    public JSONObject subscribe(String fields) throws Exception {
        String key = String.valueOf(++callbackKey);
        disposer.subscribeEvent(new JSONObject(fields).put("callbackKey", key).toString());
        return await("window.dgBridge.__callback(\"" + key + "\", ");
    }

    /** JS's nativeEvent: fields name (the function), action (on/off), id: gives the answer. */
    public JSONObject nativeEvent(String fields) throws Exception {
        String key = String.valueOf(++callbackKey);
        disposer.nativeEvent(new JSONObject(fields).put("callbackKey", key).toString());
        return await("window.dgBridge.__callback(\"" + key + "\", ");
    }

    /** Waits for the script that starts with the given call and gives its JSON argument. */
    public JSONObject await(String call) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (String script : scripts) {
                int at = script.indexOf(call);
                if (at >= 0) {
                    scripts.remove(script);
                    return new JSONObject(script.substring(at + call.length(), script.lastIndexOf(");}")));
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + call + " in " + scripts);
    }

    @Override
    public String getStorageHost() {
        return "localhost";
    }
}
