package com.bratetia.function.scan;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * JS Function 注册
 **/
public final class ScanJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                new ScanCodeFunction(),
                new ScanImageFunction()
        );
    }
}
