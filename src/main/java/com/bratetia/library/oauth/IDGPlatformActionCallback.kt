/*
 * Receives the outcome of a platform action through start, cancel, fail and complete events. The
 * JSON-based listeners default to doing nothing, so implementers override only the ones they need.
 */
package com.bratetia.library.oauth

import org.json.JSONObject

interface IDGPlatformActionCallback {
    /**
     * 开始回调
     */
    fun onStart()

    /**
     * 取消回调
     */
    fun onCancel()

    /**
     * 失败回调
     */
    fun onFail(code: Int, message: String, data: Map<String, Any?>? = null)

    /**
     * 成功回调
     */
    fun onComplete(data: Map<String, Any?>)

    /**
     * token监听回调
     */
    fun onTokenListener(jsonObject: JSONObject) {}

    /**
     * 自定义控件点击回调
     */
    fun onCustomViewsClick(jsonObject: JSONObject) {}

    /**
     * 用户控制回调
     */
    fun onUserControl(jsonObject: JSONObject) {}
}
