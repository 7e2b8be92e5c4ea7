/*
 * Invisible activity that receives the Alipay mini-program return intent, forwards it to the
 * result handler and closes at once.
 */
package com.bratetia.library.pay.unifypay

import android.app.Activity
import android.os.Bundle
import com.bratetia.library.pay.api.DGPayManager

open class AlipayMiniProgramCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DGPayManager.onUnifyALIPayResultListener(intent)
        finish()
    }
}
