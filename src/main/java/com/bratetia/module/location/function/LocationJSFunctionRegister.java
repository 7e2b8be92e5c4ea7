package com.bratetia.module.location.function;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * Registers the location functions: one fix, continuous updates (events) and the map screen.
 */
public final class LocationJSFunctionRegister extends BaseJSFunctionRegister {

    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                new GetLocationFunction(),
                new StartUpdatingLocationFunction(),
                new OpenLocationFunction()
        );
    }
}
