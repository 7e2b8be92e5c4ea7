package com.bratetia.function.vibrate;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * JS Function 注册
 **/
public final class VibrateJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        // preset and pattern calls are overrides of "vibrate": they come first, the plain one-shot last
        return CollectionsKt.mutableListOf(
                new PresetVibrateFunction(),
                new PatternVibrateFunction(),
                new VibrateFunction(),
                new CancelVibrationFunction()
        );
    }
}
