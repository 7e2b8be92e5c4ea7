/*
 * Parses a JSON payment request for the "uppay" platform and checks that tn is present. It then
 * registers the caller's callback with PayCallbackManager and opens UPPayEntryActivity, which
 * later reports the outcome through that manager.
 */
package com.bratetia.library.pay.uppay

import android.app.Activity
import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.api.IDGPay
import com.bratetia.library.pay.api.IPayResultCallback
import com.bratetia.library.pay.core.PayCallbackManager
import org.json.JSONException
import org.json.JSONObject

internal class UPPayProvider : IDGPay {

  override fun platformName(): String {
    return "uppay"
  }

  @Throws(JSONException::class)
  override fun startPay(activity: Activity, payRequest: String, callback: IPayResultCallback) {
    val json = JSONObject(payRequest)
    val tn = json.optString("tn")
    // A missing spId or sysProvider becomes null, tn and seType default to empty strings, and mode
    // falls back to "00". For example, {"tn":"123"} gives a null spId, mode "00" and seType "", so
    // the entry activity uses startPay.
    val spId = if (json.has("spId")) json.optString("spId") else null
    val sysProvider = if (json.has("sysProvider")) json.optString("sysProvider") else null
    val mode = json.optString("mode", "00")
    val seType = json.optString("seType")
    val needCallbackUnify = json.optBoolean("needCallbackUnify", false)

    startUnionPay(activity, spId, sysProvider, tn, mode, seType, needCallbackUnify, callback)
  }

  /**
   * 开启银联支付
   */
  fun startUnionPay(
    activity: Activity,
    spId: String?,
    sysProvider: String?,
    tn: String,
    mode: String,
    seType: String,
    needCallbackUnify: Boolean,
    callback: IPayResultCallback,
  ) {
    // An empty tn fails at once, before any callback is registered or any activity is started.
    if (tn.isEmpty()) {
      callback.onFail(null, "参数tn不可以为空", DGPayCode.FAIL_PARAM_EMPTY.code)
      return
    }

    try {
      // The callback is registered before launch so that the entry activity's result reaches it.
      // If launch throws, the callback gets the failure directly.
      PayCallbackManager.get().setCurrent(callback)
      UPPayEntryActivity.launch(activity, spId, sysProvider, tn, mode, seType, needCallbackUnify)
    } catch (e: Exception) {
      callback.onFail(e)
    }
  }
}
