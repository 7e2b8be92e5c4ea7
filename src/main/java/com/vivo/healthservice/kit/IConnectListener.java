package com.vivo.healthservice.kit;

/**
 * 远端服务连接状态监听器, 由 HealthKitManager.addConnectListener 交给 HealthKitIPC
 */
public interface IConnectListener {
}
