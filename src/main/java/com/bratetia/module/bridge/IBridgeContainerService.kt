package com.bratetia.module.bridge

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor
import com.bratetia.library.storage.IDGStorageCacheClear
import com.bratetia.library.storage.IDGStorageHostProvider

/**
 * Bridge容器服务接口
 *
 * 提供Bridge Fragment创建和JSExecutor创建功能的抽象接口。
 *
 * 主要功能：
 * - Bridge Fragment创建
 * - JSExecutor创建
 * - 容器初始化
 */
interface IBridgeContainerService {
    /**
     * 创建Bridge Fragment实例
     *
     * 支持Bundle参数传递。
     *
     * @param bundle Fragment参数Bundle
     * @return 符合接口约束的Fragment实例
     */
    fun <T> createBridgeFragment(bundle: Bundle? = null): T where T : Fragment,
                                                                 T : IBridgeFragment,
                                                                 T : IBridgePageConfig,
                                                                 T : IDGStorageCacheClear,
                                                                 T : IDGStorageHostProvider

    /**
     * 创建Bridge JSExecutor实例
     *
     * @param context Android上下文对象
     * @param sourceHost 请求来源主机标识
     * @return IBridgeJSExecutor实例
     */
    fun createBridgeJSExecutor(context: Context, sourceHost: String?): IBridgeJSExecutor

    /**
     * 初始化容器
     *
     * @param context Android上下文对象
     */
    fun initContainer(context: Context)
}
