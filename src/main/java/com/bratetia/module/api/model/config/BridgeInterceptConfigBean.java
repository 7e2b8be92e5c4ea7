/*
 * Holds the two url-pattern lists as settable properties with value equality. Two beans are equal
 * when both lists hold equal elements in the same order, and a null list equals only another null
 * list.
 */
package com.bratetia.module.api.model.config;

import java.util.List;
import java.util.Objects;

/**
 * 页面拦截规则: url patterns of the pages to intercept (blacklist) and to let through (whitelist).
 */
public class BridgeInterceptConfigBean {
    private List<String> whitelist;
    private List<String> blacklist;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BridgeInterceptConfigBean)) return false;
        BridgeInterceptConfigBean that = (BridgeInterceptConfigBean) obj;
        return Objects.equals(whitelist, that.whitelist) && Objects.equals(blacklist, that.blacklist);
    }

    @Override
    public int hashCode() {
        return Objects.hash(whitelist, blacklist);
    }

    public List<String> getWhitelist() {
        return whitelist;
    }

    public List<String> getBlacklist() {
        return blacklist;
    }

    public void setWhitelist(List<String> whitelist) {
        // Keeps the caller's list itself, so later changes to that list also change this bean's
        // equality and hash.
        this.whitelist = whitelist;
    }

    public void setBlacklist(List<String> blacklist) {
        this.blacklist = blacklist;
    }
}
