/*
 * Gives the pay result base activity the WeChat app id from manifest meta-data, or an empty string
 * when it is missing.
 */
package com.example.elife.wxapi

import com.blankj.utilcode.util.MetaDataUtils
import com.bratetia.library.pay.wxpay.WXPayEntryCallbackActivity

/**
 * 微信支付结果页（<applicationId>.wxapi.WXPayEntryActivity），AppId 取自 meta-data WX_APP_ID
 */
class WXPayEntryActivity : WXPayEntryCallbackActivity() {
  override val wxAppId: String
    get() = MetaDataUtils.getMetaDataInApp("WX_APP_ID") ?: ""
}
