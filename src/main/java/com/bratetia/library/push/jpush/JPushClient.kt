/*
 * Implements the push client on JPush. init sets debug mode from isDebugMode and starts JPush, and
 * getToken returns the JPush registration ID. getMTToken instead returns the phone maker's own
 * push ID, chosen by brand. The business ID is always 0, deleteToken does nothing, and init
 * ignores its ICallbackResult.
 */
package com.bratetia.library.push.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.bratetia.library.push.core.BrandUtil
import com.bratetia.library.push.core.ICallbackResult
import com.bratetia.library.push.core.IPushClient
import com.heytap.msp.push.HeytapPushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.vivo.push.PushClient
import com.vivo.push.listener.IPushQueryActionListener
import com.xiaomi.mipush.sdk.MiPushClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class JPushClient(val isDebugMode: Boolean) : IPushClient {

    override val bussinessID: Long
        get() = 0L

    @Throws(ApiException::class, InterruptedException::class)
    override fun getMTToken(context: Context): String? {
        // Brands are checked in this order: Xiaomi, Oppo, Vivo, Huawei. Any other brand gets an
        // empty string rather than null.
        return when {
            BrandUtil.isBrandXiaoMi() -> {
                MiPushClient.getRegId(context)
            }
            BrandUtil.isBrandOppo() -> {
                HeytapPushManager.getRegisterID()
            }
            BrandUtil.isBrandVivo() -> {
                // Vivo returns its ID through a callback, so the latch makes this call wait until
                // either callback fires or 1000 ms pass.
                val latch = CountDownLatch(1)
                var regId: String? = ""
                PushClient.getInstance(context)
                    .getRegId(object : IPushQueryActionListener {
                        override fun onFail(errCode: Int?) {
                            latch.countDown()
                        }

                        override fun onSuccess(id: String?) {
                            regId = id
                            latch.countDown()
                        }
                    })
                // The result of await is ignored. After a timeout or onFail, regId is still the
                // empty string it started as; onSuccess can also store null.
                latch.await(1000, TimeUnit.MILLISECONDS)
                return regId
            }
            BrandUtil.isBrandHuawei() -> {
                // The Huawei token needs the app ID from the AGConnect config, and getToken may
                // throw ApiException, which this method declares.
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                HmsInstanceId.getInstance(context).getToken(appId, "HCM")
            }
            else -> {
                ""
            }
        }
    }

    override fun getToken(context: Context): String? {
        return JPushInterface.getRegistrationID(context)
    }

    override fun init(context: Context, callback: ICallbackResult) {
        JPushInterface.setDebugMode(isDebugMode)
        JPushInterface.init(context)
    }

    override fun deleteToken(context: Context) {

    }
}
