/*
 * Exposes user id, session id and login state, plus clear().
 */
package com.bratetia.module.base.service

interface IDGAuthService {


    val uid: String


    val sessionId: String


    val isLogin: Boolean

    fun clear()
}
