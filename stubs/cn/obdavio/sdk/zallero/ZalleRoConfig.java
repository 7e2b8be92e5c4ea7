/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the process-wide settings that ZalleRoService.setZalleRoConfig fills (kept, read back by the pages).
 */
package cn.obdavio.sdk.zallero;

/**
 * Holds one process-wide instance, returned by getConfig, whose setters each return it so calls
 * can be chained. Only liveType, liteMode, cameraFront and showPreparingPage are read back,
 * through static getters; cameraFront starts true, the others start false or null.
 */
public final class ZalleRoConfig {
    private static final ZalleRoConfig config = new ZalleRoConfig();
    private String liveType;
    private int lvdtCount;
    private boolean playSound;
    private boolean liteMode;
    private boolean debugMode;
    private boolean notSafetyCheck;
    private int lvdtTimeout;
    private boolean cameraFront = true;
    private boolean sdkLogFileMode;
    private boolean lvdtLogFileMode;
    private boolean showPreparingPage;
    private int[] faceActionTypes;
    private boolean showTimeOutDialog;

    public static ZalleRoConfig getConfig() {
        return config;
    }

    public static boolean isShowPreparingPage() {
        return config.showPreparingPage;
    }

    public static boolean isLiteMode() {
        return config.liteMode;
    }

    public static String getLiveType() {
        return config.liveType;
    }

    public static boolean isCameraFront() {
        return config.cameraFront;
    }

    public ZalleRoConfig setLiveType(String liveType) {
        this.liveType = liveType;
        return this;
    }

    public ZalleRoConfig setLvdtCount(int lvdtCount) {
        this.lvdtCount = lvdtCount;
        return this;
    }

    public ZalleRoConfig setPlaySound(boolean playSound) {
        this.playSound = playSound;
        return this;
    }

    public ZalleRoConfig setLiteMode(boolean liteMode) {
        this.liteMode = liteMode;
        return this;
    }

    public ZalleRoConfig setIsDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public ZalleRoConfig setIsNotSafetyCheck(boolean notSafetyCheck) {
        this.notSafetyCheck = notSafetyCheck;
        return this;
    }

    public ZalleRoConfig setLvdtTimeout(int lvdtTimeout) {
        this.lvdtTimeout = lvdtTimeout;
        return this;
    }

    public ZalleRoConfig setCameraFront(boolean cameraFront) {
        this.cameraFront = cameraFront;
        return this;
    }

    public ZalleRoConfig setIsSdkLogFileMode(boolean sdkLogFileMode) {
        this.sdkLogFileMode = sdkLogFileMode;
        return this;
    }

    public ZalleRoConfig setIsLvdtLogFileMode(boolean lvdtLogFileMode) {
        this.lvdtLogFileMode = lvdtLogFileMode;
        return this;
    }

    public ZalleRoConfig setIsShowPreparingPage(boolean showPreparingPage) {
        this.showPreparingPage = showPreparingPage;
        return this;
    }

    public ZalleRoConfig setFaceActionTypes(int[] faceActionTypes) {
        this.faceActionTypes = faceActionTypes;
        return this;
    }

    public ZalleRoConfig setIsShowTimeOutDialog(boolean showTimeOutDialog) {
        this.showTimeOutDialog = showTimeOutDialog;
        return this;
    }
}
