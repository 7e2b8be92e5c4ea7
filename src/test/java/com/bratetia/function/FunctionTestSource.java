package com.bratetia.function;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.bridge.converter.gson.GsonConverterFactory;
import com.bratetia.bridge.core.Bridge;
import com.bratetia.bridge.core.BridgeConfig;
import com.bratetia.bridge.core.impl.AbsBridgeSource;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;
import com.bratetia.library.storage.IDGStorageHostProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page of host "bratetia" on a started activity (config with the Gson converter the app adds): calls a
 * function by name as the page does and waits for the script that answers it.
 */
public class FunctionTestSource extends AbsBridgeSource<View> implements IDGStorageHostProvider {

    public final List<String> scripts;
    public final IBridgeFunctionDisposer disposer;
    private final AppCompatActivity activity;
    private int callbackKey;

    public static FunctionTestSource create() {
        Application app = RuntimeEnvironment.getApplication();
        Bridge.createBridgeContainer(app, new BridgeConfig.Builder(app, "bratetia")
                .addConverterFactory(GsonConverterFactory.create()).build());
        return new FunctionTestSource(Robolectric.buildActivity(AppCompatActivity.class).setup().get(),
                new CopyOnWriteArrayList<>());
    }

    private FunctionTestSource(AppCompatActivity activity, List<String> scripts) {
        this(activity, scripts, new IBridgeJSExecutor() {
            @Override
            public void callJs(String script) {
                scripts.add(script);
            }

            @Override
            public void callJs(String script, ICallback callback) {
                scripts.add(script);
            }
        });
    }

    private FunctionTestSource(AppCompatActivity activity, List<String> scripts, IBridgeJSExecutor executor) {
        super(new View(activity), executor);
        this.activity = activity;
        this.scripts = scripts;
        this.disposer = Bridge.createFunctionDisposer(this, executor);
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
            shadowOf(Looper.getMainLooper()).idle();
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

    @NonNull
    @Override
    public String sourceHost() {
        return "bratetia";
    }

    @NonNull
    @Override
    public String sourceUrl() {
        return "https://localhost/index.html";
    }

    @NonNull
    @Override
    public Bundle sourceBundle() {
        return new Bundle();
    }

    @NonNull
    @Override
    public AppCompatActivity getCompatActivity() {
        return activity;
    }

    @Override
    public String getStorageHost() {
        return "localhost";
    }
}
