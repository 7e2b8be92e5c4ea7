/*
 * Holds process-wide maps, created on first access, of location listeners and providers for each
 * bridge source, keyed by a string within each source. The outer WeakHashMaps hold sources weakly,
 * so an entry can vanish once its source is no longer strongly reachable elsewhere.
 */
package com.bratetia.module.location.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.provider.IDGLocationProvider

import java.util.WeakHashMap

/**
 * 按 IBridgeSource 缓存定位相关对象，键为弱引用
 */
object LocationCache {
    /**
     * 缓存各来源按 key 注册的定位监听
     */
    val listenersMap: WeakHashMap<IBridgeSource, WeakHashMap<String, IDGLocationListener>> by lazy {
        WeakHashMap<IBridgeSource, WeakHashMap<String, IDGLocationListener>>()
    }

    /**
     * 缓存各来源按 key 启动的定位 Provider
     */
    val providersMap: WeakHashMap<IBridgeSource, MutableMap<String, IDGLocationProvider>> by lazy {
        WeakHashMap<IBridgeSource, MutableMap<String, IDGLocationProvider>>()
    }
}
