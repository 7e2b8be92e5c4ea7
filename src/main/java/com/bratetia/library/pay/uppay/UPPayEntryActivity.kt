/*
 * Runs a UnionPay payment in its own activity and turns the SDK's reply into one
 * PayCallbackManager event. launch packs the order fields into intent extras, onCreate reads them
 * back and calls UPPayAssistEx, and onActivityResult reports the outcome and then finishes. The
 * needCallbackUnify flag chooses the reply shape: without it, every reply goes out as eventSuccess
 * with a code and data map; with it, the result string decides between eventSuccess and eventFail
 * with a DGPayCode.
 */
package com.bratetia.library.pay.uppay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bratetia.library.logger.DGLog
import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.core.PayCallbackManager
import com.unionpay.UPPayAssistEx
import org.json.JSONObject

internal class UPPayEntryActivity : AppCompatActivity() {

  private var needCallback = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DGLog.i("$TAG, union pay onCreate")

    val extras: Bundle? = intent.extras
    val spId = extras?.getString(SP_ID)
    val sysProvider = extras?.getString(SYS_PROVIDE)
    val tn = extras?.getString(PAY_ORDER_STR)
    val mode = extras?.getString(MODE)
    val seType = extras?.getString(SE_TYPE)
    // If the flag is missing, the default is false, so an intent without extras takes the original
    // map-style path.
    needCallback = extras?.getBoolean(NEED_CALLBACK_UNIFY, false) ?: false

    // On recreation the payment is already running; its result arrives through onActivityResult.
    if (savedInstanceState != null) return

    try {
      // A null or empty seType selects the plain startPay call. Any other value is passed to
      // startSEPay as its last argument.
      if (seType.isNullOrEmpty()) {
        UPPayAssistEx.startPay(this, spId, sysProvider, tn, mode)
      } else {
        UPPayAssistEx.startSEPay(this, spId, sysProvider, tn, mode, seType)
      }
    } catch (e: Exception) {
      // If the SDK call fails, the failure is reported and this empty host activity closes at
      // once.
      PayCallbackManager.get().eventFail(e)
      finish()
    }
  }

  override fun onPause() {
    super.onPause()
    DGLog.i("$TAG, union pay onPause")
  }

  override fun onResume() {
    super.onResume()
    DGLog.i("$TAG, union pay onResume")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    DGLog.i("$TAG, union pay onActivityResult")
    super.onActivityResult(requestCode, resultCode, intent)
    // Both values are null when the SDK returns no intent or no extras. They still go into
    // customData instead of being rejected.
    val code = intent?.extras?.getString("pay_result")
    val data = intent?.extras?.getString("result_data")
    val customData = JSONObject(
      mapOf(
        "pay_result" to code,
        "result_data" to data
      )
    )
    // On the original path, any code is sent through eventSuccess, including "fail" and "cancel".
    // The caller has to read the "code" entry itself.
    if (!needCallback) {
      // 原有流程
      PayCallbackManager.get().eventSuccess(
        mutableMapOf(
          "code" to code,
          "data" to data
        )
      )
      finish()
      return
    }
    // Reply mapping: "success" with non-empty data calls eventSuccess(data). "success" with null
    // or empty data, "fail", and any unknown or null code give FAIL_PAY. "cancel" gives
    // FAIL_USER_CANCEL. Every failure carries customData.
    when (code) {
      "success" -> {
        if (data.isNullOrEmpty()) {
          PayCallbackManager.get().eventFail("回调成功但结果为空", DGPayCode.FAIL_PAY.code, customData)
        } else {
          PayCallbackManager.get().eventSuccess(data)
        }
      }

      "fail" -> {
        // 支付失败！
        PayCallbackManager.get().eventFail(DGPayCode.FAIL_PAY.msg, DGPayCode.FAIL_PAY.code, customData)
      }

      "cancel" -> {
        // 用户取消了支付
        PayCallbackManager.get().eventFail(DGPayCode.FAIL_USER_CANCEL.msg, DGPayCode.FAIL_USER_CANCEL.code, customData)
      }

      else -> {
        // 支付失败
        PayCallbackManager.get().eventFail("未知回调结果标识", DGPayCode.FAIL_PAY.code, customData)
      }
    }

    finish()
  }

  companion object {

    private const val TAG = "UPPayEntryActivity"
    private const val SP_ID = "spId"
    private const val SYS_PROVIDE = "sysProvider"
    private const val PAY_ORDER_STR = "payOrderStr"
    private const val MODE = "mode"
    private const val SE_TYPE = "seType"
    private const val NEED_CALLBACK_UNIFY = "needCallbackUnify"

    /**
     * Any string may be null and is read back as null in onCreate. needCallbackUnify defaults to
     * false, which keeps the original reply shape.
     */
    fun launch(
      activity: Activity,
      spId: String?,
      sys: String?,
      payOrderStr: String?,
      mode: String?,
      seType: String?,
      needCallbackUnify: Boolean = false,
    ) {
      val intent = Bundle().apply {
        putString(SP_ID, spId)
        putString(SYS_PROVIDE, sys)
        putString(PAY_ORDER_STR, payOrderStr)
        putString(MODE, mode)
        putString(SE_TYPE, seType)
        putBoolean(NEED_CALLBACK_UNIFY, needCallbackUnify)
      }
      launchWithBundle(activity, intent)
    }

    private fun launchWithBundle(activity: Activity, intentExtras: Bundle?) {
      // The activity is started with startActivity, not for a result, so the caller's activity
      // receives nothing back. Results reach the caller only through PayCallbackManager.
      activity.startActivity(Intent(activity, UPPayEntryActivity::class.java).apply {
        putExtras(intentExtras)
      })
    }
  }
}
