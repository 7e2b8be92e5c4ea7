package com.bratetia.function;

import com.bratetia.bridge.api.JSFunctionBase;

/**
 * 本应用 JS 函数的基类，T 为 JS 入参类型
 */
public abstract class BridgeFunction<T> extends JSFunctionBase<T> {
}
