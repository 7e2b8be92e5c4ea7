package com.bratetia.function.eventbus;

import cj.w_2;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * Registers the shared EventBusFunction instance, so every register list refers to the same
 * listener table.
 */
public final class EventbusJSFunctionRegister extends BaseJSFunctionRegister {

    @Override
    public List<IJSFunction<?>> functionList() {
        return w_2.P(
                EventBusFunction.getInstance()
        );
    }
}
