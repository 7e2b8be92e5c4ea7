package com.bratetia.module.base.constant

/**
 * Keys shared by the writer and reader of a Bundle. Each value must stay distinct, because a
 * repeated string would make one entry overwrite another in the same Bundle. Changing a value
 * means a Bundle written under the old string, such as saved state, is no longer read.
 */
object BundleKey {

  /** APP 测试环境配置信息 */
  const val APP_ENV_CONFIG = "app_env_config"

  /** 需要打开的链接 */
  const val OPEN_URL = "open_url"

  /** 是否使用系统浏览器打开 */
  const val OPEN_BY_SYSTEM = "open_by_system"

  /** 是否需要在 Home 页面打开 */
  const val JUMP_WITH_HOME_PAGE = "with_home_page"

  /** Tab 标签 */
  const val TAB_TAG = "tab_tag"

  /** 目标Fragment，结合[JUMP_WITH_HOME_PAGE]使用，首先跳转到Home，然后在跳转到具体Fragment */
  const val TARGET_FRAGMENT = "target_fragment"

  /** h5页面桥接 sdk 注入的页面信息 */
  const val BRIDGE_PAGE_INFO = "bridge_page_info"

  /** h5页面是否延迟加载 */
  const val BRIDGE_PAGE_LAZY_LOAD = "bridge_page_lazy_load"

  /** 二维码扫描结果 */
  const val QR_CODE = "qr_code"

  /** 导航数据实体 */
  const val MAP_NAVIGATE_DATA = "map_navigate_data"

  /** 搜索关键词 */
  const val KEYWORD = "keyword"

  /** 视频Feed数据 */
  const val VIDEO_FEED_LIST_PARAM = "video_feed_list_param"

  /** 聊天页面接口参数, 会话类型 */
  const val CHAT_SESSION_TYPE = "chat_session_type"

  /** session Id */
  const val CHAT_SESSION_ID = "chat_session_id"

  /** accountId */
  const val CHAT_ACCOUNT_ID = "chat_account_id"

  /** 未读数 */
  const val CHAT_SESSION_UNREAD_COUNT = "chat_session_unread_count"

  /** 会话起始时间 */
  const val CHAT_MESSAGE_ANCHOR = "chat_message_anchor"

  /** custom data */
  const val CHAT_SESSION_CUSTOMIZATION = "chat_session_customization"

  /** custom message */
  const val CHAT_SESSION_MESSAGE = "chat_session_message"

  /** 页面标题 */
  const val PAGE_TITLE = "page_title"
  /** 页面声明的横竖屏支持信息 */
  const val PAGE_SUPPORTED_ORIENTATION = "page_supported_orientation"
  /** 特定页面的页面状态是横屏还是竖屏 */
  const val PAGE_ORIENTATION = "page_orientation"

  /** 是否显示控制按钮 */
  const val CHAT_CONTACT_SHOW_CONTROL = "chat_contact_show_control"

  /** 附带的聊天内容 */
  const val CHAT_WITH_CONV_LIST = "chat_with_conv_list"
}
