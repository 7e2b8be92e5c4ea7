/*
 * Holds the JS function names and the two url lists as settable properties with value equality.
 * Two beans are equal only when all three lists match element by element in order, with null
 * matching only null.
 */
package com.bratetia.module.api.model.config;

import java.util.List;
import java.util.Objects;

/**
 * JS API 管控规则: the JS functions in apiList are allowed only on whitelist urls and refused on
 * blacklist urls.
 */
public class BridgeJSAPIRuleConfigBean {
    private List<String> apiList;
    private List<String> whitelist;
    private List<String> blacklist;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BridgeJSAPIRuleConfigBean)) return false;
        BridgeJSAPIRuleConfigBean that = (BridgeJSAPIRuleConfigBean) obj;
        return Objects.equals(apiList, that.apiList) && Objects.equals(whitelist, that.whitelist)
                && Objects.equals(blacklist, that.blacklist);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the three lists in a fixed order, so beans that equals treats as
        // equal hash alike. A null list contributes 0.
        return Objects.hash(apiList, whitelist, blacklist);
    }

    public List<String> getApiList() {
        return apiList;
    }

    public List<String> getWhitelist() {
        return whitelist;
    }

    public List<String> getBlacklist() {
        return blacklist;
    }

    public void setApiList(List<String> apiList) {
        this.apiList = apiList;
    }

    public void setWhitelist(List<String> whitelist) {
        this.whitelist = whitelist;
    }

    public void setBlacklist(List<String> blacklist) {
        this.blacklist = blacklist;
    }
}
