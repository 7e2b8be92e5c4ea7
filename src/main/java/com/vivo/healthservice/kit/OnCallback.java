package com.vivo.healthservice.kit;

/**
 * 调用结果回调, 在 UI 线程回调
 */
public interface OnCallback<T> {
    void onCallResult(CallResult<T> callResult);
}
