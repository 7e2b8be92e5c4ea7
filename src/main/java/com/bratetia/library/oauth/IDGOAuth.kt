/*
 * Contract each auth platform implements so the manager can find it by name and forward version,
 * auth and quit requests to it.
 */
package com.bratetia.library.oauth

import android.content.Context

interface IDGOAuth<T : BaseAuthParam> {
    /**
     * 获取平台版本
     */
    fun getVersion(context: Context, callback: IDGPlatformActionCallback)

    /**
     * 请求授权
     */
    fun auth(context: Context, param: T, callback: IDGPlatformActionCallback)

    /**
     * By default this does nothing, so the callback gets no result unless the platform overrides
     * it.
     */
    fun quit(context: Context, callback: IDGPlatformActionCallback) {
    }

    /**
     * 平台定义
     */
    fun platformName(): String
}
