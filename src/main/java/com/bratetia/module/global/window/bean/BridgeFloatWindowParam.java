/*
 * Holds the settings for one floating window as a plain mutable bean: a background string, a
 * close-button setting, the window frame and the embedded web content. Every field starts null and
 * is read and written only through its getter and setter, with no checks on the values.
 */
package com.bratetia.module.global.window.bean;

/**
 * 悬浮框参数
 */
public class BridgeFloatWindowParam {

    /**
     * 背景色
     */
    private String background;

    /**
     * 关闭按钮
     */
    private ExitButton exitButton;

    /**
     * 悬浮窗坐标、长宽
     */
    private IOSFrame frame;

    /**
     * web
     */
    private FloatWeb web;

    public String getBackground() {
        return background;
    }

    public ExitButton getExitButton() {
        return exitButton;
    }

    /**
     * Returns null until setFrame is called, because this field has no default, unlike the frame
     * inside FloatWeb.
     */
    public IOSFrame getFrame() {
        return frame;
    }

    public FloatWeb getWeb() {
        return web;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setExitButton(ExitButton exitButton) {
        this.exitButton = exitButton;
    }

    public void setFrame(IOSFrame frame) {
        this.frame = frame;
    }

    public void setWeb(FloatWeb web) {
        this.web = web;
    }
}
