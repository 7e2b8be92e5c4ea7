/*
 * Gives vendor push clients a log tag built from the subclass's simple name and a helper that
 * passes a received token to PushUtil.onReceiveToken, or logs when it is null or empty.
 */
package com.bratetia.library.push.core

import com.bratetia.library.push.Logger

/** 推送SDK入口 */
abstract class BasePushClient : IPushClient, ITimPushClient {

    val TAG = "DGIMPush-" + this.javaClass.simpleName

    fun broadcastPushRegistrationId(token: String?) {
        token.also {
            if (it.isNullOrEmpty()) {
                Logger.get().log(TAG, "token is null")
            } else {
                PushUtil.onReceiveToken(it)
            }
        }
    }
}
