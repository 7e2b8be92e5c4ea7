/*
 * Loads a page address, with or without request headers, or reloads the current page.
 */
package com.bratetia.bridge.common;

import java.util.Map;

/**
 * 页面地址加载
 */
public interface IUrlLoader {

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void reload();
}
