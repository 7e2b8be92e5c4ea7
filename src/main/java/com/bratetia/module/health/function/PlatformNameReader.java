/*
 * Reads the platformName value from a JSON parameter object through one shared static instance.
 */
package com.bratetia.module.health.function;


import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class PlatformNameReader {

    @NotNull
    public static final PlatformNameReader instance = new PlatformNameReader();

    @NotNull
    public final String readPlatformName(@NotNull JSONObject params) {
        // optString does not throw and does not return null for a missing key, which keeps the
        // NotNull return.
        return params.optString("platformName");
    }
}
