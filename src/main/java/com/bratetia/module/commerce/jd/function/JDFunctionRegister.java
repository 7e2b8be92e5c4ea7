/*
 * Registers the JD union JS functions. Each functionList call builds a fresh list holding a new
 * init function, then a new open function.
 */
package com.bratetia.module.commerce.jd.function;

import androidx.annotation.NonNull;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.ArrayList;
import java.util.List;

public class JDFunctionRegister extends BaseJSFunctionRegister {

    @NonNull
    @Override
    public List<IJSFunction<?>> functionList() {
        List<IJSFunction<?>> list = new ArrayList<>();
        list.add(new JDUnionInitFunction());
        list.add(new JDUnionOpenFunction());
        return list;
    }
}
