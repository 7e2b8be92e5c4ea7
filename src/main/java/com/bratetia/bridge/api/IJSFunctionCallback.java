package com.bratetia.bridge.api;

import androidx.annotation.Nullable;

/**
 * jsBridge执行事件回调处理
 */
public interface IJSFunctionCallback {

    /**
     * 调用成功,返回自定义数据
     *
     */
    void onSuccess(@Nullable Object data);

    /**
     * 调用成功
     *
     */
    void onSuccess();

    /**
     * 调用失败
     *
     * @param errMsg 返回错误信息
     */
    void onFail(int errCode, @Nullable String errMsg);

    /**
     * 调用失败
     *
     * @param errMsg 返回错误信息
     * @param data   返回附加消息数据
     */
    void onFail(int errCode, @Nullable String errMsg, @Nullable Object data);


    /**
     * 携带数据调用结果回调
     */
    void onResult(boolean success, int errCode, @Nullable String errMsg, @Nullable Object data);

    /**
     * 调用结果回调
     */
    void onResult(@Nullable JSFunctionResp resp);
}
