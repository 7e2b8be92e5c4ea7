/*
 * Declares the results a push client reports back: register and unregister outcomes, push and
 * notification status queries, push-time setting, and errors, each with a result code.
 */
package com.bratetia.library.push.core

interface ICallbackResult {
    /** 获取 registerIDs 的回调 */
    fun onRegister(code: Int, registerID: String?, pkgName: String?, token: String?)

    /** 反注册的回调 */
    fun onUnRegister(code: Int, pkgName: String?, token: String?)

    /** 获取推送状态的回调 */
    fun onGetPushStatus(code: Int, status: Int)

    /** 获取通知状态的回调 */
    fun onGetNotificationStatus(code: Int, status: Int)

    /** 设置推送时间的回调 */
    fun onSetPushTime(code: Int, result: String?)

    /** 设备推送错误 */
    fun onError(errCode: Int, msg: String?, pkgName: String?, miniPkgName: String?)
}
