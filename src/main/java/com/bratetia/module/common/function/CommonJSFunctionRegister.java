package com.bratetia.module.common.function;

import com.bratetia.bridge.api.IConverter;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionRegister;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\f\u0012\b\u0012\u0006\u0012\u0002\b\u00030\u00050\u0004H\u0016J\b\u0010\u0006\u001a\u00020\u0007H\u0016\u00a8\u0006\b", d2 = {"Lcom/bratetia/module/common/function/CommonJSFunctionRegister;", "Lcom/bratetia/bridge/api/IJSFunctionRegister;", "()V", "functionList", "", "Lcom/bratetia/bridge/api/IJSFunction;", "provider", "", "common-core_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class CommonJSFunctionRegister implements IJSFunctionRegister {
    @Override // com.bratetia.bridge.api.IJSFunctionRegister
    public IConverter.Factory converterFactory() {
        return null;
    }

    @Override
    @NotNull
    public List<IJSFunction<?>> functionList() {
        return kotlin.collections.CollectionsKt.mutableListOf(new ConfigFunction(), new PageInfoFunction(), new PageReloadFunction());
    }

    @Override
    @NotNull
    public String provider() {
        return "bratetia";
    }
}
