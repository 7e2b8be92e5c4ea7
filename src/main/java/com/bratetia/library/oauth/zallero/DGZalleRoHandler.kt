/*
 * Runs an identity check with liveness detection through the zallero SDK and reports the outcome
 * to an IDGPlatformActionCallback. auth hands off to authRequest, which validates the two cert
 * tokens, copies the caller's fields into an AuthRequestContent, builds a ZalleRoConfigBean from
 * the param's liveness options, and starts ZalleRoFragment. The fragment's callback is turned into
 * either onComplete with a result map or onFail carrying the SDK's result fields. getVersion and
 * platformName stand apart from that flow.
 */
package com.bratetia.library.oauth.zallero

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import cn.obdavio.sdk.zallero.entities.AuthRequestContent
import cn.obdavio.sdk.zallero.entities.AuthResultContent
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean
import cn.obdavio.sdk.zallero.util.WaUtils

import com.blankj.utilcode.util.AppUtils

import com.bratetia.library.logger.DGLog
import com.bratetia.library.oauth.CallbackWrapperHelper
import com.bratetia.library.oauth.DGBridgeCode
import com.bratetia.library.oauth.IDGOAuth
import com.bratetia.library.oauth.IDGPlatformActionCallback

class DGZalleRoHandler : IDGOAuth<ZalleRoSDKParam> {

    override fun getVersion(context: Context, callback: IDGPlatformActionCallback) {
        // Fallback reported when the SDK version lookup throws, so the callback still receives a
        // version either way.
        var version = "0.0.0"
        try {
            version = WaUtils.getWaSdkVersion()
        } catch (e: Exception) {
            DGLog.e(e, "get zallero version fail。")
        }
        CallbackWrapperHelper.callbackVersionStruct(version, callback)
    }

    override fun platformName(): String {
        return "zalleRoSDK"
    }

    /**
     * On the empty-token path it fails at once and starts nothing; otherwise the outcome arrives
     * later through the ZalleRoCallback passed to ZalleRoFragment.start.
     */
    private fun authRequest(context: Context, param: ZalleRoSDKParam, callback: IDGPlatformActionCallback) {
        val certToken = param.certToken
        val certTokenSignature = param.certTokenSignature
        // TextUtils.isEmpty treats null and "" alike, so either kind of missing token fails with
        // NON_EMPTY_PARAMETER before any SDK object is built.
        if (TextUtils.isEmpty(certToken) || TextUtils.isEmpty(certTokenSignature)) {
            callback.onFail(
                DGBridgeCode.NON_EMPTY_PARAMETER.errCode,
                "certToken 或 certTokenSignature不可为空"
            )
            return
        }

        val authRequestContent = AuthRequestContent()
        // Optional fields are copied only when non-null; otherwise AuthRequestContent keeps
        // whatever value it already held.
        param.mode?.let {
            authRequestContent.mode = it.toInt()
        }
        param.fullName?.let {
            authRequestContent.fullName = it
        }
        param.idNum?.let {
            authRequestContent.idNum = it
        }
        param.idStartDate?.let {
            authRequestContent.idStartDate = it
        }
        param.idEndDate?.let {
            authRequestContent.idEndDate = it
        }
        // operationType and the two validated tokens are set unconditionally, unlike the optional
        // fields above.
        authRequestContent.operationType = param.operationType
        authRequestContent.certToken = certToken
        authRequestContent.certTokenSignature = certTokenSignature


        // 使用微济认证
        val config = ZalleRoConfigBean()

        // 是否跳过二次认证 false：关闭跳过 二次核验
        val isNotSafetyCheck = param.isNotSafetyCheck
        // 是否用前置摄像头 true:使用正面摄像头  false：使用后置摄像头
        val isCameraFront = !param.useBackCamera
        // 要求做动作次数 1-4
        val actionCount = 1.coerceAtLeast(param.liveDetectActionCount).coerceAtMost(4)
        // 活检超时时间
        val livenessTime = param.liveDetectTime
        // 活检是否播放声音
        val isPlaySound = param.audioSwitch
        // 活检超时的时候是否弹窗提示
        val isShowTimeOutDialog = param.showTimeOutAlert
        // 活检动作，映射为 SDK 的动作类型，无法识别的值忽略
        val allAction = param.allAction
        // Each entry is mapped to an SDK action value and unknown entries are dropped, e.g. [0, 3,
        // 7] becomes [8, 4]; when allAction is null, faceActionTypes is left untouched.
        allAction?.let {
            val types = it.toList().mapNotNull { action ->
                when (action) {
                    0 -> 8
                    1 -> 16
                    2 -> 2
                    3 -> 4
                    else -> null
                }
            }
            config.faceActionTypes = types.toIntArray()
        }

        // 是否透传SDK日志，true为透传，false不透传
        config.setIsDebugMode(AppUtils.isAppDebug())
        // 是否跳过二次认证 false：关闭跳过 二次核验
        config.setIsNotSafetyCheck(isNotSafetyCheck)
        // 是否使用前置摄像头 true : 使用  false : 不使用
        config.isCameraFront = isCameraFront
        // 活体检测做语音提示 true : 开启  false : 不开启
        config.isPlaySound = isPlaySound
        // 活体检测超时的时候是否弹窗提示
        config.isShowTimeOutDialog = isShowTimeOutDialog
        // 要求做动作次数 1 - 4
        config.lvdtCount = actionCount
        // 活体超时时间
        config.lvdtTimeout = livenessTime

        // context must really be a FragmentActivity, because the cast throws ClassCastException
        // otherwise.
        ZalleRoFragment.start(context as FragmentActivity, config, authRequestContent, object : ZalleRoCallback {
            override fun onSuccess(ticket: String) {
                // The ticket is stored under certToken on top of the map from callbackAuthStruct,
                // replacing any certToken entry that map already held.
                val data = CallbackWrapperHelper.callbackAuthStruct(ticket).toMutableMap()
                data["certToken"] = ticket
                callback.onComplete(data)
            }

            // Every SDK failure is reported as THIRD_PARTY_APP_ERROR and the SDK's code argument
            // is not forwarded; when authResultContent is null, all three nested data values are
            // null.
            override fun onFailure(code: Int, message: String, authResultContent: AuthResultContent?) {
                callback.onFail(
                    DGBridgeCode.THIRD_PARTY_APP_ERROR.errCode,
                    message,
                    mapOf(
                        "data" to mapOf(
                            "retCode" to authResultContent?.retCode,
                            "retMessage" to authResultContent?.retMessage,
                            "certToken" to authResultContent?.certToken
                        )
                    )
                )
            }
        })
    }

    override fun auth(context: Context, param: ZalleRoSDKParam, callback: IDGPlatformActionCallback) {
        authRequest(context, param, callback)
    }

    /**
     * Adds nothing beyond the IDGOAuth default behaviour.
     */
    override fun quit(context: Context, callback: IDGPlatformActionCallback) {
        super.quit(context, callback)
    }
}
