/*
 * Bridges screenshot detection to the page as an "onScreenshot" event. The first run registers a
 * lifecycle callback on the source and creates a ScreenshotDetector whose listener fires that
 * event. The callback then stops listening on stop, resumes it on resume and drops the detector on
 * destroy.
 */
package com.bratetia.function.page

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback
import com.bratetia.bridge.api.JSEventFunction
import com.bratetia.bridge.api.JSFunctionResp

import org.json.JSONObject

class ScreenshotFunction : JSEventFunction<JSONObject>() {

	private var mBridgeSourceLifecycleCallback: IBridgeSourceLifecycleCallback? = null
	private var mScreenshotObserver: ScreenshotDetector? = null

	override fun run(
		source: IBridgeSource,
		param: Event<JSONObject>
	): JSFunctionResp? {
		// The null check means the lifecycle callback is registered once per function instance,
		// and later runs reuse it.
		if (mBridgeSourceLifecycleCallback == null) {
			mBridgeSourceLifecycleCallback = object : IBridgeSourceLifecycleCallback.Impl() {
				override fun onDestroy(source: IBridgeSource) {
					super.onDestroy(source)
					// Clearing the detector lets a later run build a fresh one for the current
					// source.
					mScreenshotObserver = null
				}

				override fun onResume(source: IBridgeSource, msg: Any?) {
					super.onResume(source, msg)
					mScreenshotObserver?.startListening()
				}

				override fun onStop(source: IBridgeSource) {
					super.onStop(source)
					mScreenshotObserver?.stopListening()
				}
			}
			source.uiController().registerSourceLifecycleCallback(mBridgeSourceLifecycleCallback!!)
		}
		// A detector is only created when none exists, so repeated calls do not stack listeners or
		// fire duplicate events.
		if (mScreenshotObserver == null) {
			mScreenshotObserver = ScreenshotDetector(source.context()).apply {
				setListener {
					source.eventController().fireEvent(source, "onScreenshot", null, true)
				}
				startListening()
			}
		}

		return super.run(source, param)
	}

	override fun funcName() = "onScreenshot"
}
