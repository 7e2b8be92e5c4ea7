/*
 * Hands the bridge the message module's JS functions as a fixed-size list built from an array: the
 * query, delete and subscribe functions in that order, with a new instance of each on every call.
 */
package com.bratetia.module.message.function;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public final class MessageJSFunctionRegister extends BaseJSFunctionRegister {

    @NotNull
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.listOf(new IJSFunction[]{
            new HxmmMsgQueryFunction(),
            new HxmmMsgDeleteFunction(),
            new HxmmMsgSubscribeFunction()});
    }
}
