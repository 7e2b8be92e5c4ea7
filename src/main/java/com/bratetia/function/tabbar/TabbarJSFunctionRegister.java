package com.bratetia.function.tabbar;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * JS Function 注册
 **/
public final class TabbarJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                new SwitchTabFunction()
        );
    }
}
