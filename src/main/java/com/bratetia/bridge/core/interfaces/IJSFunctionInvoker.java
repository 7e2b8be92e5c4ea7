/*
 * Invokes named bridge functions asynchronously, with an optional callback id and string or
 * JSONObject params, or synchronously, returning a nullable string; it can also expose its
 * executor and known function names.
 */
package com.bratetia.bridge.core.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import org.json.JSONObject;

public interface IJSFunctionInvoker {

    void invoke(@NonNull String functionName, @Nullable String callbackId, @Nullable String params);
    void invoke(@NonNull String functionName, @Nullable String callbackId, @NonNull JSONObject params);

    @Nullable
    String invokeSync(@NonNull String functionName, @Nullable String params, boolean deleteBridgeDataAfterRead);
    @Nullable
    String invokeSync(@NonNull String functionName, @Nullable String params);

    @Nullable
    IBridgeJSExecutor getBridgeJSExecutor();

    /**
     * Returns the function names for one namespace; like the overload without a namespace, the set
     * is declared non-null.
     */
    @NonNull
    Set<String> getFunctionNameList(String namespace);

    @NonNull
    Set<String> getFunctionNameList();

}
