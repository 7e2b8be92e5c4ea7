package com.bratetia.module.api.service

import org.json.JSONObject

/**
 * Implementers must supply every member. getUserId and userInfo may return null, and onLogout may
 * receive a null userId. onLogin and onUserInfoChanged always pass non-null values.
 */
interface IDGAuthService {

    /**
     * 获取用户id
     * 返回用户Id
     */
    fun getUserId(): String?

    /**
     * 获取用户信息
     * 返回用户信息
     */
    val userInfo: JSONObject?

    /**
     * 注册登录状态修改回调
     * @param callback 回调
     */
    fun registerOnAuthStateChangeCallback(callback: OnAuthStateChangeCallback)

    /**
     * 取消登录状态修改回调
     * @param callback 回调
     */
    fun unRegisterOnAuthStateChangeCallback(callback: OnAuthStateChangeCallback?)

    /**
     * 登录状态回调接口
     */
    interface OnAuthStateChangeCallback {
        /**
         * 登录回调
         * @param userId 用户id
         */
        fun onLogin(userId: String, userInfo: JSONObject)

        /**
         * 退出回调
         * @param userId 用户id
         */
        fun onLogout(userId: String?)

        /**
         * 用户信息改变回调
         * @param userId 用户id
         * @param userInfo 用户信息
         */
        fun onUserInfoChanged(userId: String, userInfo: JSONObject)
    }


}
