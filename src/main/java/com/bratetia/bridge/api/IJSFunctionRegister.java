/*
 * Register contract: a provider id, its list of functions, and an optional converter factory.
 */
package com.bratetia.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * js函数注册器
 */
public interface IJSFunctionRegister {

    /**
     * 唯一标识
     */
    @NonNull
    String provider();

    /**
     * 函数列表
     */
    @NonNull
    List<IJSFunction<?>> functionList();

    /**
     * 类型自动转换器
     */
    @Nullable
    default IConverter.Factory converterFactory() {
        // Null means this register adds no type converters.
        return null;
    }
}
