package com.bratetia.bridge.api;

import androidx.annotation.NonNull;

/**
 * JS函数覆盖
 *
 * 在函数执行前被调用进行拦截判定。
 */
public interface IJSFunctionOverride<T> {

    /**
     * 当前函数是否应该被执行
     */
    boolean shouldExecute(@NonNull IBridgeSource source, @NonNull T param);

}
