package com.bratetia.module.health.function;

import cj.w_2;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public final class HealthJSFunctionRegister extends BaseJSFunctionRegister {

    @NotNull
    @Override
    public List<IJSFunction<?>> functionList() {
        return w_2.P(new IJSFunction[]{
            new GetHealthStepFunction(),
            new CancelHealthAuthFunction(),
            new RequestHealthAuthFunction(),
            new GetStepCounterFunction()});
    }
}
