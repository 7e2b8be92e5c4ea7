/*
 * Immutable result of a bridge call: a success flag, a code, a message and optional data.
 * Instances come only from the static factories, because the constructor is private. Success
 * factories default to code 0 and message "success". Failure factories default to "fail" and take
 * a caller's code or the fixed param and inner error codes.
 */
package com.bratetia.bridge.api;

import androidx.annotation.Nullable;

/**
 * 接口调用Resp
 */
public final class JSFunctionResp {

    public static final int CODE_SUCCESS = 0;

    /**
     * The codes are offsets from CODE_SUCCESS: unsupported is 10004, inner error 10005 and param
     * error 10001.
     */
    public static final int CODE_UNSUPPORTED = CODE_SUCCESS + 10004;

    public static final int CODE_INNER_ERROR = CODE_SUCCESS + 10005;

    public static final int CODE_PARAM_ERROR = CODE_SUCCESS + 10001;

    public static final String MSG_FAIL = "fail";

    public static final String MSG_SUCCESS = "success";
    private final boolean success;
    private final int code;
    private final String msg;
    private final Object data;

    private JSFunctionResp(boolean success, int code, String msg, Object result) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.data = result;
    }

    public static JSFunctionResp fail(int errCode) {
        return fail(errCode, MSG_FAIL);
    }

    public static JSFunctionResp success() {
        return success(null);
    }

    public static JSFunctionResp fail(int errCode, @Nullable String errMsg) {
        return fail(errCode, errMsg, null);
    }

    public static JSFunctionResp success(@Nullable Object successData) {
        return success(CODE_SUCCESS, successData);
    }

    /**
     * A failure can still carry a data object.
     */
    public static JSFunctionResp fail(int errCode, @Nullable String errMsg, @Nullable Object successData) {
        return new JSFunctionResp(false, errCode, errMsg, successData);
    }

    public static JSFunctionResp success(int code, @Nullable Object successData) {
        return success(code, MSG_SUCCESS, successData);
    }

    /**
     * The success flag and the code are independent, so a success may carry a non-zero code;
     * errMsg is stored as msg.
     */
    public static JSFunctionResp success(int code, @Nullable String errMsg, @Nullable Object successData) {
        return new JSFunctionResp(true, code, errMsg, successData);
    }

    public static JSFunctionResp innerFail(@Nullable String errMsg) {
        return fail(CODE_INNER_ERROR, errMsg);
    }

    public static JSFunctionResp paramFail(@Nullable String errMsg) {
        return fail(CODE_PARAM_ERROR, errMsg);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
