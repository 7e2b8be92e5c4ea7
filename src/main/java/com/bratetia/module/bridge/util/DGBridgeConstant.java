/*
 * Collects the string constants shared by the bridge module. These are the Bundle keys for source
 * host, page title, orientation, supported orientations, URL to open, tab tag, page info and lazy
 * loading. It also holds the default bridge host name and a bundled asset URL for the default
 * error page.
 */
package com.bratetia.module.bridge.util;


import org.jetbrains.annotations.NotNull;

public final class DGBridgeConstant {
    /**
     * 标识来源的host
     */
    @NotNull
    public static final java.lang.String BRIDGE_SOURCE_HOST = "bundle_key_source_host";
    /**
     * 页面标题
     */
    @NotNull
    public static final java.lang.String PAGE_TITLE = "page_title";
    /**
     * 页面方向
     */
    @NotNull
    public static final java.lang.String PAGE_ORIENTATION = "page_orientation";
    /**
     * 页面支持的方向
     */
    @NotNull
    public static final java.lang.String PAGE_SUPPORTED_ORIENTATION = "page_supported_orientation";
    /**
     * 打开指定网页
     */
    @NotNull
    public static final java.lang.String OPEN_URL = "open_url";
    @NotNull
    public static final java.lang.String TAB_TAG = "tab_tag";
    /**
     * JS侧传递的页面信息
     */
    @NotNull
    public static final java.lang.String BRIDGE_PAGE_INFO = "bridge_page_info";
    /**
     * 页面延迟加载
     */
    @NotNull
    public static final java.lang.String BRIDGE_PAGE_LAZY_LOAD = "bridge_page_lazy_load";
    /**
     * JsBridge默认的host
     */
    @NotNull
    public static final java.lang.String DEF_BRIDGE_HOST = "bratetia";
    /**
     * web端默认前端出错的页面
     */
    @NotNull
    public static final java.lang.String DEF_ERR_PAGE_URL = "file:///android_asset/bratetia/html/dg_error_page.html";
    /**
     * The private constructor prevents other instances, so INSTANCE is the only object, and the
     * constants can also be reached through it.
     */
    @NotNull
    public static final com.bratetia.module.bridge.util.DGBridgeConstant INSTANCE = new DGBridgeConstant();

    private DGBridgeConstant() {
        super();
    }
}
