/*
 * Implements a one-key phone-number login through PhoneNumberAuthHelper and reports the results to
 * an IDGPlatformActionCallback. auth gets the helper instance and stores it in
 * mPhoneNumberAuthHelper. It then builds an AuthUIConfig from AliNumberAuthParam, registers custom
 * views and a click listener, and requests a login token. Token results arrive later through
 * TokenListener, which reads the stored helper to hide the loading indicator. LoggerBridge sends
 * the SDK's log lines to DGLog, and quit closes the login page through a fresh getInstance call.
 */
package com.bratetia.library.oauth.alinumber

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity

import com.bratetia.library.logger.DGLog
import com.bratetia.library.oauth.CallbackWrapperHelper
import com.bratetia.library.oauth.DGBridgeCode
import com.bratetia.library.oauth.IDGOAuth
import com.bratetia.library.oauth.IDGPlatformActionCallback
import com.bratetia.library.oauth.alinumber.bean.AliNumberAuthParam
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PnsLoggerHandler
import com.mobile.auth.gatewayauth.TokenResultListener

import org.json.JSONObject

class AliNumberAuthHandler : IDGOAuth<AliNumberAuthParam> {
    companion object {
        /**
         * Prefix for every DGLog line in this file, including those from the nested LoggerBridge
         * and TokenListener.
         */
        val TAG = "AliNumberAuthHandler"
    }

    /**
     * Passed to reporter.setLoggerHandler in auth. Each severity method logs through DGLog.i, so
     * the level survives only as the word after the tag.
     */
    class LoggerBridge : PnsLoggerHandler {
        override fun debug(msg: String?) {
            DGLog.i("$TAG, debug: $msg")
        }

        override fun error(msg: String?) {
            DGLog.i("$TAG, error: $msg")
        }

        override fun info(msg: String?) {
            DGLog.i("$TAG, info: $msg")
        }

        override fun monitor(msg: String?) {
            DGLog.i("$TAG, monitor: $msg")
        }

        override fun verbose(msg: String?) {
            DGLog.i("$TAG, verbose: $msg")
        }

        override fun warning(msg: String?) {
            DGLog.i("$TAG, warning: $msg")
        }
    }

    /**
     * Written by auth right after getInstance and read by TokenListener to call hideLoginLoading.
     * It stays null until auth runs, and the safe calls in TokenListener then do nothing.
     */
    var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Receives the SDK's token outcome for one auth call. It holds the handler, not the helper,
     * because the helper is created after the listener and reaches the handler's field only
     * afterwards.
     */
    class TokenListener(
        private val callback: IDGPlatformActionCallback,
        private val handler: AliNumberAuthHandler
    ) :
        TokenResultListener {
        /**
         * A null or empty message becomes {} before being wrapped as {"data": {...}}. A message
         * that is not JSON-object text makes the JSONObject constructor throw before the callback
         * and hideLoginLoading run.
         */
        override fun onTokenFailed(s: String?) {
            DGLog.i("$TAG, TokenResultListener->>onTokenFailed: $s")
            callback.onTokenListener(JSONObject().apply {
                put(
                    "data",
                    JSONObject(if (s.isNullOrEmpty()) "{}" else s)
                )
            })
            handler.mPhoneNumberAuthHelper?.hideLoginLoading()
        }

        /**
         * Same wrapping as onTokenFailed, and on the same callback method, so the caller must tell
         * success from failure by the contents of "data".
         */
        override fun onTokenSuccess(s: String?) {
            DGLog.i("$TAG, TokenResultListener->>onTokenSuccess: $s")
            callback.onTokenListener(JSONObject().apply {
                put(
                    "data",
                    JSONObject(if (s.isNullOrEmpty()) "{}" else s)
                )
            })
            handler.mPhoneNumberAuthHelper?.hideLoginLoading()
        }
    }

    /**
     * Passes the SDK's static version string to CallbackWrapperHelper, which reports it to the
     * callback.
     */
    override fun getVersion(context: Context, callback: IDGPlatformActionCallback) {
        val sdkVersion = PhoneNumberAuthHelper.getVersion()
        CallbackWrapperHelper.callbackVersionStruct(sdkVersion, callback)
    }

    override fun platformName(): String {
        return "aliNumberAuthSDK"
    }

    /**
     * Order matters here: the helper is stored before validation, the SDK info is set before
     * checkEnvAvailable, the UI config is applied before getLoginToken, and onComplete fires right
     * after setup. The token itself arrives later through TokenListener.
     */
    override fun auth(
        context: Context,
        param: AliNumberAuthParam,
        callback: IDGPlatformActionCallback
    ) {
        // 应用的业务，设置异步回调
        val mTokenListener: TokenListener = TokenListener(callback, this)

        /**
         * 1. 获取sdk的实例
         */
        val mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenListener)
        // Stored before the authSDKInfo check, so even a rejected call leaves the field pointing
        // at this instance.
        this.mPhoneNumberAuthHelper = mPhoneNumberAuthHelper

        /**
         * 2.pns-sdk初始化
         */
        val setAuthSDKInfo = param.setAuthSDKInfo
        // With a null or empty key, onFail reports NON_EMPTY_PARAMETER and nothing is configured
        // or requested.
        if (setAuthSDKInfo.isNullOrEmpty()) {
            callback.onFail(
                DGBridgeCode.NON_EMPTY_PARAMETER.errCode,
                "authSDKInfo不可以为空"
            )
            return
        }
        mPhoneNumberAuthHelper.setAuthSDKInfo(setAuthSDKInfo)
        mPhoneNumberAuthHelper.reporter.setLoggerEnable(param.setConsolePrintLoggerEnable)
        mPhoneNumberAuthHelper.reporter.setLoggerHandler(LoggerBridge())
        /**
         * 3.检测环境是否支持
         */
        mPhoneNumberAuthHelper.checkEnvAvailable()

        /**
         * 4.设置授权页
         */
        // 清除之前注册的授权页自定义配置
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig()
        // All four remove calls run on every auth, so repeated logins do not add their custom
        // views on top of earlier ones.
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig()
        mPhoneNumberAuthHelper.removePrivacyAuthRegisterViewConfig()
        mPhoneNumberAuthHelper.removePrivacyRegisterXmlConfig()

        val authUiConfigBuilder = AuthUIConfig.Builder()
        param.setWebSupportedJavascript?.let {
            authUiConfigBuilder.webSupportedJavascript = it
        }
        authUiConfigBuilder.bottomNavColor = Color.TRANSPARENT
        authUiConfigBuilder.isStatusBarHidden = param.prefersStatusBarHidden
        // Throughout this builder, an empty color string leaves the SDK default. Any other value
        // goes to Color.parseColor, which throws IllegalArgumentException on a string it cannot
        // parse.
        if (param.statusBarColor.isNotEmpty()) {
            authUiConfigBuilder.statusBarColor = Color.parseColor(param.statusBarColor)
            authUiConfigBuilder.webViewStatusBarColor = Color.parseColor(param.statusBarColor)
        }
        authUiConfigBuilder.isLightColor = param.setLightColor
        authUiConfigBuilder.isNavHidden = param.navIsHidden
        if (param.navColor.isNotEmpty()) {
            authUiConfigBuilder.navColor = Color.parseColor(param.navColor)
            authUiConfigBuilder.webNavColor = Color.parseColor(param.navColor)
        }
        authUiConfigBuilder.navText = param.navTitle
        authUiConfigBuilder.navTextSizeDp = param.navTitleFont
        if (param.navTitleColor.isNotEmpty()) {
            authUiConfigBuilder.navTextColor = Color.parseColor(param.navTitleColor)
            authUiConfigBuilder.webNavTextColor = Color.parseColor(param.navTitleColor)
        }
        if (param.navBackImage.isNotEmpty()) {
            // If decodeDataUri returns null, no back image is set and the SDK default stays.
            DisplayUtils.INSTANCE.decodeDataUri(param.navBackImage)?.let {
                val bitmap = DisplayUtils.INSTANCE.decodeBitmap(it, 0)
                authUiConfigBuilder.navReturnImgDrawable =
                    BitmapDrawable(context.resources, bitmap)
            }
        }
        authUiConfigBuilder.isSloganHidden = param.sloganIsHidden
        authUiConfigBuilder.sloganText = param.sloganText
        if (param.sloganTextColor.isNotEmpty()) {
            authUiConfigBuilder.sloganTextColor = Color.parseColor(param.sloganTextColor)
        }
        authUiConfigBuilder.sloganTextSizeDp = param.sloganTextFont
        param.sloganFrameBlock?.let {
            // Only the y value of this frame block is applied, converted with toInt; the same
            // holds for the privacy, number and login-button blocks below.
            it.y?.let { y ->
                authUiConfigBuilder.sloganOffsetY = y.toInt()
            }
        }

        //隐私栏协议1
        param.privacyOne?.let {
            // Lists with fewer than two entries are skipped. Only the first two entries are
            // passed, in order, and any extra ones are ignored; privacyTwo and privacyThree follow
            // the same rule.
            if (it.size >= 2) {
                authUiConfigBuilder.setAppPrivacyOne(
                    it[0], it[1]
                )
            }
        }
        param.privacyTwo?.let {
            if (it.size >= 2) {
                authUiConfigBuilder.setAppPrivacyTwo(
                    it[0], it[1]
                )
            }
        }
        param.privacyThree?.let {
            if (it.size >= 2) {
                authUiConfigBuilder.setAppPrivacyThree(
                    it[0], it[1]
                )
            }
        }
        param.privacyColors?.let {
            // Both entries go through Color.parseColor, so the pair is applied only when both are
            // valid color strings.
            if (it.size >= 2) {
                authUiConfigBuilder.setAppPrivacyColor(
                    Color.parseColor(
                        it[0]
                    ), Color.parseColor(it[1])
                )
            }
        }
        authUiConfigBuilder.privacyBefore = param.privacyPreText
        authUiConfigBuilder.privacyEnd = param.privacySufText
        authUiConfigBuilder.vendorPrivacyPrefix = param.privacyOperatorPreText
        authUiConfigBuilder.vendorPrivacySuffix = param.privacyOperatorSufText

        authUiConfigBuilder.privacyTextSizeDp = param.privacyFont
        // Copies the incoming collection element by element into an Array<String>, the type the
        // builder property takes.
        param.privacyConectTexts?.let {
            val texts = ArrayList<String>()
            for (text in it) {
                texts.add(text)
            }
            authUiConfigBuilder.privacyConectTexts = texts.toTypedArray()
        }
        // A null or unrecognized value falls back to Gravity.START, the same as "left".
        when (param.privacyAligment) {
            "left" -> {
                authUiConfigBuilder.protocolGravity = Gravity.START
            }
            "center" -> {
                authUiConfigBuilder.protocolGravity = Gravity.CENTER
            }
            "right" -> {
                authUiConfigBuilder.protocolGravity = Gravity.END
            }
            else -> {
                authUiConfigBuilder.protocolGravity = Gravity.START
            }
        }

        param.privacyFrameBlock?.let {
            it.y?.let { y ->
                authUiConfigBuilder.privacyOffsetY = y.toInt()
            }
        }
        // 设置认证号码

        if (param.numberColor.isNotEmpty()) {
            authUiConfigBuilder.numberColor = Color.parseColor(param.numberColor)
        }
        authUiConfigBuilder.numberSizeDp = param.numberFont
        param.numberFrameBlock?.let {
            it.y?.let { y ->
                authUiConfigBuilder.numFieldOffsetY = y.toInt()
            }
        }

        //设置 登录按钮文字
        authUiConfigBuilder.logBtnText = param.loginBtnText
        if (param.loginBtnTextColor.isNotEmpty()) {
            authUiConfigBuilder.logBtnTextColor = Color.parseColor(param.loginBtnTextColor)
        }
        authUiConfigBuilder.logBtnTextSizeDp = param.loginBtnTextFont
        param.loginBtnFrameBlock?.let {
            it.y?.let { y ->
                authUiConfigBuilder.logBtnOffsetY = y.toInt()
            }
        }
        //设置 登录按钮背景图
        param.loginBtnBgImgs?.let {
            authUiConfigBuilder.logBtnBackgroundDrawable =
                ViewFactory.INSTANCE.createBackgroundDrawable(context, it)
        }
        //是否隐藏登录按钮的Toast提示
        authUiConfigBuilder.isLogBtnToastHidden = param.setLogBtnToastHidden
        authUiConfigBuilder.isPrivacyAlertIsNeedShow = param.setPrivacyAlertIsNeedShow
        authUiConfigBuilder.isPrivacyAlertIsNeedAutoLogin = param.setPrivacyAlertIsNeedAutoLogin

        // Unlike the protocol alignment above, an unrecognized value here falls back to
        // Gravity.BOTTOM rather than START.
        authUiConfigBuilder.privacyAlertAlignment = when (param.privacyAlertAlignment) {
            "center" -> {
                Gravity.CENTER
            }

            "right" -> {
                Gravity.END
            }
            "left" -> {
                Gravity.START
            }
            else -> {
                Gravity.BOTTOM
            }
        }
        // The alert width is the full screen width passed through px2dp.
        authUiConfigBuilder.privacyAlertWidth = DisplayUtils.INSTANCE.px2dp(
            context,
            DisplayUtils.INSTANCE.getScreenWidth(context).toFloat()
        )
        // The alert height is 30% of the screen height before px2dp; for example, a height of 2400
        // gives 720.0f as the input.
        authUiConfigBuilder.privacyAlertHeight = DisplayUtils.INSTANCE.px2dp(
            context,
            DisplayUtils.INSTANCE.getScreenHeight(context) * 0.3f
        )
        authUiConfigBuilder.privacyAlertBackgroundColor = Color.WHITE
        // A null alert title size falls back to the navigation title size, and the content size on
        // the next statements falls back to privacyFont.
        authUiConfigBuilder.privacyAlertTitleTextSize =
            param.privacyAlertTitleFont ?: param.navTitleFont
        if (param.privacyAlertTitleColor.isNotEmpty()) {
            authUiConfigBuilder.privacyAlertTitleColor = Color.parseColor(param.privacyAlertTitleColor)
        }
        authUiConfigBuilder.privacyAlertContentTextSize =
            param.privacyAlertContentFont ?: param.privacyFont

        authUiConfigBuilder.privacyAlertContentHorizontalMargin = param.privacyAlertContentHMargin
        authUiConfigBuilder.privacyAlertContentVerticalMargin = param.privacyAlertContentVMargin
        // A null or empty button text falls back to the fixed label shown here.
        authUiConfigBuilder.privacyAlertBtnContent =
            if (param.privacyAlertBtnText.isNullOrEmpty()) "同意并继续" else param.privacyAlertBtnText

        // 弹窗内按钮字体色值
        if (param.privacyAlertBtnTextColor.isNotEmpty()) {
            // The dedicated alert button color wins. Otherwise the login button's text color is
            // used, and if both are empty the SDK default remains.
            authUiConfigBuilder.privacyAlertBtnTextColor =
                Color.parseColor(param.privacyAlertBtnTextColor)
        } else if (param.loginBtnTextColor.isNotEmpty()) {
            authUiConfigBuilder.privacyAlertBtnTextColor =
                Color.parseColor(param.loginBtnTextColor)
        }



        // A null alert button font falls back to the login button's text size.
        authUiConfigBuilder.privacyAlertBtnTextSize =
            param.privacyAlertBtnFont ?: param.loginBtnTextFont

        // The same image set as the login button is turned into the alert button's state-list
        // background, so the two buttons look alike.
        param.loginBtnBgImgs?.let {
            authUiConfigBuilder.privacyAlertBtnBgStateListDrawable =
                ViewFactory.INSTANCE.createBackgroundDrawable(context, it)
        }

        // The alert button width is derived from the screen width through px2dp, while its margin
        // on the next statement goes through dp2px.
        authUiConfigBuilder.privacyAlertBtnWidth = DisplayUtils.INSTANCE.px2dp(
            context,
            DisplayUtils.INSTANCE.getScreenWidth(context).toFloat()
        )
        authUiConfigBuilder.privacyAlertBtnHorizontalMargin = DisplayUtils.INSTANCE.dp2px(context,param.privacyAlertBtnMarginLeftAndRight.toFloat())
        authUiConfigBuilder.privacyAlertBtnHeigth = param.privacyAlertBtnHeight

        // The switch-account entry and the logo are always hidden, whatever the parameters say.
        authUiConfigBuilder.isSwitchAccHidden = true
        authUiConfigBuilder.isLogoHidden = true
        //设置web页面是否显示进度loading
        param.setWebHiddeProgress?.let {
            authUiConfigBuilder.isWebHiddeProgress = it
        }

        param.setProtocolAction?.let {
            authUiConfigBuilder.setProtocolAction(it)
        }
        param.setWebCacheMode?.let {
            // The cache mode is converted with toInt before being handed to the builder.
            authUiConfigBuilder.setWebCacheMode(it.toInt())
        }
        // Assigned before the custom views are registered, so the UI config and the view configs
        // are set separately on the same helper.
        mPhoneNumberAuthHelper.authUIConfig = authUiConfigBuilder.create()
        // Only the types "button" and "text" are registered; entries with any other type are
        // skipped silently. Both types use root view id 0 and report a click as {"data": {"id":
        // id}} through onCustomViewsClick.
        param.customViews?.let {item->
            item.forEach { customViews->
                when (customViews.type) {
                    "button" -> {
                        // Captured in a local so the click lambda reports the id this view was
                        // registered under.
                        val id = customViews.id
                        mPhoneNumberAuthHelper.addAuthRegistViewConfig(
                            id,
                            AuthRegisterViewConfig.Builder()
                                .setView(ViewFactory.INSTANCE.createCustomView(context, customViews))
                                .setRootViewId(0)
                                .setCustomInterface {
                                    DGLog.i("$TAG, setCustomInterface->>oneKeyLogin(button): $id")
                                    val dataJson = JSONObject().apply {
                                        put("id", id)
                                    }
                                    val json = JSONObject().apply {
                                        put("data", dataJson)
                                    }
                                    callback.onCustomViewsClick(json)
                                }
                                .build()
                        )
                    }
                    "text" -> {
                        val id = customViews.id
                        mPhoneNumberAuthHelper.addAuthRegistViewConfig(
                            id,
                            AuthRegisterViewConfig.Builder()
                                .setView(ViewFactory.INSTANCE.createPlainView(context, customViews))
                                .setRootViewId(0)
                                .setCustomInterface {
                                    DGLog.i("$TAG, setCustomInterface->>oneKeyLogin(text): $id")
                                    val dataJson = JSONObject().apply {
                                        put("id", id)
                                    }
                                    val json = JSONObject().apply {
                                        put("data", dataJson)
                                    }
                                    callback.onCustomViewsClick(json)
                                }
                                .build()
                        )
                    }
                }
            }
        }

        // 授权页控件点击事件转发给调用方
        mPhoneNumberAuthHelper.setUIClickListener { code, ctx, json ->
            DGLog.i("$TAG, setUIClickListener->>>: $code, $ctx, $json")
            // Empty or null SDK json gives {"code", "json"}. Otherwise the json text is parsed and
            // "code" is added to it. A parse failure falls back to code, the raw json and the
            // exception message, so the caller always receives an object.
            val dataJson = try {
                if (json.isNullOrEmpty()) {
                    JSONObject().apply {
                        put("code", code)
                        put("json", json)
                    }
                } else {
                    JSONObject(json).apply {
                        put("code", code)
                    }
                }
            } catch (e: Exception) {
                DGLog.i("$TAG, auth: ", e)
                JSONObject().apply {
                    put("code", code)
                    put("json", json)
                    put("exception", e.message)
                }
            }
            // Wrapped under "data" to match the shape used by the token and custom-view callbacks.
            val dataJson2 = JSONObject().apply {
                put("data", dataJson)
            }
            callback.onUserControl(
                dataJson2
            )
        }

        // 调用一键登录接口
        mPhoneNumberAuthHelper.getLoginToken(context, param.timeOut)

        // When set, closing the page is left to the caller, who must use quit to dismiss it.
        if (param.userControlAuthPageCancel) {
            //由调用方通过quitLoginPage()关闭当前授权页面
            mPhoneNumberAuthHelper.userControlAuthPageCancel()
        }
        //设置授权页横屏时全屏展示
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true)
        //授权页所有页面隐藏导航栏
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar()
        //扩大隐私栏勾选框的点击范围
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true)
        // Signals only that setup has finished. The login token and any failures reach the caller
        // through onTokenListener.
        callback.onComplete(mutableMapOf())
    }

    /**
     * Uses a fresh getInstance with a null listener instead of mPhoneNumberAuthHelper, so it does
     * not depend on auth having run on this handler.
     */
    override fun quit(context: Context, callback: IDGPlatformActionCallback) {
        val mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, null)
        mPhoneNumberAuthHelper.quitLoginPage()
        // Reports completion right after quitLoginPage returns, with an empty result map.
        callback.onComplete(mutableMapOf())
    }

}
