/*
 * Registers three script-callable functions (config, page info, page reload) under the provider
 * name "bratetia", and supplies no converter factory.
 */
package com.bratetia.module.common.function;

import com.bratetia.bridge.api.IConverter;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionRegister;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public final class CommonJSFunctionRegister implements IJSFunctionRegister {
    @Override // com.bratetia.bridge.api.IJSFunctionRegister
    public IConverter.Factory converterFactory() {
        return null;
    }

    @Override
    @NotNull
    public List<IJSFunction<?>> functionList() {
        // Builds a new mutable list on every call, so each caller gets its own instances of the
        // three functions.
        return kotlin.collections.CollectionsKt.mutableListOf(new ConfigFunction(), new PageInfoFunction(), new PageReloadFunction());
    }

    @Override
    @NotNull
    public String provider() {
        return "bratetia";
    }
}
