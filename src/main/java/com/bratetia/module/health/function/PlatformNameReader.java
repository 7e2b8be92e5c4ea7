package com.bratetia.module.health.function;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000e\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\b"}, d2 = {"Lcom/bratetia/module/health/function/f;", "", "Lorg/json/JSONObject;", "params", "", "a", "<init>", "()V", "health-function_release"}, k = 1, mv = {1, 7, 1})
public final class PlatformNameReader {

    @NotNull
    public static final PlatformNameReader instance = new PlatformNameReader();

    @NotNull
    public final String readPlatformName(@NotNull JSONObject params) {
        String platformName = params.optString("platformName");
        return platformName;
    }
}
