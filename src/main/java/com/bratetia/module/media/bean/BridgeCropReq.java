/*
 * Holds the crop options of an image request as seven fields that Gson maps to the JSON keys in
 * the annotations, including the key "cropWith" for the crop width. The constructor sets every
 * field at once, and each getter and setter reads or replaces one field. No value is checked, so
 * zero, negative or mismatched sizes pass through unchanged. The class declares no no-argument
 * constructor, so Gson builds it without running one, and any key missing from the JSON leaves its
 * field at 0 or false.
 */
package com.bratetia.module.media.bean;

import com.google.gson.annotations.SerializedName;

public class BridgeCropReq {

    @SerializedName(value = "enableCrop")
    private boolean enableCrop;

    @SerializedName(value = "scaleEnabled")
    private boolean scaleEnabled;

    @SerializedName(value = "rotateEnabled")
    private boolean rotateEnabled;

    /**
     * Stored as two separate float parts of the ratio, for example 16 and 9 for a 16:9 frame;
     * neither part is reduced or checked against zero.
     */
    @SerializedName(value = "aspectRatioX")
    private float aspectRatioX;

    @SerializedName(value = "aspectRatioY")
    private float aspectRatioY;

    /**
     * Pairs with cropHeight as the crop output size in whole units; nothing here ties it to the
     * aspect ratio fields.
     */
    @SerializedName(value = "cropWith")
    private int cropWith;

    @SerializedName(value = "cropHeight")
    private int cropHeight;

    /**
     * The arguments are positional and share types (three booleans, two floats, two ints), so
     * swapping two neighbours still compiles but stores the wrong setting.
     */
    public BridgeCropReq(boolean enableCrop, boolean scaleEnabled, boolean rotateEnabled, float aspectRatioX, float aspectRatioY, int cropWith, int cropHeight) {
        this.enableCrop = enableCrop;
        this.scaleEnabled = scaleEnabled;
        this.rotateEnabled = rotateEnabled;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.cropWith = cropWith;
        this.cropHeight = cropHeight;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getCropWith() {
        return cropWith;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setAspectRatioX(float aspectRatioX) {
        this.aspectRatioX = aspectRatioX;
    }

    public void setAspectRatioY(float aspectRatioY) {
        this.aspectRatioY = aspectRatioY;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropWith(int cropWith) {
        this.cropWith = cropWith;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }
}
