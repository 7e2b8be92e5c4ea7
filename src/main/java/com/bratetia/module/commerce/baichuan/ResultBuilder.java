/*
 * Wraps an SDK code and message in a map whose data entry holds sdkCode and sdkMsg, for use as a
 * failure payload.
 */
package com.bratetia.module.commerce.baichuan;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class ResultBuilder {
    public static Map buildResult(int code, String msg) {
        return MapsKt.mapOf(TuplesKt.to("data", MapsKt.mapOf(TuplesKt.to("sdkCode", code), TuplesKt.to("sdkMsg", msg))));
    }
}
