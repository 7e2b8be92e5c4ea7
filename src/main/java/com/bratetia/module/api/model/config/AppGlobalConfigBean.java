/*
 * Holds the whole app-level configuration: inject rules, share, tab bar, intercept, landing page,
 * privileged URLs, JS API rules, review info, the H5 package switch and a free-form custom JSON
 * object. Every field starts null and is filled through setters, so any getter can return null
 * until its setter has run. Getters hand back the stored references, so changes made to a returned
 * list show up in the bean.
 */
package com.bratetia.module.api.model.config;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * app 全局配置
 */
public final class AppGlobalConfigBean {

    private List<BridgeInjectConfigBean> injectList;
    private BridgeShareConfigBean shareConfig;
    private HomePageConfigBean tabbarConfig;
    private BridgeInterceptConfigBean interceptList;
    private LauncherConfigBean landingPage;
    private List<String> privilegedURLs;
    private List<BridgeJSAPIRuleConfigBean> JSAPIRules;
    private JSONObject appReviewInfo;
    private BridgeH5pkgConfigBean h5pkgConfig;
    // 自定义配置
    private JSONObject customConfig;

    /**
     * Returns true only when all ten fields match under Objects.equals; BridgeShareConfigBean does
     * not override equals, so shareConfig matches only when both hold the same instance, and list
     * fields match when their elements match in order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppGlobalConfigBean)) return false;
        AppGlobalConfigBean that = (AppGlobalConfigBean) obj;
        return !Objects.equals(injectList, that.injectList) ||
                !Objects.equals(shareConfig, that.shareConfig) ||
                !Objects.equals(tabbarConfig, that.tabbarConfig) ||
                !Objects.equals(interceptList, that.interceptList) ||
                !Objects.equals(landingPage, that.landingPage) ||
                !Objects.equals(privilegedURLs, that.privilegedURLs) ||
                !Objects.equals(JSAPIRules, that.JSAPIRules) ||
                !Objects.equals(appReviewInfo, that.appReviewInfo) ||
                !Objects.equals(h5pkgConfig, that.h5pkgConfig) ||
                !Objects.equals(customConfig, that.customConfig) ? false : true;
    }

    /**
     * Uses the same ten fields as equals, so beans that compare equal hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(injectList, shareConfig, tabbarConfig, interceptList, landingPage, privilegedURLs, JSAPIRules, appReviewInfo, h5pkgConfig, customConfig);
    }

    public JSONObject getAppReviewInfo() {
        return appReviewInfo;
    }

    public JSONObject getCustomConfig() {
        return customConfig;
    }

    public BridgeH5pkgConfigBean getH5pkgConfig() {
        return h5pkgConfig;
    }

    public List<BridgeInjectConfigBean> getInjectList() {
        return injectList;
    }

    public BridgeInterceptConfigBean getInterceptList() {
        return interceptList;
    }

    public List<BridgeJSAPIRuleConfigBean> getJSAPIRules() {
        return JSAPIRules;
    }

    public LauncherConfigBean getLandingPage() {
        return landingPage;
    }

    public List<String> getPrivilegedURLs() {
        return privilegedURLs;
    }

    public BridgeShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public HomePageConfigBean getTabbarConfig() {
        return tabbarConfig;
    }

    /**
     * True only when all ten fields are null; an empty but non-null list, such as privilegedURLs
     * set to an empty list, makes the config count as non-empty.
     */
    public boolean isEmptyConfig() {
        return injectList == null &&
                shareConfig == null &&
                tabbarConfig == null &&
                interceptList == null &&
                landingPage == null &&
                privilegedURLs == null &&
                JSAPIRules == null &&
                appReviewInfo == null &&
                h5pkgConfig == null &&
                customConfig == null;
    }

    public void setAppReviewInfo(JSONObject appReviewInfo) {
        this.appReviewInfo = appReviewInfo;
    }

    public void setCustomConfig(JSONObject customConfig) {
        this.customConfig = customConfig;
    }

    public void setH5pkgConfig(BridgeH5pkgConfigBean h5pkgConfig) {
        this.h5pkgConfig = h5pkgConfig;
    }

    /**
     * Stores the list reference itself, so later edits the caller makes to that list change this
     * bean's equals and hashCode results.
     */
    public void setInjectList(List<BridgeInjectConfigBean> injectList) {
        this.injectList = injectList;
    }

    public void setInterceptList(BridgeInterceptConfigBean interceptList) {
        this.interceptList = interceptList;
    }

    public void setJSAPIRules(List<BridgeJSAPIRuleConfigBean> JSAPIRules) {
        this.JSAPIRules = JSAPIRules;
    }

    public void setLandingPage(LauncherConfigBean landingPage) {
        this.landingPage = landingPage;
    }

    /**
     * Null and empty differ here: null keeps isEmptyConfig true if every other field is also null,
     * while an empty list does not.
     */
    public void setPrivilegedURLs(List<String> privilegedURLs) {
        this.privilegedURLs = privilegedURLs;
    }

    public void setShareConfig(BridgeShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setTabbarConfig(HomePageConfigBean tabbarConfig) {
        this.tabbarConfig = tabbarConfig;
    }
}
