/*
 * Registers the router bridge functions: functionList builds fresh instances of the five functions
 * on each call.
 */
package com.bratetia.function.router;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

internal class RouterJSFunctionRegister : BaseJSFunctionRegister() {

    override fun functionList(): MutableList<IJSFunction<*>> {
        return mutableListOf(
            PageStackFunction(),
            CloseWindowFunction(),
            GetCurrentWindowsFunction(),
            OpenApplicationFunction(),
            OpenWindowFunction()
        )
    }

}
