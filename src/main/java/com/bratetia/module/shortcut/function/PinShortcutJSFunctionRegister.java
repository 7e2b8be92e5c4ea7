package com.bratetia.module.shortcut.function;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;
import com.bratetia.module.global.window.ShowFloatWindowFunction;

import java.util.List;

/**
 * Registers pinAppShortcutItem (a launcher shortcut that opens a URL in the app) and showFloatWebWindow (the
 * floating web window that the shortcut module keeps over the bridge pages).
 */
public final class PinShortcutJSFunctionRegister extends BaseJSFunctionRegister {

    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                new PinAppShortcutItemFunction(),
                new ShowFloatWindowFunction()
        );
    }
}
