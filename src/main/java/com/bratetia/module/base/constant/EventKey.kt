/*
 * String keys naming bridge events about authentication, shared storage and the home page; each
 * value is its constant's name in lowercase.
 */
package com.bratetia.module.base.constant

object EventKey {
  /** 桥接相关 */
  const val BRIDGE_AUTH_LOGIN = "bridge_auth_login" // 登录
  const val BRIDGE_AUTH_LOGOUT = "bridge_auth_logout" // 登出
  const val BRIDGE_APP_SHARED_DATA_CHANGE = "bridge_app_shared_data_change" // 物理隔离存储发生变化
  const val BRIDGE_HOME_SWITCH_TAB = "bridge_home_switch_tab" // 切换 tab
  const val BRIDGE_HOME_BUBBLE = "bridge_home_bubble" // 气泡悬浮球气泡数量
  const val BRIDGE_HOME_PAGE_CONFIG = "bridge_home_page_config" // 首页配置更新
}
