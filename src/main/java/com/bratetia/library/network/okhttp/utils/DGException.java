package com.bratetia.library.network.okhttp.utils;

/**
 * A failed request: the HTTP status, or -1 when no response came.
 */
public class DGException extends Exception {
    private final int code;

    public DGException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
