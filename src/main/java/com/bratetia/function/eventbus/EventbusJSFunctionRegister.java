/*
 * Hands the bridge a list holding the shared EventBusFunction instance, so all bridges register
 * into one listener registry.
 */
package com.bratetia.function.eventbus;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class EventbusJSFunctionRegister extends BaseJSFunctionRegister {

    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                EventBusFunction.getInstance()
        );
    }
}
