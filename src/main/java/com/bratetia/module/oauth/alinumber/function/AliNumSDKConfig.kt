package com.bratetia.module.oauth.alinumber.function

/**
 * 阿里号码认证的配置（配置服务 "aliNumSDK"）：SDK 密钥、隐私协议与协议页的 action
 */
data class AliNumSDKConfig(
    val authSDKInfo: String? = null,
    val privacy: DGAliNumPrivacyTotal? = null,
    val setProtocolAction: String? = null
)

/**
 * 一条应用隐私协议：名称、链接和与下一条之间的连接文字
 */
data class DGAliNumAppPrivacy(
    val name: String = "",
    val link: String = "",
    val connectText: String = ""
)
