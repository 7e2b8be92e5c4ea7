/*
 * Writes only the tag and the protocol to BLog's debug output; the host and the throwable are
 * ignored.
 */
package com.bratetia.bridge.core.code;

import com.bratetia.bridge.core.interfaces.IJSBLogCallback;
import com.bratetia.bridge.core.utils.BLog;

public class BridgeLogCallback implements IJSBLogCallback {

    @Override
    public void log(String bridgeSourceHost, String tag, String protocol, Throwable throwable) {
        BLog.d(tag, protocol);
    }
}
