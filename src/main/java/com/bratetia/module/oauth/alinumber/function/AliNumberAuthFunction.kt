/*
 * Runs the "aliNumberAuthSDK" bridge call through DGOAuthManager, using the hosting Activity and a
 * callback wrapper. For the "authRequest" action, it first fills any fields the caller left unset
 * with values from the "aliNumSDK" config. If that config is absent, a default with an empty
 * privacy set is used. Other actions pass their parameters through unchanged. The injected script
 * tags each call with a guid before invoking the native side.
 */
package com.bratetia.module.oauth.alinumber.function

import android.app.Activity
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.config.DGConfigServices
import com.bratetia.library.oauth.DGOAuthManager
import com.bratetia.library.oauth.JSFunctionBaseAuthParam
import com.bratetia.library.oauth.alinumber.bean.AliNumberAuthParam

class AliNumberAuthFunction : JSFunctionBase<JSFunctionBaseAuthParam<AliNumberAuthParam>>() {
    override fun run(
        source: IBridgeSource,
        param: JSFunctionBaseAuthParam<AliNumberAuthParam>,
        callback: IJSFunctionCallback
    ) {
        if (param.action == "authRequest") {
            val config = DGConfigServices.get("aliNumSDK", AliNumConfigParser::class.java)?.config
                ?: AliNumSDKConfig(privacy = DGAliNumPrivacyTotal())

            val data = param.data ?: AliNumberAuthParam()
            // Config SDK info is used only when the caller gave none or an empty value.
            if (data.setAuthSDKInfo.isNullOrEmpty()) {
                data.setAuthSDKInfo = config.authSDKInfo
            }
            // Privacy items are filled from config only if the caller set none of the four; any
            // partial caller setting is kept as is.
            if (data.privacyOne == null && data.privacyTwo == null && data.privacyThree == null && data.privacyConectTexts == null) {
                config.privacy?.let { p ->
                    val connectTexts = mutableListOf<String>()
                    // At most three app entries are used. With four entries, index 3 hits
                    // continue, so its connectText is skipped too, and the texts stay aligned with
                    // privacyOne to privacyThree.
                    for (i in 0 until p.app.count()) {
                        when (i) {
                            0 -> data.privacyOne = arrayOf(p.app[i].name, p.app[i].link)
                            1 -> data.privacyTwo = arrayOf(p.app[i].name, p.app[i].link)
                            2 -> data.privacyThree = arrayOf(p.app[i].name, p.app[i].link)
                            else -> continue
                        }
                        connectTexts.add(p.app[i].connectText)
                    }
                    // An empty app list still sets an empty array here. A null config privacy
                    // leaves all four fields null.
                    data.privacyConectTexts = connectTexts.toTypedArray()
                }
            }
            if (data.setProtocolAction == null) {
                data.setProtocolAction = config.setProtocolAction
            }
            // Assigned back because data may be a new object made when param.data was null.
            param.data = data
        }
        // source.context() must be an Activity, or this cast throws.
        DGOAuthManager.run("aliNumberAuthSDK", source.context() as Activity, param, AliNumActionCallback(callback, source))
    }

    override fun funcName(): String {
        return "aliNumberAuthSDK"
    }

    /**
     * Each random segment is in 0x10000 to 0x1FFFF, so its hex form has five digits. substring(1)
     * drops the leading 1, making the guid eight hex digits.
     */
    override fun funcExecuteScript(): String {
        // 支持在js中回掉，获取结果，在运行 run 方法之前先注册好 onUserControl 和 onCustomClick 事件，然后JSB方法添加一个guid用于区分
        return """
            data = data || {};
            var _guid = (((1+Math.random())*0x10000)|0).toString(16).substring(1) + (((1+Math.random())*0x10000)|0).toString(16).substring(1) + '';
            data.guid = _guid;
            if (typeof data['onUserControl'] == 'function') {
                window.dgBridge.on('onUserControl', data['onUserControl']);
            }
            if (typeof data['onCustomClick'] == 'function') {
                window.dgBridge.on('onCustomClick', data['onCustomClick']);
            }
            window.JSBridge.jsbInvokeCall("${funcName()}", data);
            return _guid;
        """.trimIndent()
    }
}
