/*
 * Describes the web content inside a floating window: its frame, its inner margin and its URL.
 */
package com.bratetia.module.global.window.bean;

public class FloatWeb {

    /**
     * web坐标、长宽
     */
    private IOSFrame frame = new IOSFrame(0,0,-1, -1);

    /**
     * web内部边距
     */
    private Margin margin = new Margin();

    /**
     * web的url
     */
    private String url;

    public IOSFrame getFrame() {
        return frame;
    }

    public Margin getMargin() {
        return margin;
    }

    public String getUrl() {
        return url;
    }

    public void setFrame(IOSFrame frame) {
        this.frame = frame;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
