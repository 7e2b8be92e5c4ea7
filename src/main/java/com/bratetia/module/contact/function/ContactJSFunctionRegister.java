/*
 * Supplies the bridge with the contact module's JS functions; functionList builds a fresh
 * one-element list holding a new ChooseContactFunction on each call.
 */
package com.bratetia.module.contact.function;

import androidx.annotation.NonNull;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.ArrayList;
import java.util.List;

public class ContactJSFunctionRegister extends BaseJSFunctionRegister {

    @NonNull
    @Override
    public List<IJSFunction<?>> functionList() {
        List<IJSFunction<?>> list = new ArrayList<>();
        list.add(new ChooseContactFunction());
        return list;
    }
}
