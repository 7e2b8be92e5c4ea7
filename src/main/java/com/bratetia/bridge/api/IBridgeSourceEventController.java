package com.bratetia.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 事件分发中心
 *
 */
public interface IBridgeSourceEventController {

    /**
     * 注销此事件
     */
    String ACTION_OFF = "off";
    /**
     * 开启此事件
     */
    String ACTION_ON = "on";

    /**
     * 是否存在指定事件
     *
     * @param eventName 事件名称
     */
    boolean hasEvent(@Nullable String eventName);

    /**
     * 事件激活
     *
     * @param source    事件来源
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    void fireEvent(@NonNull IBridgeSource source, @Nullable String eventName, @Nullable Object eventData);


    /**
     * 事件激活
     *
     * @param source    事件来源
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    void fireEvent(@NonNull IBridgeSource source, @Nullable String eventName, @Nullable Object eventData, boolean runUI);


    /**
     * 响应JS函数事件
     *
     * @param event 事件对象
     */
    void actionEvent(@NonNull JSEventFunction.Event<?> event);



    /**
     * 事件开启
     *
     * @param eventName    事件名称
     * @param evtOriginUrl 事件注册来源地址
     */
    void onEvent(@NonNull String eventName, @Nullable String evtOriginUrl, boolean uiSync);


    /**
     * 事件注销
     *
     * @param eventName    事件名称
     * @param evtOriginUrl 事件注册来源地址
     */
    void offEvent(@NonNull String eventName, @Nullable String evtOriginUrl);


    /**
     * 事件动作控制
     *
     * @param evnOriginUrl 事件注册来源地址
     * @param name         事件名称
     * @param action       动作请求参数
     */
    void actionEvent(@Nullable String evnOriginUrl, @Nullable String name,
                     @NonNull String action, boolean uiSync);

}
