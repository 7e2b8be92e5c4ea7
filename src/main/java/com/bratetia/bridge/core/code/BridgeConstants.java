/*
 * String constants shared across the bridge: core names for the bridge call, the event bus and the
 * bridge and runtime objects, plus the source keys.
 */
package com.bratetia.bridge.core.code;

public interface BridgeConstants {
    interface CoreConstants {
        String VERSION = "1.2.0";
        String BRIDGE_CALL = "dgBridgeCall";
        String EVENT_BUS = "eventBus";
        String BRIDGE_OBJECT = "dgBridge";
        String RUNTIME_OBJECT = "dgRuntime";
        String NAMESPACE = "bratetia";
    }

    interface SourceKeys {
        String SOURCE_TYPE = "_BRIDGE_SOURCE_TYPE";
        String USER_AGENT_TAG = "_BRIDGE_USER_AGENT_TAG";
    }
}
