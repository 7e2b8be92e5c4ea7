/*
 * Base activity that the app subclasses to receive WeChat SDK callbacks. Each delivered intent, in
 * onCreate and again in onNewIntent, goes to an IWXAPI built from wxAppId, which calls onReq or
 * onResp. Responses and handling errors are forwarded to DGPayManager.onWxAppPayResponseResult,
 * and these paths then finish the activity.
 */
package com.bratetia.library.pay.wxpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bratetia.library.pay.api.DGPayManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class WXPayEntryCallbackActivity : Activity(), IWXAPIEventHandler {

  /**
   * The API is created lazily on first use, so the subclass's wxAppId override is not read during
   * construction.
   */
  private val api: IWXAPI by lazy {
    WXAPIFactory.createWXAPI(this, wxAppId, false)
  }

  /**
   * 当前微信支付分配的AppId
   */
  abstract val wxAppId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    try {
      api.handleIntent(intent, this)
    } catch (e: Exception) {
      DGPayManager.onWxAppPayResponseResult(e)
      finish()
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    try {
      // setIntent runs first so that getIntent returns the intent now being handled.
      setIntent(intent)
      api.handleIntent(intent, this)
    } catch (e: Exception) {
      DGPayManager.onWxAppPayResponseResult(e)
      finish()
    }
  }

  override fun onReq(req: BaseReq?) {
    // Incoming requests are not processed; the activity just closes.
    finish()
  }

  override fun onResp(resp: BaseResp?) {
    // 将微信返回的结果通过DGPayManager.onWxAppPayResponseResult回调
    DGPayManager.onWxAppPayResponseResult(resp)
    finish()
  }

  companion object {
    const val TAG = "pay"
  }
}
