/*
 * Lets the page lock the container activity's orientation. The "orientation" string is mapped to
 * an ActivityInfo constant, which is applied only when the source context is a
 * BridgeContainerActivity. Empty or unknown values are reported as failures.
 */
package com.bratetia.function.page

import android.content.pm.ActivityInfo

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.module.bridge.view.BridgeContainerActivity

import org.json.JSONObject

class SetupScreenOrientationFunction : BridgeFunction<JSONObject>() {
	override fun run(source: IBridgeSource, param: JSONObject): JSFunctionResp {
		val targetOrientation = param.optString("orientation")
		if (targetOrientation.isEmpty()) {
			return JSFunctionResp.fail(
				DGBridgeCode.NON_EMPTY_PARAMETER.errCode,
				"orientation不可为空"
			)
		}
		// The value -1 marks an unsupported string. For example, "landscape" without a side falls
		// into else and returns the INNER_ERROR failure below.
		val orientation = when (targetOrientation) {
			"portrait" -> {
				// portrait，竖屏
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			}
			"landscape-left" -> {
				// landscape-left， 横屏（逆时针）
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			}
			"landscape-right" -> {
				// landscape-right，横屏（顺时针）
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
			}
			else -> {
				// 不予支持
				-1
			}
		}
		if (orientation != -1) {
			val context = source.context()
			// When the context is not a BridgeContainerActivity, nothing is changed, yet the call
			// still falls through to success.
			if (context is BridgeContainerActivity) {
				context.mAutoOrientationChange = false;
				context.requestedOrientation = orientation
			}
		} else {
			return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.errCode, "不支持：$targetOrientation")
		}
		return JSFunctionResp.success()
	}

	override fun funcName() = "setupScreenOrientation"
}
