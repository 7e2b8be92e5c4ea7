/*
 * Assembles CallResult objects from a code, an optional message and optional data; every overload
 * funnels into the four-argument builder, and message supplies the text whenever none is given.
 */
package com.vivo.healthservice.kit.utils;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;

/**
 * Builds the CallResult handed to an OnCallback; a result built from a code alone carries the
 * code's message.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    public static <T> CallResult<T> buildResult(int code) {
        // For example, buildResult(-147) gives code -147, message "health service not connected"
        // and null data.
        return buildResult(code, message(code), null);
    }

    public static <T> CallResult<T> buildResult(int code, String msg) {
        return buildResult(code, msg, null);
    }

    /**
     * Data goes with the code's default message, so data returned with code 100 carries the
     * message "success".
     */
    public static <T> CallResult<T> buildResult(int code, T data) {
        return buildResult(code, message(code), data);
    }

    public static <T> CallResult<T> buildResult(int code, String msg, T data) {
        CallResult<T> result = new CallResult<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }

    /**
     * A new request stamped with the kit version.
     */
    public static RequestData getRequestData() {
        return new RequestData();
    }

    private static String message(int code) {
        switch (code) {
            case 100:
                return "success";
            case -120:
                return "health manager ipc error";
            case -121:
                return "data manager ipc error";
            case -122:
                return "remote exception";
            case -140:
                return "request data too large";
            case -142:
                return "param is null";
            case -147:
                return "health service not connected";
            // Codes outside the table still get a message, for example -1 becomes "error code -1",
            // so msg is never null on the code-only paths.
            default:
                return "error code " + code;
        }
    }
}
