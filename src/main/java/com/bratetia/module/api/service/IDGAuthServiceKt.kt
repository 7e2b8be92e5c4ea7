@file:JvmName("IDGAuthServiceKt")

package com.bratetia.module.api.service

import org.json.JSONObject

/**
 * Each lambda defaults to a no-op, so callers pass only the events they need, and each override
 * forwards its arguments unchanged. The registered callback is returned, for
 * unRegisterOnAuthStateChangeCallback.
 */
fun IDGAuthService.registerOnAuthStateChangeCallback(
    loginCallback: (String, JSONObject) -> Unit = { _, _ -> },
    logoutCallback: (String?) -> Unit = { _ -> },
    userInfoCallback: (String, JSONObject) -> Unit = { _, _ -> }
): IDGAuthService.OnAuthStateChangeCallback {
    val callback = object : IDGAuthService.OnAuthStateChangeCallback {
        override fun onLogin(userId: String, userInfo: JSONObject) {
            loginCallback(userId, userInfo)
        }

        override fun onUserInfoChanged(userId: String, userInfo: JSONObject) {
            userInfoCallback(userId, userInfo)
        }

        override fun onLogout(userId: String?) {
            logoutCallback(userId)
        }
    }
    registerOnAuthStateChangeCallback(callback)
    return callback
}
