/*
 * Lets the page-loading progress bar be shown, hidden, reset and updated.
 */
package com.bratetia.bridge.common;

/**
 * 页面加载进度指示器
 */
public interface IBridgeIndicator {

    void show();

    void hide();

    void reset();

    void setProgress(int progress);
}
