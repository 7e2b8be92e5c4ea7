/*
 * Settings for a location request, made through Builder. Builder fields carry the defaults,
 * setters override them, and build() copies all nine into final fields without checking them.
 * LocationCoorType lists the coordinate-system strings used for coorType, including the GCJ02
 * default.
 */
package com.bratetia.library.location.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DGLocationOption {
    public final String coorType;
    /**
     * 是否只定位一次，默认为false
     */
    public final boolean onceTask;
    /**
     * 定位的间隔时间
     */
    public final long interval;
    /**
     * 距离更新最小距离
     */
    public final float distance;
    public final boolean shouldUseGps;
    public final long timeOut;
    public final boolean needAddress;
    public final boolean shouldUsePassive;
    public final boolean shouldUseNetwork;

    private DGLocationOption(Builder builder) {
        coorType = builder.mCoorType;
        onceTask = builder.mOnceTask;
        interval = builder.mInterval;
        distance = builder.mDistance;
        shouldUseGps = builder.mShouldUseGps;
        timeOut = builder.mTimeOut;
        needAddress = builder.mNeedAddress;
        shouldUsePassive = builder.mShouldUsePassive;
        shouldUseNetwork = builder.mShouldUseNetwork;
    }

    public static class Builder {
        /**
         * Defaults to GCJ02. setSetCoorType accepts any string, including null, and does not check
         * it against LocationCoorType.
         */
        private String mCoorType = LocationCoorType.GCJ02;

        /**
         * With no initializer, mOnceTask starts as false, and mInterval below starts as 0.
         */
        private boolean mOnceTask;
        /**
         * 设置发起连续定位请求的时间间隔
         */
        private long mInterval;
        /**
         * 距离更新最小距离
         */
        private float mDistance = 500F;

        /**
         * 是否允许 GPS 卫星定位。
         */
        private boolean mShouldUseGps = true;

        /**
         * 60 * 1000 is computed as an int, giving 60000, and then widened to long.
         */
        private long mTimeOut = 60 * 1000;

        private boolean mNeedAddress;

        /**
         * Passive, network and GPS sources all start enabled, so a caller opts out of each one
         * individually; mNeedAddress starts as false.
         */
        private boolean mShouldUsePassive = true;

        private boolean mShouldUseNetwork = true;

        public Builder setSetCoorType(String setCoorType) {
            mCoorType = setCoorType;
            return this;
        }

        /**
         * Though deprecated, the value is still copied into onceTask by build().
         */
        @Deprecated
        public Builder setOnceTask(boolean onceTask) {
            mOnceTask = onceTask;
            return this;
        }

        public Builder setInterval(long interval) {
            mInterval = interval;
            return this;
        }

        public Builder setDistance(float distance) {
            mDistance = distance;
            return this;
        }

        public Builder shouldUseGps(boolean shouldUseGps) {
            mShouldUseGps = shouldUseGps;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        public Builder setNeedAddress(boolean needAddress) {
            mNeedAddress = needAddress;
            return this;
        }

        public Builder shouldUsePassive(boolean shouldUsePassive) {
            mShouldUsePassive = shouldUsePassive;
            return this;
        }

        public Builder shouldUseNetwork(boolean shouldUseNetwork) {
            mShouldUseNetwork = shouldUseNetwork;
            return this;
        }

        /**
         * No validation happens here, so zero or negative interval, distance or timeOut values
         * reach the option unchanged.
         */
        public DGLocationOption build() {
            return new DGLocationOption(this);
        }
    }

    /**
     * With SOURCE retention the annotation itself is dropped at compile time, while its String
     * constants remain usable at runtime, as the mCoorType default shows.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationCoorType {
        /**
         * 国测局加密经纬度坐标
         */
        String GCJ02 = "gcj02";

        /**
         * 百度加密经纬度坐标
         */
        String BD09LL = "bd09ll";

        /**
         * WGS84 国际标准经纬度坐标
         */
        String WGS84 = "wgs84";
    }
}
