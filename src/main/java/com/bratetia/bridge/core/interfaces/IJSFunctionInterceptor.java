/*
 * Hook given a non-null bridge source, function name and JSON params, returning a boolean.
 */
package com.bratetia.bridge.core.interfaces;

import com.bratetia.bridge.api.IBridgeSource;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface IJSFunctionInterceptor {

    boolean intercept(@NonNull IBridgeSource iBridgeSource, @NonNull String functionName, @NonNull JSONObject params);

}
