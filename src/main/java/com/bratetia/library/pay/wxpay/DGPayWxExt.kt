package com.bratetia.library.pay.wxpay

import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.core.PayCallbackManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

fun DGPayManager.onWxAppPayResponseResult(resp: BaseResp?) {
  // 微信支付后，在WXPayEntryCallbackActivity.onResp中回调给这里；业务页面（wxOpenBusiness）的结果在WXEntryActivity.onResp中回调给这里
  if (resp != null) {
    // Only responses of type 5 (pay) and 25 (business webview) are forwarded; a null response or
    // any other type produces no callback.
    when (resp.type) {
      5, ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW -> {
        PayCallbackManager.get().eventSuccess(resp)
      }
    }
  }
}

fun DGPayManager.onWxAppPayResponseResult(e: Exception?) {
  // 微信支付出错，在WXPayEntryCallbackActivity.onCreate中回调给这里
  PayCallbackManager.get().eventFail(e)
}

fun DGPayManager.onWxUnifyPayResponseResult(resp: BaseResp?) {
  if (resp != null) {
    when (resp.type) {
      // Only responses of type 19 are forwarded; a null response or any other type produces no
      // callback.
      19 -> {
        PayCallbackManager.get().eventSuccess(resp)
      }
    }
  }
}

fun DGPayManager.onWxUnifyPayResponseResult(e: Exception?) {
  PayCallbackManager.get().eventFail(e)
}
