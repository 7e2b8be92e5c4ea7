/*
 * Exposes the JS bridge function baichuanInit, which initialises the Alibc trade SDK with the
 * application and reports the outcome through TradeInitCallback wrapping the JS callback.
 */
package com.bratetia.module.commerce.baichuan

import android.app.Application

import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase

import org.json.JSONObject

class BaichuanInitFunction: JSFunctionBase<JSONObject>() {

  override fun funcName(): String {
    return "baichuanInit"
  }

  override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
    super.run(source, param, callback)
    AlibcTradeSDK.init(source.context().applicationContext as Application,
      TradeInitCallback(callback),
      AlibcTradeSDK.InitStrategy.INIT)
  }
}
