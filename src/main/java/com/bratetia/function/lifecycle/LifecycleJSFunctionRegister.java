/*
 * Hands the bridge the lifecycle event functions. Each entry is a new instance, so its lazily
 * built listener and callback fields are not shared with instances from other calls.
 */
package com.bratetia.function.lifecycle;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class LifecycleJSFunctionRegister extends BaseJSFunctionRegister {

    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                new LifecycleFunction(),
                new AppEnterBackgroundFunction(),
                new AppEnterForegroundFunction(),
                new PagePauseFunction(),
                new PageResumeFunction()
        );
    }
}
