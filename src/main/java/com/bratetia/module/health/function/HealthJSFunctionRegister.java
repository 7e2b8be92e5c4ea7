package com.bratetia.module.health.function;

import cj.w_2;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\f\u0012\b\u0012\u0006\u0012\u0002\b\u00030\u00050\u0004H\u0016\u00a8\u0006\u0006"}, d2 = {"Lcom/bratetia/module/health/function/HealthJSFunctionRegister;", "Lcom/bratetia/function/BaseJSFunctionRegister;", "()V", "functionList", "", "Lcom/bratetia/bridge/api/IJSFunction;", "health-function_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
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
