/*
 * Supplies the bridge with two log functions, ZipLogFunction and WriteLocalLogFunction, through
 * functionList.
 */
package com.bratetia.function.log;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志 js 方法注册
 */
public class LogJSFunctionRegister extends BaseJSFunctionRegister {

    @NonNull
    @Override
    public List<IJSFunction<?>> functionList() {
        // A new mutable list is built on every call, so callers never share one instance.
        List<IJSFunction<?>> list = new ArrayList<>();
        list.add(new ZipLogFunction());
        list.add(new WriteLocalLogFunction());
        return list;
    }
}
