/*
 * Supplies the JavaScript-callable health functions to the base register class by overriding
 * functionList.
 */
package com.bratetia.module.health.function;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public final class HealthJSFunctionRegister extends BaseJSFunctionRegister {

    @NotNull
    @Override
    public List<IJSFunction<?>> functionList() {
        // Builds a new list of four new function instances on each call through Kotlin's listOf,
        // so two calls never share function objects.
        return CollectionsKt.listOf(new IJSFunction[]{
            new GetHealthStepFunction(),
            new CancelHealthAuthFunction(),
            new RequestHealthAuthFunction(),
            new GetStepCounterFunction()});
    }
}
