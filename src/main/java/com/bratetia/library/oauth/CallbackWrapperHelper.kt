/*
 * Builds single-key result maps for callers: an auth-code map that is returned, and a version map
 * that goes straight to the callback's onComplete.
 */
package com.bratetia.library.oauth

object CallbackWrapperHelper {

    /**
     * 返回授权结构
     */
    fun callbackAuthStruct(authCode: String?): Map<String, Any?> {
        return mapOf("authCode" to authCode)
    }

    /**
     * 返回版本号结构
     */
    fun callbackVersionStruct(version: String, callback: IDGPlatformActionCallback) {
        callback.onComplete(mapOf("version" to version))
    }

}
