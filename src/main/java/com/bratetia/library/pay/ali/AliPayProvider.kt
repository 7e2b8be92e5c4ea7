package com.bratetia.library.pay.ali

import android.app.Activity
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.api.IDGPay
import com.bratetia.library.pay.api.IPayResultCallback
import com.bratetia.library.task.DGTaskExecutor
import org.json.JSONException
import org.json.JSONObject

/**
 * 支付宝支付（orderInfo 为服务端签好的订单串）与支付宝签约（authUrl）
 */
internal class AliPayProvider : IDGPay {

  override fun platformName(): String {
    return "alipay"
  }

  @Throws(JSONException::class)
  override fun signPay(activity: Activity, payRequest: String, callback: IPayResultCallback) {
    val json = JSONObject(payRequest)
    val authUrl = json.optString("authUrl")
    if (authUrl.isEmpty()) {
      callback.onFail(null, "请求入参异常[authUrl]", DGPayCode.FAIL_PARAM_EMPTY.code)
      return
    }
    val scheme = json.optString("scheme", activity.packageName)
    OpenAuthTask(activity).execute(scheme, OpenAuthTask.BizType.Deduct, mapOf("url" to authUrl), { code, memo, _ ->
      if (code == OpenAuthTask.OK) {
        callback.onSuccess(code)
      } else {
        callback.onFail(null, memo ?: DGPayCode.FAIL_PAY.msg, DGPayCode.FAIL_PAY.code, JSONObject().put("resultCode", code))
      }
    }, true)
  }

  @Throws(JSONException::class)
  override fun startPay(activity: Activity, payRequest: String, callback: IPayResultCallback) {
    val orderInfo = JSONObject(payRequest).optString("orderInfo")
    if (orderInfo.isEmpty()) {
      callback.onFail(null, "请求入参异常[orderInfo]", DGPayCode.FAIL_PARAM_EMPTY.code)
      return
    }
    // 支付宝 SDK 要求在子线程调起支付
    DGTaskExecutor.executeTask {
      val result = PayTask(activity).payV2(orderInfo, true)
      DGTaskExecutor.postOnUiThread(0) {
        when (result["resultStatus"]) {
          "9000" -> callback.onSuccess(result)
          "6001" -> callback.onFail(null, DGPayCode.FAIL_USER_CANCEL.msg, DGPayCode.FAIL_USER_CANCEL.code, JSONObject(result as Map<*, *>))
          else -> callback.onFail(null, DGPayCode.FAIL_PAY.msg, DGPayCode.FAIL_PAY.code, JSONObject(result as Map<*, *>))
        }
      }
    }
  }
}
