/*
 * Holds one push client and one optional notification client, set through setVendorClient, and
 * routes push setup, token lookup, badge and notification calls to them. setVendorClient must run
 * first. Until then, the token and business ID reads throw RuntimeException, while init and the
 * notification calls do nothing. The callback handed to the push SDK at init only logs each result
 * it receives.
 */
package com.bratetia.library.push.core

import android.app.Application
import android.app.Notification
import android.content.Context
import com.bratetia.library.push.Logger
import com.bratetia.module.push.core.notification.INotification
import com.huawei.hms.common.ApiException

/**
 * 不同推送SDK的接入信息不一样，使用兼容类处理关联的api，将差异统一。
 */
object PushCompat {
    private const val TAG = "DGIMPush-PushCompat"
    /**
     * Replaced on every setVendorClient call and null until the first one.
     */
    private var pushClient: IPushClient? = null
    /**
     * Calling setVendorClient without a notification client sets this back to null, so the badge
     * and notification calls become no-ops.
     */
    private var notificationClient: INotification? = null
    /**
     * 设置推送实体以及当前使用的接入厂商
     */
    fun setVendorClient(pushClient: IPushClient, notificationClient: INotification? = null) {
        this.pushClient = pushClient
        this.notificationClient = notificationClient
    }

    /**
     * Throws rather than falling back to a default when no push client is set.
     */
    val businessID: Long
        get() = pushClient?.bussinessID ?: throw RuntimeException("bussiness id fail")

    /**
     * 初始化推送SDK
     */
    fun init(context: Application) {
        pushClient?.init(context, object : ICallbackResult {
            override fun onRegister(code: Int, registerID: String?, pkgName: String?, token: String?) {
                Logger.get().log(TAG, "onRegister: rid=$registerID,resp=$code,pkg=$pkgName,miniPkg=$token")
            }

            override fun onUnRegister(code: Int, pkgName: String?, token: String?) {
                Logger.get().log(TAG, "onUnRegister: resp=$code,pkg=$pkgName,miniPkg=$token")
            }

            override fun onGetPushStatus(code: Int, status: Int) {
                Logger.get().log(TAG, "onGetPushStatus: resp=$code，status=$status")
            }

            override fun onGetNotificationStatus(code: Int, status: Int) {
                Logger.get().log(TAG, "onGetNotificationStatus: resp=$code，status=$status")
            }

            override fun onSetPushTime(code: Int, result: String?) {
                Logger.get().log(TAG, "onSetPushTime: resp=$code，pushTime=$result")
            }

            override fun onError(errCode: Int, msg: String?, pkgName: String?, miniPkgName: String?) {
                Logger.get().log(TAG, "onError: errCode=$errCode,msg=$msg,pkg=$pkgName,miniPkg=$miniPkgName")
            }
        })
    }

    /**
     * 获取推送服务token
     */
    @Throws(ApiException::class, InterruptedException::class)
    fun getMToken(context: Context): String {
        // A missing client and a null token from the client both become RuntimeException, so
        // callers get a non-null token or an exception. ApiException and InterruptedException from
        // the client pass straight through.
        return pushClient?.getMTToken(context) ?: throw RuntimeException("token fail")
    }

    /**
     * 获取推送服务token
     */
    fun getToken(context: Context): String {
        // Handles null the same way as getMToken, but reads the client's getToken instead.
        return pushClient?.getToken(context) ?: throw RuntimeException("token fail")
    }

    //region 通知个消息相关

    /**
     * 设置应用角标信息
     */
    fun setBadge(context: Context, count: Int, notification: Notification? = null) {
        notificationClient?.setBadge(context, count, notification)
    }

    fun resetBadge(context: Context) {
        notificationClient?.resetBadge(context)
    }

    /**
     * 删除所有通知
     */
    fun clearNotification(context: Context) {
        notificationClient?.clearNotification(context)
    }

    /**
     * 打开通知设置页
     */
    fun openNotificationSetting(context: Context, settingBean: String?) {
        // settingBean is passed on unchanged; whether it is used depends on the notification
        // client.
        notificationClient?.toSettingFullScreen(context, settingBean)
    }

    //endregion
}
