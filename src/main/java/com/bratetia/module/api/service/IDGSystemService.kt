package com.bratetia.module.api.service

/**
 * Launch source values are the LAUNCH_FROM_* constants, with 0 meaning unknown. setLaunchFrom with
 * no argument records LAUNCH_FROM_MAIN.
 */
interface IDGSystemService {

    /** 首次启动 */
    fun isFirstLaunch(): Boolean

    /** 首次启动来源 - [LAUNCH_FROM_UNKNOWN], [LAUNCH_FROM_MAIN], [LAUNCH_FROM_PUSH], [LAUNCH_FROM_SHARE_H5]  */
    val launchFrom: Int

    /** 设置首次启动来源，默认 [LAUNCH_FROM_MAIN] */
    fun setLaunchFrom(launchFrom: Int = LAUNCH_FROM_MAIN)

    /** sessionId  */
    val sessionId: String

    /** 获取bundle信息, 比如获取包的版本等  */
    val extra: Map<String, Any?>

    /** 安装推广渠道  */
    fun promotionChannel(): String?

    /**
     * 当前环境信息
     * @return 环境信息
     */
    fun environment(): String

    /** 获取版本标识  */
    fun installChannel(): String?

    companion object {
        /** 无 */
        const val LAUNCH_FROM_UNKNOWN = 0

        /** 首页  */
        const val LAUNCH_FROM_MAIN = 1

        /** 推送  */
        const val LAUNCH_FROM_PUSH = 2

        /** 分享朋友圈落地第一次进入  */
        const val LAUNCH_FROM_SHARE_H5 = 3
    }
}
