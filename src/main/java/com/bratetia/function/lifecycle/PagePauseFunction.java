/*
 * Forwards a page pause to JS as an "onPagePause" event with no data. The first run builds one
 * pause callback; every run registers that callback on its calling source and then returns the
 * base run's response.
 */
package com.bratetia.function.lifecycle;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionResp;

import org.json.JSONObject;

public class PagePauseFunction extends JSEventFunction<JSONObject> {
	private IBridgeSourceLifecycleCallback pauseCallback;

	@Override
	public String funcName() {
		return "onPagePause";
	}

	@Override
	public JSFunctionResp run(IBridgeSource source, Event<JSONObject> event) {
		// Built once per instance with no lock; later calls register this same object on their own
		// sources.
		if (pauseCallback == null) {
			pauseCallback = new IBridgeSourceLifecycleCallback.Impl() {
				@Override
				public void onPause(IBridgeSource pausedSource) {
					// fires on the source that first registered this callback
					source.eventController().fireEvent(source, funcName(), null, true);
				}
			};
		}
		// Registered again on every run, even from the same source.
		source.uiController().registerSourceLifecycleCallback(pauseCallback);
		return super.run(source, event);
	}

}
