package com.vivo.healthservice.kit.bean.event;

import android.os.Bundle;

/**
 * An event sent to the health service: its type and its data.
 */
public final class HeathKitEvent {
    private final String eventType;
    private final Bundle eventData;

    public HeathKitEvent(String eventType, Bundle eventData) {
        this.eventType = eventType;
        this.eventData = eventData;
    }

    public String getEventType() {
        return eventType;
    }

    public Bundle getEventData() {
        return eventData;
    }
}
