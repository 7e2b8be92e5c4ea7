package com.bratetia.library.oauth

/**
 * 各授权平台参数的基类
 */
open class BaseAuthParam
