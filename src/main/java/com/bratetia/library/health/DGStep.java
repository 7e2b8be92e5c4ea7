/*
 * Mutable holder for one step record: an id, a begin and end time, a mode and a step count. Every
 * field can be changed after construction, and toString prints all of them.
 */
package com.bratetia.library.health;

import androidx.annotation.NonNull;

public class DGStep {
    private int id;
    private long beginTime;
    private long endTime;
    private int mode;
    private int steps;

    /**
     * No values are checked. HuaweiStepReader passes 0 for id, both times and mode, and fills only
     * steps with the day's total.
     */
    public DGStep(int id, long beginTime, long endTime, int mode, int steps) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.mode = mode;
        this.steps = steps;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public int getSteps() {
        return steps;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    // 重写toString方法
    @NonNull
    @Override
    public String toString() {
        // A record built that way prints as DGStep{id=0, beginTime=0, endTime=0, mode=0,
        // steps=465}.
        return "DGStep{" +
                "id=" + id +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", mode=" + mode +
                ", steps=" + steps +
                '}';
    }
}
