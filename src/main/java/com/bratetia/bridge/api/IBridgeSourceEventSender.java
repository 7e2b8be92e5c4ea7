/*
 * Sends a named event with optional data; either may be null.
 */
package com.bratetia.bridge.api;

import androidx.annotation.Nullable;

public interface IBridgeSourceEventSender {

    void send(@Nullable String eventName, @Nullable Object eventData);

}
