/*
 * Forwards a page resume to JS as an "onPageResume" event carrying the resume params. The first
 * run builds one resume callback; every run registers that callback on its calling source and then
 * returns the base run's response.
 */
package com.bratetia.function.lifecycle;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionResp;

import java.util.HashMap;

import org.json.JSONObject;

public class PageResumeFunction extends JSEventFunction<JSONObject> {
	private IBridgeSourceLifecycleCallback resumeCallback;

	@Override
	public String funcName() {
		return "onPageResume";
	}

	@Override
	public JSFunctionResp run(IBridgeSource source, Event<JSONObject> event) {
		// Built once per instance with no lock; later calls register this same object on their own
		// sources.
		if (resumeCallback == null) {
			resumeCallback = new IBridgeSourceLifecycleCallback.Impl() {
				// Null params are replaced by an empty HashMap, so createMapEventData is never
				// handed null.
				@Override
				public void onResume(IBridgeSource resumedSource, Object params) {
					// fires on the source that first registered this callback
					source.eventController().fireEvent(source, funcName(),
							JSEventFunction.createMapEventData(params == null ? new HashMap<>() : params), true);
				}
			};
		}
		// Registered again on every run, even from the same source.
		source.uiController().registerSourceLifecycleCallback(resumeCallback);
		return super.run(source, event);
	}

}
