package com.bratetia.module.base.constant

/**
 * Keys for persisted data. Changing a value leaves data saved under the old key unread, which
 * behaves as if it were never stored.
 */
object StorageKey {

  /**
   * Storage file names, kept apart from the entry keys. Renaming one abandons the earlier file's
   * contents.
   */
  object Name {
    /** 应用配置信息 */
    const val DG_SHARE_DATA = "dg_share_data_file"

    /** 当前用户信息 */
    const val DG_IM_USER_DATA = "dg_im_user_data"
  }

  /** APP 环境切换 */
  const val APP_CURRENT_ENVIRONMENT = "dev_app_current_environment"

  /** 是否使用 x5 内核 */
  const val APP_USE_X5_WEBKIT = "dev_app_use_x5_webkit"

  /** 全局配置 */
  const val APP_GLOBAL_CONFIG = "app_global_config"

  /** 桌面 Widget 刷新时间 */
  const val WIDGET_REFRESH_TIME = "widget_refresh_time"

  /** TIM 会话页面标题 */
  const val CHAT_IM_TITLE = "chat_im_title"

  /** 登陆信息 */
  const val CHAT_IM_LOGIN_INFO = "chat_im_login_info"

  /** 首页动态配置，以字符串存储. buoys|tabs|topMenus */
  const val HOME_PAGE_CONFIG = "home_page_config"

  /** 离线包管理配置 */
  const val LAUNCHER_CONFIG = "launcher_config"

  /** yss-client-ykm-widget API文件 */
  const val BRIDGE_YSS_YKM_WIDGET_API = "yss_ykm_widget_api"

  /** yss-client-widget API文件 */
  const val BRIDGE_YSS_WIDGET_API = "yss_widget_api"

  /** yss-client-yssm-widget API文件 */
  const val BRIDGE_YSS_YSSM_WIDGET_API = "yss_yssm_widget_api"

  /** yss-client-widget config文件 */
  const val BRIDGE_YSS_WIDGET_CONFIG = "yss_widget_config"

  /** yss-client-yssm-widget config 文件 */
  const val BRIDGE_YSS_YSSM_WIDGET_CONFIG = "yss_yssm_widget_config"

  /** yss-client-ykm-widget config 文件 */
  const val BRIDGE_YKM_WIDGET_CONFIG = "yss_ykm_widget_config"

  /** 登录状态 */
  const val BRIDGE_AUTH_STATE = "bridge_auth_state"
}
