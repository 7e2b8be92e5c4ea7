/*
 * Pairs an inject URL with a pattern string as a plain mutable value, and both start out null.
 */
package com.bratetia.module.api.model.config;

import java.util.Objects;

public class BridgeInjectConfigBean {
    private String injectUrl;
    private String pattern;

    /**
     * Equal only when both injectUrl and pattern match, with null equal to null; hashCode uses the
     * same two fields, so the two methods stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BridgeInjectConfigBean)) return false;
        BridgeInjectConfigBean that = (BridgeInjectConfigBean) obj;
        return !Objects.equals(injectUrl, that.injectUrl) ||
                !Objects.equals(pattern, that.pattern) ? false : true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(injectUrl, pattern);
    }

    public String getInjectUrl() {
        return injectUrl;
    }

    public String getPattern() {
        return pattern;
    }

    public void setInjectUrl(String injectUrl) {
        this.injectUrl = injectUrl;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
