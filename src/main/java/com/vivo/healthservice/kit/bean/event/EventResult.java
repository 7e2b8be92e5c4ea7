package com.vivo.healthservice.kit.bean.event;

import android.os.Bundle;

/**
 * The health service's answer to an event: its data.
 */
public final class EventResult {
    private final Bundle resultData;

    public EventResult(Bundle resultData) {
        this.resultData = resultData;
    }

    public Bundle getResultData() {
        return resultData;
    }

    @Override
    public String toString() {
        return "EventResult{resultData=" + resultData + '}';
    }
}
