package com.bratetia.module.bridge.util;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\b\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\t\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\n\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\f\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000R\u000e\u0010\r\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000¨\u0006\u000e"}, d2 = {"Lcom/bratetia/module/bridge/util/DGBridgeConstant;", "", "()V", "BRIDGE_PAGE_INFO", "", "BRIDGE_PAGE_LAZY_LOAD", "BRIDGE_SOURCE_HOST", "DEF_BRIDGE_HOST", "DEF_ERR_PAGE_URL", "OPEN_URL", "PAGE_ORIENTATION", "PAGE_SUPPORTED_ORIENTATION", "PAGE_TITLE", "TAB_TAG", "common-web_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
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
    @NotNull
    public static final com.bratetia.module.bridge.util.DGBridgeConstant INSTANCE = new DGBridgeConstant();

    private DGBridgeConstant() {
        super();
    }
}
