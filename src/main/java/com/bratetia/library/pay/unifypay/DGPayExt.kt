/*
 * Extension functions on DGPayManager that route return events from WeChat and Alipay back into
 * the payment flow. WeChat responses go to PayClient's response handler. The Alipay intent is
 * turned into a result map and delivered through PayCallbackManager, which clears the registered
 * callback.
 */
package com.bratetia.library.pay.unifypay

import android.content.Context
import android.content.Intent
import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.core.PayCallbackManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import db.PayClient
import java.util.HashMap

fun DGPayManager.onUnifyWXPayResultListener(
    context: Context,
    baseResp: BaseResp?
) {
    baseResp?.let {
        // only responses of type 19 are handed to the pay client
        if (baseResp.type == 19) {
            PayClient.getInstance(context).getWxResponseHandler().handleResponse(context, baseResp)
        }

    }
}

fun DGPayManager.onUnifyALIPayResultListener(
    intent: Intent?
) {
    try {
        var resultCode: String? = null
        var resultInfo: String? = null
        // Both branches report success, even when data is missing; for example, a URI with
        // errCode=X and errStr=Y yields {resultCode=X, resultInfo=Y}, and absent parameters become
        // null.
        intent?.data?.also {
            resultCode = it.getQueryParameter("errCode")
            resultInfo = it.getQueryParameter("errStr")
            val result = HashMap<String, String?>()
            result["resultCode"] = resultCode
            result["resultInfo"] = resultInfo
            PayCallbackManager.get().eventSuccess(result)
            return
        } ?: run {
            val result = HashMap<String, String?>()
            result["resultCode"] = DGPayCode.FAIL_INNER_ERROR.code.toString()
            result["resultInfo"] = "数据返回为空"
            PayCallbackManager.get().eventSuccess(result)
            return
        }
    } catch (err: Exception) {
        // If the callback's onSuccess throws, resetCurrent has not yet run, so this failure
        // reaches the same callback.
        PayCallbackManager.get()
            .eventFail(err, DGPayCode.FAIL_INNER_ERROR.msg, DGPayCode.FAIL_INNER_ERROR.code)
    }
}
