/*
 * Carries one liveness check's options in private fields that are exposed only through getters,
 * because this class declares no setters.
 */
package com.bratetia.library.oauth.zallero;

import com.bratetia.library.oauth.BaseAuthParam;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parameters for a ZalleRo liveness check, read from the page's JSON. Only the nullable fields may be
 * unset; the others keep their initial values when the page leaves them out.
 */
public final class ZalleRoSDKParam extends BaseAuthParam {
    @NotNull
    private String certToken = "";
    @NotNull
    private String certTokenSignature = "";
    @Nullable
    private String idStartDate;
    @Nullable
    private String idEndDate;
    @Nullable
    private String idNum;
    @Nullable
    private String fullName;
    /**
     * Both are false unless the page sets them.
     */
    private boolean useBackCamera;
    private boolean audioSwitch;
    /**
     * Boxed, so null (no mode given) stays distinct from 0.
     */
    @Nullable
    private Integer mode;
    /**
     * Null when not given, which is a different case from an empty array.
     */
    @Nullable
    private int[] allAction;
    /**
     * The check uses the input liveness operation when the page gives no type.
     */
    @NotNull
    private String operationType = "OPERATION_INPUT_LIVENESS";
    /**
     * Without a value from the page: 2 actions, a time of 8 and a shown timeout alert.
     */
    private boolean isNotSafetyCheck = true;
    private int liveDetectActionCount = 2;
    private int liveDetectTime = 8;
    private boolean showTimeOutAlert = true;

    /**
     * Leaves every field at its initial value after BaseAuthParam's constructor runs.
     */
    public ZalleRoSDKParam() {
        super();
    }

    @NotNull
    public final String getCertToken() {
        return certToken;
    }

    @NotNull
    public final String getCertTokenSignature() {
        return certTokenSignature;
    }

    @Nullable
    public final String getFullName() {
        return fullName;
    }

    @Nullable
    public final String getIdEndDate() {
        return idEndDate;
    }

    @Nullable
    public final String getIdNum() {
        return idNum;
    }

    @Nullable
    public final String getIdStartDate() {
        return idStartDate;
    }

    /**
     * Boolean getters use the get prefix, except isNotSafetyCheck.
     */
    public final boolean getUseBackCamera() {
        return useBackCamera;
    }

    public final boolean getAudioSwitch() {
        return audioSwitch;
    }

    @Nullable
    public final Integer getMode() {
        return mode;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this object.
     */
    @Nullable
    public final int[] getAllAction() {
        return allAction;
    }

    @NotNull
    public final String getOperationType() {
        return operationType;
    }

    /**
     * True unless the page sets it to false.
     */
    public final boolean isNotSafetyCheck() {
        return isNotSafetyCheck;
    }

    public final int getLiveDetectActionCount() {
        return liveDetectActionCount;
    }

    public final int getLiveDetectTime() {
        return liveDetectTime;
    }

    public final boolean getShowTimeOutAlert() {
        return showTimeOutAlert;
    }
}
