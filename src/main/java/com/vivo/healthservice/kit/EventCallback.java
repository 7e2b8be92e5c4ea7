package com.vivo.healthservice.kit;

/**
 * 健康服务事件回调, 由 EventController.registerCallback 交给 HealthKitIPC
 */
public interface EventCallback {
}
