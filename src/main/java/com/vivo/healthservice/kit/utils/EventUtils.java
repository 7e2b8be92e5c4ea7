/*
 * Converts kit events into Bundles for transport, and reply Bundles into EventResult objects, with
 * both directions accepting null input.
 */
package com.vivo.healthservice.kit.utils;

import android.os.Bundle;

import com.vivo.healthservice.kit.bean.event.EventResult;
import com.vivo.healthservice.kit.bean.event.HeathKitEvent;

/**
 * Events travel as bundles: the type under key_event_type, the data under key_event_params.
 */
public final class EventUtils {

    private EventUtils() {
    }

    public static Bundle eventToBundle(HeathKitEvent event) {
        Bundle bundle = new Bundle();
        // A null event still yields an empty Bundle, never null, so callers can pass the result on
        // directly.
        if (event != null) {
            bundle.putString("key_event_type", event.getEventType());
            bundle.putBundle("key_event_params", event.getEventData());
        }
        return bundle;
    }

    public static EventResult bundleToEventResult(Bundle bundle) {
        // Null in gives null out, rather than a result that wraps nothing.
        return bundle == null ? null : new EventResult(bundle);
    }
}
