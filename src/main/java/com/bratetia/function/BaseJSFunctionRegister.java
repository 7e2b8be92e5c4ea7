package com.bratetia.function;

import androidx.annotation.NonNull;

import com.bratetia.bridge.api.IJSFunctionRegister;

/**
 * 本应用 JS 函数注册器的基类：provider 为 "bratetia"，参数转换用 BridgeConfig 的转换器
 */
public abstract class BaseJSFunctionRegister implements IJSFunctionRegister {

    @NonNull
    @Override
    public String provider() {
        return "bratetia";
    }
}
