/*
 * Bridge source for tests with no page behind it. create configures the bridge container for host
 * bratetia, keeps a plain View as the source's view and records every script its executor is asked
 * to run in a list. The constructor also builds the function disposer bound to this source and
 * that executor, so tests call the disposer and then read the scripts back.
 */
package com.bratetia.bridge.core;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetia.bridge.core.impl.AbsBridgeSource;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

import java.util.ArrayList;
import java.util.List;

/** A view-less bridge source for host "bratetia" whose executor records the scripts it is given. */
public class BridgeTestSource extends AbsBridgeSource<View> {

    /**
     * Filled only when the executor writes to it, as the one made by create does; a caller that
     * passes its own executor gets a list that stays empty.
     */
    public final List<String> scripts;
    public final IBridgeFunctionDisposer disposer;

    /** Adds the default config for host "bratetia" and returns a source whose scripts are recorded. */
    public static BridgeTestSource create(Application app) {
        // Runs before the constructor, which then creates the disposer through Bridge.
        configure(app);
        List<String> scripts = new ArrayList<>();
        return new BridgeTestSource(new View(app), scripts, new IBridgeJSExecutor() {
            @Override
            public void callJs(String script) {
                scripts.add(script);
            }

            @Override
            public void callJs(String script, ICallback callback) {
                // The callback is ignored, so a script's result never reaches the caller.
                scripts.add(script);
            }
        });
    }

    public static void configure(Application app) {
        Bridge.createBridgeContainer(app, new BridgeConfig.Builder(app, "bratetia").build());
    }

    public BridgeTestSource(View view, List<String> scripts, IBridgeJSExecutor executor) {
        super(view, executor);
        this.scripts = scripts;
        // Created last, after the fields are set, with this source and the same executor passed
        // in.
        this.disposer = Bridge.createFunctionDisposer(this, executor);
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
        // The source has no activity, so any path that asks for one fails with an exception.
        throw new UnsupportedOperationException();
    }
}
