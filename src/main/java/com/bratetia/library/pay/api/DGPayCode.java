package com.bratetia.library.pay.api;

/**
 * 支付结果码
 */
public enum DGPayCode {
    SUCCESS(0, "成功"),
    FAIL_INNER_ERROR(90001, "内部错误"),
    FAIL_PAY_CHANNEL_NOT_IMPL(90002, "支付渠道未实现"),
    FAIL_PARAM_EMPTY(90003, "参数不可为空"),
    FAIL_SDK_VERSION_NOT_SUPPORT(90004, "SDK版本不支持"),
    FAIL_PAY(90005, "支付失败"),
    FAIL_USER_CANCEL(90006, "用户取消支付");

    private final int code;
    private final String msg;

    DGPayCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
