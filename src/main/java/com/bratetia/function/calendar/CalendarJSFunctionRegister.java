/*
 * Registers the calendar bridge functions. Each call returns a new mutable list holding a single
 * new AddCalendarFunction.
 */
package com.bratetia.function.calendar;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * JS Function 注册
 **/
public final class CalendarJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                new AddCalendarFunction()
        );
    }
}
