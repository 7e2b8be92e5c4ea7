/*
 * Implements the baichuanOpen JS bridge function, which opens an item page, shop page or URL
 * through the Alibc trade SDK. run maps the JS parameter bean onto the SDK's show and taoke
 * parameters, then picks a target by which fields are non-empty and calls one of the three open
 * methods. Each open method first posts a success report to the JS callback on the main-thread
 * handler 1000 ms later. It then calls the SDK with a callback object that receives this function.
 */
package com.bratetia.module.commerce.baichuan

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.alibaba.baichuan.android.trade.page.AlibcShopPage
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.module.commerce.baichuan.bean.BaichuanOpenParam

class BaichuanOpenFunction : JSFunctionBase<BaichuanOpenParam>() {

  // 使用主线程
  val handler = Handler(Looper.getMainLooper())

  override fun funcName(): String {
    return "baichuanOpen"
  }

  override fun run(source: IBridgeSource, param: BaichuanOpenParam, callback: IJSFunctionCallback) {
    super.run(source, param, callback)
    println("run: ${param.itemId}")
    val showParam = AlibcShowParams()
    // Compared with lowercase enum names, so only "auto" and "native" match; "Native" or any other
    // value falls back to Auto.
    showParam.openType = when (param.showParams.openType) {
      OpenType.Auto.name.lowercase() -> OpenType.Auto
      OpenType.Native.name.lowercase() -> OpenType.Native
      else -> OpenType.Auto
    }
    // Only tmall is kept; any other client type becomes taobao.
    showParam.clientType = when (param.showParams.clientType) {
      "tmall" -> "tmall"
      "taobao" -> "taobao"
      else -> "taobao"
    }
    showParam.backUrl = param.showParams.backUrl
    // Matched case-sensitively; an unknown or missing mode gives AlibcNativeFailModeNONE.
    showParam.nativeOpenFailedMode = when (param.showParams.nativeOpenFailedMode) {
      "JumpH5" -> AlibcFailModeType.AlibcNativeFailModeJumpH5
      "JumpDOWNLOAD" -> AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD
      "JumpBROWER" -> AlibcFailModeType.AlibcNativeFailModeJumpBROWER
      else -> AlibcFailModeType.AlibcNativeFailModeNONE
    }

    // Stays null when the JS side sends no taokeParams; otherwise fields are copied one by one,
    // and extraParams only when present.
    var taokeParam: AlibcTaokeParams? = null
    param.taokeParams?.also {
      taokeParam = AlibcTaokeParams("", "", "")
      taokeParam!!.pid = it.pid
      taokeParam!!.unionId = it.unionId
      taokeParam!!.subPid = it.subPid
      taokeParam!!.adzoneid = it.adzoneId
      it.extraParams?.also { params -> taokeParam!!.setExtraParams(params) }
    }

    when {
      // bizCode takes priority over url, and itemId over shopId. For example, a bizCode with both
      // ids empty fails even when url is given, because the url branch is never reached.
      param.bizCode.isNotEmpty() -> {
        if (param.itemId.isNotEmpty()) {
          openItemPage(showParam, taokeParam, source, callback, param)
        } else if (param.shopId.isNotEmpty()) {
          openShopPage(showParam, taokeParam, source, callback, param)
        } else {
          callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "shopId或者itemId不可以同时为空")
        }
      }
      param.url.isNotEmpty() -> {
        openUrlPage(showParam, taokeParam, source, callback, param)
      }
      else -> {
        callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "bizCode或者url不可以同时为空")
      }
    }
  }

  /**
   * 以商品详情页的形式打开
   */
  fun openItemPage(
    showParams: AlibcShowParams,
    taokeParam: AlibcTaokeParams?,
    source: IBridgeSource,
    callback: IJSFunctionCallback,
    param: BaichuanOpenParam
  ) {
    // Success is reported to JS 1000 ms after the open call, on the main thread. It is queued
    // before the call, so a failure that the SDK reports at once, inside the call, still clears
    // it from the handler.
    handler.postDelayed({
      runSuccessForDetail(callback)
    }, 1000)
    // Requires the bridge source's context to be an Activity; any other context makes this cast
    // throw after the success report is already queued.
    AlibcTrade.openByBizCode(
      source.context() as Activity,
      AlibcDetailPage(param.itemId),
      null,
      WebViewClient(),
      WebChromeClient(),
      param.bizCode,
      showParams,
      taokeParam,
      param.showParams.trackParams,
      OpenPageCallback(callback, this)
    )
  }

  /**
   * 以店铺详情页的形式打开
   */
  fun openShopPage(
    showParams: AlibcShowParams,
    taokeParam: AlibcTaokeParams?,
    source: IBridgeSource,
    callback: IJSFunctionCallback,
    param: BaichuanOpenParam
  ) {
    // Same fixed 1000 ms success report as the item page, queued before the call.
    handler.postDelayed({
      runSuccessForShop(callback)
    }, 1000)
    // Unlike the item page, the shop page passes its result to OpenDetailCallback, which also
    // receives the whole param.
    AlibcTrade.openByBizCode(
      source.context() as Activity,
      AlibcShopPage(param.shopId),
      null,
      WebViewClient(),
      WebChromeClient(),
      param.bizCode,
      showParams,
      taokeParam,
      param.showParams.trackParams,
      OpenDetailCallback(callback, this, param)
    )
  }

  /**
   * 以网页的形式打开、地址为外连的时候传入的参数
   */
  fun openUrlPage(
    alibcShowParams: AlibcShowParams,
    taokeParams: AlibcTaokeParams?,
    bridgeSource: IBridgeSource,
    callback: IJSFunctionCallback,
    param: BaichuanOpenParam
  ) {
    // The URL path queues the same 1000 ms success report before calling the SDK.
    handler.postDelayed({
      runSuccessForUrl(callback)
    }, 1000)
    // Opens param.url under param.identity; bizCode is not used on this path, and the result goes
    // to SilentTradeCallback.
    AlibcTrade.openByUrl(
      bridgeSource.context() as Activity,
      param.identity,
      param.url,
      null,
      WebViewClient(),
      WebChromeClient(),
      alibcShowParams,
      taokeParams,
      param.showParams.trackParams,
      SilentTradeCallback(callback, this)
    )
  }

  /**
   * The three helpers behave the same: each only calls onSuccess on the given callback.
   */
  companion object {

    fun runSuccessForDetail(callback: IJSFunctionCallback) {
      callback.onSuccess()
    }

    fun runSuccessForShop(callback: IJSFunctionCallback) {
      callback.onSuccess()
    }

    fun runSuccessForUrl(callback: IJSFunctionCallback) {
      callback.onSuccess()
    }
  }
}
