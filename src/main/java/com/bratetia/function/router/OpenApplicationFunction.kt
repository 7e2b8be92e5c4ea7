/*
 * Opens an external app from a URL. Empty URLs fail. URLs the config service flags as intercepted
 * fail with PERMISSION_DENIED, optionally after showing the URL in a bridge page. Any other URL is
 * launched as an ACTION_VIEW intent, and the outcome is reported through the callback.
 */
package com.bratetia.function.router

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.common.DGBridgeModule

import org.json.JSONObject

/**
 * 通过 url 打开第三方应用
 * 1. 检查 url 拦截
 * 2. 被拦截时可使用host页面作为容器进行兜底页面显示
 */
class OpenApplicationFunction : BridgeFunction<JSONObject>() {

	override fun funcName() = "openApplication"

	override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
		super.run(source, param, callback)
		val url = param.optString("url")
		if (url.isNullOrEmpty()) {
			callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url 不可以为空")
			return
		}
		val context = source.context()
		val configService = DGServiceManager.get(IDGConfigService::class.java)
		// A missing config service gives null, which is not equal to true, so the URL is then not
		// treated as intercepted.
		if (configService?.isInterceptUrl(url) == true) {
			// The fallback page reuses the bridge container with the same source host, and the
			// call still reports failure afterwards.
			if (param.optBoolean("showErrorPage")) {
				DGBridgeModule.startBridgeActivity(
					source.context(),
					url,
					null,
					source.sourceHost()
				)
			}
			callback.onFail(DGBridgeCode.PERMISSION_DENIED.errCode, "未授权的第三方应用，请联系工作人员")
			return
		}
		try {
			val uri = Uri.parse(url)
			val intent = Intent(Intent.ACTION_VIEW, uri)
			// NEW_TASK lets startActivity work even when the source context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(intent)
			callback.onSuccess()
		} catch (e: Exception) {
			// ActivityNotFoundException means no installed app handles the URI, which is reported
			// as APP_NO_INSTALL. Any other exception becomes INNER_ERROR with the exception
			// attached.
			if (e is ActivityNotFoundException) { // 没有能处理该 url 的应用
				callback.onFail(
					DGBridgeCode.APP_NO_INSTALL.errCode,
					DGBridgeCode.APP_NO_INSTALL.errMsg
				)
				return
			}
			callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "跳转失败，请联系工作人员", e)
		}
	}

}
