/*
 * Holds the single on/off switch for H5 packages, stored as an int that defaults to 1 and compared
 * by that value alone.
 */
package com.bratetia.module.api.model.config;

import java.util.Objects;

/**
 * H5pkg 配置
 */
public class BridgeH5pkgConfigBean {

    /**
     * 全局开关，默认为 on 态
     * <p>
     * 1: 开
     * 0: 关
     */
    private int globalEnable;

    public BridgeH5pkgConfigBean() {
        globalEnable = 1;
    }

    /**
     * Two configs are equal when their switch values match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BridgeH5pkgConfigBean)) return false;
        BridgeH5pkgConfigBean that = (BridgeH5pkgConfigBean) obj;
        return globalEnable != that.globalEnable ? false : true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(globalEnable);
    }

    public int getGlobalEnable() {
        return globalEnable;
    }

    /**
     * Only the exact value 1 counts as on; 0, 2 or -1 all read as off.
     */
    public boolean isGlobalEnable() {
        return globalEnable == 1;
    }

    public void setGlobalEnable(int globalEnable) {
        this.globalEnable = globalEnable;
    }
}
