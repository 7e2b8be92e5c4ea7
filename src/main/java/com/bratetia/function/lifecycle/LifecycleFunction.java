/*
 * Turns the hosting page's lifecycle callbacks into "onPageLifecycle" events for that page. When
 * the page calls the function, run registers one shared callback object with the source's UI
 * controller and then continues with JSEventFunction's own handling. After that, each start,
 * resume, pause, stop and destroy callback fires the event. The data argument of resume is
 * ignored.
 */
package com.bratetia.function.lifecycle;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionResp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fires "onPageLifecycle" on the page whose life cycle changes, with lifecycle = start, resume, pause,
 * stop or destroy.
 */
public class LifecycleFunction extends JSEventFunction<JSONObject> {

	private final IBridgeSourceLifecycleCallback lifecycleCallback = new IBridgeSourceLifecycleCallback.Impl() {
		@Override
		public void onStart(IBridgeSource source) {
			fire(source, "start");
		}

		@Override
		public void onResume(IBridgeSource source, Object data) {
			fire(source, "resume");
		}

		@Override
		public void onPause(IBridgeSource source) {
			fire(source, "pause");
		}

		@Override
		public void onStop(IBridgeSource source) {
			fire(source, "stop");
		}

		@Override
		public void onDestroy(IBridgeSource source) {
			fire(source, "destroy");
		}
	};

	@Override
	public String funcName() {
		return "onPageLifecycle";
	}

	@Override
	public JSFunctionResp run(IBridgeSource source, Event<JSONObject> event) {
		// The same lifecycleCallback instance is passed on every call.
		source.uiController().registerSourceLifecycleCallback(lifecycleCallback);
		return super.run(source, event);
	}

	private void fire(IBridgeSource source, String lifecycle) {
		// A new map is built for each event and wrapped by createMapEventData, e.g. {lifecycle:
		// "pause"}.
		Map<String, Object> params = new HashMap<>();
		params.put("lifecycle", lifecycle);
		source.eventController().fireEvent(source, funcName(), JSEventFunction.createMapEventData(params), true);
	}
}
