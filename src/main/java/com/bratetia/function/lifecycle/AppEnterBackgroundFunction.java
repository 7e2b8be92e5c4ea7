/*
 * Forwards the app moving to the background to JS as an "onAppEnterBackground" event. On first use
 * it lazily builds one app-status listener and one source lifecycle callback under a class lock,
 * and later runs reuse them. The listener fires the event with isViewAppear telling whether the
 * backgrounded activity is the bridge's context. The callback unregisters that listener when a
 * source is destroyed. Each run registers the callback on the calling source before handing off to
 * the base run.
 */
package com.bratetia.function.lifecycle;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionResp;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class AppEnterBackgroundFunction extends JSEventFunction<JSONObject> {


    /**
     * Both fields belong to the instance, but their creation is guarded by the class-wide lock.
     */
    private IBridgeSourceLifecycleCallback sourceLifecycleCallback;
    private Utils.OnAppStatusChangedListener lifecycleListener;

    @Override
    public String funcName() {
        return "onAppEnterBackground";
    }

    @Override
    public JSFunctionResp run(IBridgeSource source, Event<JSONObject> event) {
        // The outer test skips the lock once both exist; the inner tests stop a second thread from
        // building a second object.
        if (lifecycleListener == null || sourceLifecycleCallback == null) {
            synchronized (AppEnterBackgroundFunction.class) {
                if (lifecycleListener == null) {
                    lifecycleListener = new Utils.OnAppStatusChangedListener() {
                        @Override
                        public void onForeground(Activity activity) {

                        }

                        @Override
                        public void onBackground(Activity activity) {
                            // The listener captures the source of the call that created it, so the
                            // comparison and the event always use that bridge.
                            boolean isViewAppear = Objects.equals(source.context(), activity);
                            Map<String, Object> params = new HashMap<>();
                            params.put("isViewAppear", isViewAppear);
                            // Payload is {"isViewAppear": bool}; e.g. when that bridge's own
                            // activity goes to the background the value is true.
                            source.eventController().fireEvent(source, funcName(), JSEventFunction.createMapEventData(params), true);
                        }
                    };
                    AppUtils.registerAppStatusChangedListener(lifecycleListener);
                }
                if (sourceLifecycleCallback == null) {
                    sourceLifecycleCallback = new IBridgeSourceLifecycleCallback.Impl() {
                        @Override
                        public void onDestroy(IBridgeSource source) {
                            super.onDestroy(source);
                            // The field keeps its value afterwards, so a later run reuses this
                            // listener without registering it again.
                            AppUtils.unregisterAppStatusChangedListener(lifecycleListener);
                        }
                    };
                }
            }
        }
        // Done on every run, including repeat calls from the same source.
        source.uiController().registerSourceLifecycleCallback(sourceLifecycleCallback);
        return super.run(source, event);
    }
}
