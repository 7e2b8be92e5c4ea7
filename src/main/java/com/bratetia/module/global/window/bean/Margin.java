/*
 * Holds four float insets named start, top, end and bottom, and each one is 0f unless set.
 */
package com.bratetia.module.global.window.bean;

public class Margin {

    private float start = 0f;

    private float top = 0f;

    private float end = 0f;

    private float bottom = 0f;


    /**
     * Keeps every inset at 0f, which is the margin FloatWeb gets by default.
     */
    public Margin() {
    }

    /**
     * Arguments follow the order start, top, end, bottom, so new Margin(8f, 0f, 8f, 0f) sets only
     * start and end to 8.
     */
    public Margin(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    public float getStart() {
        return start;
    }

    public float getTop() {
        return top;
    }

    public float getEnd() {
        return end;
    }

    public float getBottom() {
        return bottom;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
