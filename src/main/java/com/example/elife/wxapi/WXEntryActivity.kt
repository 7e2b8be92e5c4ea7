/*
 * Receives each WeChat SDK response for this app and passes the same object, in a fixed order, to
 * the login handler, the unified pay listener and the app pay handler. Only after those three
 * calls does the share base class get to process it.
 */
package com.example.elife.wxapi

import com.bratetia.library.oauth.DGOAuthManager
import com.bratetia.library.oauth.wechat.onWxAuthResponseResult
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.unifypay.onUnifyWXPayResultListener
import com.bratetia.library.pay.wxpay.onWxAppPayResponseResult
import com.bratetia.library.share.wechat.WXCallbackActivity
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 微信回调页（<applicationId>.wxapi.WXEntryActivity）：分享、登录授权、小程序（统一支付）、业务页面（wxOpenBusiness）的结果
 */
class WXEntryActivity : WXCallbackActivity() {

  override fun onResp(baseResp: BaseResp?) {
    DGOAuthManager.onWxAuthResponseResult(baseResp)
    DGPayManager.onUnifyWXPayResultListener(this, baseResp)
    DGPayManager.onWxAppPayResponseResult(baseResp)
    super.onResp(baseResp)
  }
}
