/*
 * Error codes and default messages that bridge functions pass to onFail or JSFunctionResp.fail.
 * The codes run in order from 10001 to 10015. Some callers send errMsg as it is, while others pass
 * their own message.
 */
package com.bratetia.function

/**
 * JS 函数失败时回给页面的错误码（与 JSFunctionResp 的 10001 / 10004 / 10005 一致）
 */
enum class DGBridgeCode(val errCode: Int, val errMsg: String) {
    INVALID_PARAMETER_TYPE(10001, "参数类型错误"),
    NON_EMPTY_PARAMETER(10002, "参数不可为空"),
    PARAMETER_RANGE_ERROR(10003, "参数超出范围"),
    FUNCTION_NOT_EXISTS(10004, "功能不存在"),
    INNER_ERROR(10005, "内部错误"),
    USER_CANCEL(10006, "用户取消"),
    PERMISSION_DENIED(10007, "权限被拒绝"),
    APP_NO_INSTALL(10008, "应用未安装"),
    THREAD_APP_ERROR(10009, "第三方应用异常"),
    DATA_DOES_NOT_EXIST(10010, "数据不存在"),
    FAILED_TO_LOAD_RESOURCE(10011, "资源加载失败"),
    THIRD_PARTY_APP_ERROR(10012, "第三方应用错误"),
    FUNCTION_NOT_IMPL(10013, "功能未实现"),
    LAUNCH_THIRD_PARTY_APP_FAILED(10014, "打开第三方应用失败"),
    DUPLICATE_VALUES(10015, "值已存在"),
}
