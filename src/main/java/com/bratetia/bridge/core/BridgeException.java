/*
 * Unchecked exception for bridge function failures. Along with the usual message and optional
 * cause, it carries one of the codes below, the native function name and the raw parameter text.
 */
package com.bratetia.bridge.core;

/**
 * BridgeException对象
 *
 */
public final class BridgeException extends RuntimeException {

    public final static int UNKNOWN_ERROR = 0; // 未知异常
    public final static int UNSUPPORTED = 1; // 不支持的功能
    public final static int INVOKE_ERROR = 2; // 调用错误
    public final static int PARAM_ERROR = 3; // 参数错误，无法分析
    public final static int FUNC_INTERCEPTED = 4; // 函数被拦截器阻挡

    /**
     * The code is expected to be one of the constants above, but neither constructor checks it.
     */
    public final int errCode; // 错误Code
    public final String funName; // native function
    public final String param;

    public BridgeException(int errCode, String message, String funcName, String param) {
        super(message);
        this.errCode = errCode;
        this.funName = funcName;
        this.param = param;
    }

    public BridgeException(int errCode, String message, Throwable cause, String funcName, String param) {
        super(message, cause);
        this.errCode = errCode;
        this.funName = funcName;
        this.param = param;
    }
}
