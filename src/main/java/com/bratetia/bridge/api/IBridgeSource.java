package com.bratetia.bridge.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * IBridge执行需求上下文
 */
public interface IBridgeSource {

    /**
     * 获取当前jsBridge事件业务执行上下文
     */
    @NonNull
    Context context();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件事件控制器
     */
    @NonNull
    IBridgeSourceEventController eventController();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件环境变化控制器
     */
    @NonNull
    IBridgeSourceEvnController environmentController();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件类型
     *
     */
    @NonNull
    String sourceHost();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件事件上报URL
     */
    @NonNull
    String sourceUrl();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件全生命周期控制器
     */
    @NonNull
    IBridgeSourceUIController uiController();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件携带参数数据
     */
    @NonNull
    Bundle sourceBundle();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件Activity容器
     */
    @NonNull
    AppCompatActivity getCompatActivity();

    /**
     * 获取当前jsBridge事件业务执行上下文所属宿主组件事件发送器
     */
    @NonNull
    IBridgeSourceEventSender eventSender();
}
