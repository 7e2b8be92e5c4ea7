package com.bratetia.module.base.constant

/** 清单文件中 meta-data key 常量 */
object MetaDataKey {
  /** 离线包资源版本 */
  const val BRIDGE_API_VERSION = "BRIDGE_API_VERSION"

  /** 离线包 webkit 类型 */
  const val BRIDGE_WEB_KIT_TYPE = "BRIDGE_WEB_KIT_TYPE"

  /** 离线包 user agent 标记 */
  const val BRIDGE_USER_AGENT_TAG = "BRIDGE_USER_AGENT_TAG"

  /** APP 的 scheme，可通过 scheme 打开 APP */
  const val DG_APP_SCHEME = "DG_APP_SCHEME"
}
