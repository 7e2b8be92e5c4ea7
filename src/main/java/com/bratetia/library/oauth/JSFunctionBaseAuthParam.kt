package com.bratetia.library.oauth

/**
 * 授权类 JS 函数的入参：action（auth / authRequest / getVersion / quit）与平台参数 data
 */
class JSFunctionBaseAuthParam<T : BaseAuthParam> {
    var action: String? = null
    var data: T? = null
}
