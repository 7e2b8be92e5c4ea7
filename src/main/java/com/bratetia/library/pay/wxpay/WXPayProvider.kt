/*
 * Sends three kinds of WeChat requests for the "wxAppPay" platform from JSON input: startPay
 * builds a PayReq, signPay opens a business webview, and confirmPay opens a business view.
 * startPay and signPay register the callback with PayCallbackManager before sending, so their
 * reply arrives later through the entry activity and the DGPayManager extensions. confirmPay
 * instead reports sendReq's return value right away and registers nothing. Each path fails early
 * with FAIL_PARAM_EMPTY when appId is empty.
 */
package com.bratetia.library.pay.wxpay

import android.app.Activity
import android.text.TextUtils
import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.api.IDGPay
import com.bratetia.library.pay.api.IPayResultCallback
import com.bratetia.library.pay.core.PayCallbackManager
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject

internal class WXPayProvider : IDGPay {

  override fun platformName(): String {
    return "wxAppPay"
  }

  @Throws(JSONException::class)
  override fun signPay(activity: Activity, payRequest: String, callback: IPayResultCallback) {
    // 传入appId、businessType和queryInfo，打开微信业务网页
    val json = JSONObject(payRequest)

    // optString returns an empty string for a missing key, so this check also covers an absent
    // appId.
    val appId = json.optString("appId")
    if (appId.isEmpty()) {
      callback.onFail(null, "请求入参异常[appId]", DGPayCode.FAIL_PARAM_EMPTY.code)
      return
    }
    val businessType = json.optInt("businessType", 12)
    val queryInfo = HashMap<String, String>()
    // Each queryInfo value is copied as text through optString, so {"queryInfo":{"a":1}} becomes
    // the entry a → "1". A missing or non-object queryInfo leaves the map empty.
    val queryInfoArr = json.optJSONObject("queryInfo")
    val iterator = queryInfoArr?.keys()
    while (iterator != null && iterator.hasNext()) {
      val key = iterator.next()
      val valueStr: String = queryInfoArr.optString(key)
      queryInfo[key] = valueStr
    }

    openBusinessWebview(activity, appId, businessType, queryInfo, callback)
    return
  }

  @Throws(JSONException::class)
  override fun confirmPay(activity: Activity, jsonObject: JSONObject, callback: IPayResultCallback) {
    // 拉起微信业务页面，由用户在微信中确认
    val parament = jsonObject.optJSONObject("data") ?: JSONObject()

    val appId = parament.optString("appId")
    if (TextUtils.isEmpty(appId)) {
      callback.onFail(null, "请求入参异常[appId]", DGPayCode.FAIL_PARAM_EMPTY.code)
      return
    }
    val businessType = parament.optString("businessType", "requestMerchantTransfer")
    val query = parament.optString("query", "")
    val wxApi = WXAPIFactory.createWXAPI(activity, appId, true)
    // 微信版本需支持业务页面接口
    if (wxApi.wxAppSupportAPI >= 620889344) {
      val req: WXOpenBusinessView.Req = WXOpenBusinessView.Req()
      req.businessType = businessType
      req.query = query
      val result = wxApi.sendReq(req)
      // onSuccess receives the Boolean that sendReq returns, not a reply from WeChat.
      callback.onSuccess(result)
    } else {
      callback.onFail(null, "当前微信版本太低，请更新微信版本", DGPayCode.FAIL_SDK_VERSION_NOT_SUPPORT.code)
    }
    return
  }

  @Throws(JSONException::class)
  override fun startPay(activity: Activity, payRequest: String, callback: IPayResultCallback) {
    // 微信支付调用这里，在WXPayEntryCallbackActivity的onResp方法回调给DGPayManager.onWxAppPayResponseResult
    val json = JSONObject(payRequest)

    val appId = json.optString("appId")
    // Missing fields become empty strings. Only appId and partnerId are checked later; the rest go
    // into the PayReq unchanged.
    val partnerId = json.optString("partnerId")
    val prepayId = json.optString("prepayId")
    val packageValue = json.optString("packageValue")
    val nonceStr = json.optString("nonceStr")
    val timeStamp = json.optString("timeStamp")
    val sign = json.optString("sign")

    sendWxPayRequest(activity, appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, callback)
    return
  }

  /**
   * 开启微信支付
   */
  fun sendWxPayRequest(
    activity: Activity,
    appId: String,
    partnerId: String,
    prepayId: String?,
    packageValue: String?,
    nonceStr: String?,
    timeStamp: String?,
    sign: String?,
    callback: IPayResultCallback,
  ) {
    try {
      if (TextUtils.isEmpty(appId)) {
        callback.onFail(null, "请求入参异常[appId]", DGPayCode.FAIL_PARAM_EMPTY.code)
        return
      }
      if (TextUtils.isEmpty(partnerId)) {
        callback.onFail(null, "请求参数异常[partnerId]", DGPayCode.FAIL_PARAM_EMPTY.code)
        return
      }
      val wxApi = WXAPIFactory.createWXAPI(activity, appId, true)
      val req = PayReq()
      req.appId = appId
      req.partnerId = partnerId
      req.prepayId = prepayId
      req.packageValue = packageValue
      req.nonceStr = nonceStr
      req.timeStamp = timeStamp
      req.sign = sign

      // The callback is registered only after both checks pass, just before sending. An exception
      // from any step in this block goes to callback.onFail.
      PayCallbackManager.get().setCurrent(callback)
      wxApi.sendReq(req)
    } catch (e: Exception) {
      callback.onFail(e)
    }
  }

  /**
   * 打开微信业务网页
   */
  fun openBusinessWebview(
    activity: Activity,
    appId: String,
    businessType: Int = 12,
    queryInfo: HashMap<String, String>,
    callback: IPayResultCallback,
  ) {
    // Nothing here is wrapped in try, so an exception from createWXAPI or sendReq propagates to
    // signPay's caller. The default businessType of 12 is the same as signPay's default.
    val req = WXOpenBusinessWebview.Req()
    req.businessType = businessType
    req.queryInfo = queryInfo
    val wxApi = WXAPIFactory.createWXAPI(activity, appId, true)
    PayCallbackManager.get().setCurrent(callback)
    wxApi.sendReq(req)
  }
}
