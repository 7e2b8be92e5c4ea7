/*
 * Lets a page container react to the back key and other key presses.
 */
package com.bratetia.bridge.common;

import android.view.KeyEvent;

/**
 * 返回键等按键事件
 */
public interface IKeyEventListener {

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
