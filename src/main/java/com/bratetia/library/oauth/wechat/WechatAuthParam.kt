/*
 * WeChat authorization parameters. scope defaults to snsapi_userinfo, every other string to empty,
 * and unifyCallback to off.
 */
package com.bratetia.library.oauth.wechat

import com.bratetia.library.oauth.BaseAuthParam

/**
 * 微信授权参数；appId 为空时取 meta-data WX_APP_ID
 */
class WechatAuthParam : BaseAuthParam() {
    var scope: String = "snsapi_userinfo"
    var openId: String = ""
    var extData: String = ""
    var state: String = ""
    var appId: String = ""
    var unifyCallback: Boolean = false
}
