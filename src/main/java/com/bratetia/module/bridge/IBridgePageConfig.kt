/*
 * Defines keyed extra storage for a bridge page, access to its current BridgePageConfig, and an
 * optional int-keyed SparseArray of window configs.
 */
package com.bratetia.module.bridge

import android.util.SparseArray
import com.bratetia.module.bridge.model.BridgePageConfig

/**
 * Bridge 通用的页面配置管理接口
 */

interface IBridgePageConfig {
    fun getExtra(extraKey: String): Any?
    fun putExtra(key: String, value: Any?)
    fun <T> getExtra(extraKey: String, clazz: Class<T>? = null): T?
    fun refresh(pageConfig: BridgePageConfig)
    fun pageConfig(): BridgePageConfig
    fun windowPageConfigs(): SparseArray<BridgePageConfig>?
}
