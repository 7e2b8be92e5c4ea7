package com.bratetia.module.commerce.baichuan.bean

/**
 * baichuanEnvSetup 的参数
 */
class BaichuanEnvironment(
    val syncForTaoke: Boolean? = null,
    val isvCode: String? = null,
    val channelName: String? = null,
    val channelType: String? = null,
    val taokeParams: TaokeParams? = null,
)
