/*
 * Holds the scan settings in one process-wide instance, plus a static result listener, so the
 * builder that writes them and the scan screen that reads them share the same values.
 * getCleanInstance resets that shared object to defaults before each new configuration, so
 * settings from an earlier scan do not carry over. isCallbackMode and the listener are not reset
 * there.
 */
package com.bratetia.library.scan;

/**
 * Desc:扫码Config
 */

class DGScanConfig {

    public static DGScanConfig getCleanInstance() {
        DGScanConfig instance = getInstance();
        instance.initDefaultValue();
        return instance;
    }

    public void initDefaultValue() {
        // 功能配置属性
        this.isGalleryEnabled = true;
        this.isQRCodeEnabled = true;
        this.isBarCodeEnabled = true;
        this.isFinishScan = true;
        // 默认不播放声音
        this.isPlayBeep = false;
        // 播放震动
        this.isPlayVibrate = true;

    }

    public DGScanConfig() {
    }

    public static DGScanConfig getInstance() {
        return DGScanConfig.InstanceHolder.INSTANCE;
    }


    public static DGScanner.IScanResultListener onScanResultListener;

    /**
     * Lazy holder: INSTANCE is created the first time getInstance touches this class.
     */
    public static final class InstanceHolder {
        private static final DGScanConfig INSTANCE = new DGScanConfig();

        private InstanceHolder() {
        }
    }

    // 功能配置属性
    public boolean isGalleryEnabled;
    public boolean isQRCodeEnabled;
    public boolean isBarCodeEnabled;
    public boolean isFinishScan;
    public boolean isPlayBeep;
    public boolean isPlayVibrate;
    /**
     * 是否是回调方式打开界面
     */
    public boolean isCallbackMode;

}
