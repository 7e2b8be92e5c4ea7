/*
 * Registers the core bridge functions. functionList builds a new ArrayList on each call holding
 * only CheckJsApiFunction, so callers can add to it without affecting later calls.
 */
package com.bratetia.function.core;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.ArrayList;
import java.util.List;

/**
 * JS Function 注册
 **/
public final class CoreJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        List<IJSFunction<?>> functions = new ArrayList<>();
        functions.add(new CheckJsApiFunction());
        return functions;
    }
}
