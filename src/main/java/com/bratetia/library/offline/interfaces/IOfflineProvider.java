/*
 * Single accessor through which callers obtain an IOfflineLoaderProxy.
 */
package com.bratetia.library.offline.interfaces;

/**
 * 离线化路由Provider
 */
public interface IOfflineProvider {
    IOfflineLoaderProxy getOfflineLoaderProxy();
}
