/*
 * Callback that receives the tag name of the tapped share button.
 */
package com.bratetia.library.share.core.ui;

/**
 * Describe - 回调，点击是哪个按钮
 */
public interface OnPanelItemListener {
    void onShareClick(String tagName);
}
