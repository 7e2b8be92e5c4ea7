package com.bratetia.module.share.bean;

import java.util.List;

/**
 * Either list may be null; the getters return the stored lists themselves.
 */
public class BridgeToolBarMenuParam {

    /**
     * customMenus : 自定义菜单
     * defaultMenus : 默认菜单
     */

    private List<MenuEntity> customMenus;
    private List<MenuEntity> defaultMenus;

    public List<MenuEntity> getCustomMenus() {
        return customMenus;
    }

    public List<MenuEntity> getDefaultMenus() {
        return defaultMenus;
    }

    public static class MenuEntity {
        /**
         * title : 菜单标题
         * icon : 图标
         * tag : 标签
         * visiable : 是否显示，默认 true
         */

        public String title;
        public String icon;
        public String tag;
        /**
         * visiable starts as true, so a menu that never sets it is shown.
         */
        public boolean visiable = true;
    }
}
