package com.bratetia.bridge.core.interfaces;

public interface IJSBLogCallback {

    /**
     * @param tag     log tags
     * @param type    log level
     * @param message log content
     */
    void log(String tag, String type, String message, Throwable throwable);

}
