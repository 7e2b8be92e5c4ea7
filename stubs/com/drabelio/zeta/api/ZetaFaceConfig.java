/*
 * Stand-in for the Zeta face liveness SDK (com.drabelio.zeta.api, closed, not served by Maven Central) that the ZalleRo
 * liveness controller configures: the settings of a face check (kept; no check runs here).
 */
package com.drabelio.zeta.api;

import java.util.List;

public class ZetaFaceConfig {
    public final String rpcUrl;
    public String bizId;
    public List<String> motionLivenessList;
    public int timeOutSeconds;
    public boolean logEnabled;
    public boolean motionLivenessRandom;
    public float imageCompressRate;
    public ZetaResolutionEnum imageResolution;
    public boolean antiInjectionAttack;
    public int attemptLimits;
    public boolean showBrand;
    public ZetaColorLivenessShowTimeEnum colorLivenessShowTime;

    public ZetaFaceConfig(String rpcUrl) {
        this.rpcUrl = rpcUrl;
    }

    public ZetaFaceConfig bizId(String bizId) {
        this.bizId = bizId;
        return this;
    }

    public ZetaFaceConfig motionLivenessList(List<String> list) {
        this.motionLivenessList = list;
        return this;
    }

    public ZetaFaceConfig timeOutSeconds(int seconds) {
        this.timeOutSeconds = seconds;
        return this;
    }

    public ZetaFaceConfig isLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    public ZetaFaceConfig isMotionLivenessRandom(boolean random) {
        this.motionLivenessRandom = random;
        return this;
    }

    public ZetaFaceConfig imageCompressRate(float rate) {
        this.imageCompressRate = rate;
        return this;
    }

    public ZetaFaceConfig imageResolution(ZetaResolutionEnum resolution) {
        this.imageResolution = resolution;
        return this;
    }

    public ZetaFaceConfig enableAntiInjectionAttack(boolean enable) {
        this.antiInjectionAttack = enable;
        return this;
    }

    public ZetaFaceConfig attemptLimits(int limits) {
        this.attemptLimits = limits;
        return this;
    }

    public ZetaFaceConfig needShowBrand(boolean show) {
        this.showBrand = show;
        return this;
    }

    public ZetaFaceConfig colorLivenessShowTime(ZetaColorLivenessShowTimeEnum time) {
        this.colorLivenessShowTime = time;
        return this;
    }
}
