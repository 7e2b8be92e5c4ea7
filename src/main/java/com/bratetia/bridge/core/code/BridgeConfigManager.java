/*
 * Process-wide registry of bridge settings: one BridgeConfig per source host, the application
 * context and a debug flag. Callers look a config up by host through getConfig, which throws for a
 * host that was never added, so addConfig must run for a host before any source for that host is
 * used. Allowed bridge names come from JSFunctionRegistry, not from the stored configs.
 */
package com.bratetia.bridge.core.code;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.core.BridgeConfig;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BridgeConfigManager {
    /**
     * Keyed by BridgeConfig.bridgeSourceHost; adding a second config for the same host replaces
     * the first.
     */
    private final Map<String, BridgeConfig> configs = new HashMap<>();
    @SuppressLint("StaticFieldLeak")
    private Context appContext;
    private Boolean debuggable;

    private BridgeConfigManager() {
    }

    public static BridgeConfigManager getInstance() {
        return InstanceHolder.get();
    }

    public Context getAppContext() {
        return appContext;
    }

    @NonNull
    public BridgeConfig getConfig(@NonNull IBridgeSource IBridgeSource) {
        return this.getConfig(IBridgeSource.sourceHost());
    }

    @NonNull
    public BridgeConfig getConfig(@NonNull String bridgeSourceHost) {
        // A missing host throws NullPointerException with a message naming the host instead of
        // returning null.
        BridgeConfig config = configs.get(bridgeSourceHost);
        if (config == null)
            throw new NullPointerException(
                    "can not find host[" + bridgeSourceHost + "] config, please add first");
        return config;
    }

    public IBridgeFunctionDisposer createFunctionDisposer(@NonNull IBridgeSource IBridgeSource,
                                                          @NonNull IBridgeJSExecutor bridgeJSExecutor) {
        return new FunctionDisposer(IBridgeSource, bridgeJSExecutor);
    }

    @NonNull
    public Set<String> findAllowedNames(@Nullable String bridgeSourceHost,
                                        @Nullable String bridgeRegistry) {
        JSFunctionRegistry registry =
                JSFunctionRegistry.findBySourceHost(bridgeSourceHost);
        // An unknown host yields a new empty set, so isAllowed is false for every name.
        if (registry == null) return new HashSet<>();
        return registry.functionNamesFor(bridgeRegistry);
    }

    public void attachContext(Context context) {
        // Keeps the application context rather than the context passed in, so the static holder
        // does not keep an activity alive.
        appContext = context.getApplicationContext();
    }

    public void addConfig(@NonNull BridgeConfig bridgeConfig) {
        configs.put(bridgeConfig.bridgeSourceHost, bridgeConfig);
    }


    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    @NonNull
    public Set<String> getAllowedNames(@Nullable String bridgeSourceHost) {
        return findAllowedNames(bridgeSourceHost, null);
    }

    public boolean isAllowed(@Nullable String bridgeSourceHost, String bridgeName) {
        return getAllowedNames(bridgeSourceHost).contains(bridgeName);
    }

    public void removeConfig(@NonNull String bridgeSourceHost) {
        this.configs.remove(bridgeSourceHost);
    }

    public boolean isDebuggable() {
        // Without an explicit setDebuggable value this is computed once from appContext and then
        // cached. If attachContext has not run yet, the computation receives null.
        if (this.debuggable == null) {
            debuggable = AndroidUtils.isDebuggable(appContext);
        }
        return this.debuggable;
    }


    /**
     * Holder idiom: the single instance is created by class initialisation when get is first
     * called.
     */
    public static final class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        private static final BridgeConfigManager INSTANCE = new BridgeConfigManager();

        private InstanceHolder() {
        }

        public static BridgeConfigManager get() {
            return INSTANCE;
        }
    }
}
