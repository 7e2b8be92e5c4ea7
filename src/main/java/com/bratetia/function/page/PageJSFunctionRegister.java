/*
 * Supplies the page-level bridge functions: screenshot, screenshot prevention, getting and setting
 * brightness, keep-screen-on, hiding and showing the scrollbar, and screen orientation setup.
 */
package com.bratetia.function.page;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * JS Function 注册
 **/
public final class PageJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        // Each call builds a new mutable list of fresh instances, and each function exposes itself
        // through its own funcName.
        return CollectionsKt.mutableListOf(
                new ScreenshotFunction(),
                new PreventScreenshotFunction(),
                new GetScreenBrightnessFunction(),
                new SetScreenBrightnessFunction(),
                new SetKeepScreenOnFunction(),
                new HideScrollbarFunction(),
                new ShowScrollbarFunction(),
                new SetupScreenOrientationFunction()
        );
    }
}
