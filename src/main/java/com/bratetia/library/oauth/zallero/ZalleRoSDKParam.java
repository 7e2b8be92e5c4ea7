package com.bratetia.library.oauth.zallero;

import com.bratetia.library.oauth.BaseAuthParam;

import no.BridgeAnnotation;
import no.Nullable;

/**
 * Parameters for a ZalleRo liveness check. Only the nullable fields may be unset; the final fields
 * keep their initial values.
 */
public final class ZalleRoSDKParam extends BaseAuthParam {
    @BridgeAnnotation
    private final String certToken = "";
    @BridgeAnnotation
    private final String certTokenSignature = "";
    @Nullable
    private String idStartDate;
    @Nullable
    private String idEndDate;
    @Nullable
    private String idNum;
    @Nullable
    private String fullName;
    /**
     * Both flags default to false when never assigned.
     */
    private boolean useBackCamera;
    private boolean audioSwitch;
    /**
     * Boxed so that null (no mode given) stays distinct from 0.
     */
    @Nullable
    private Integer mode;
    /**
     * Null and an empty array are different states; callers must handle both.
     */
    @Nullable
    private int[] allAction;
    @BridgeAnnotation
    private final String operationType = "OPERATION_INPUT_LIVENESS";
    /**
     * These fixed values have no setters, so every instance reports 2 actions, a time of 8 and a
     * shown timeout alert.
     */
    private final boolean isNotSafetyCheck = true;
    private final int liveDetectActionCount = 2;
    private final int liveDetectTime = 8;
    private final boolean showTimeOutAlert = true;

    public ZalleRoSDKParam() {
        super();
    }

    @BridgeAnnotation
    public final String getCertToken() {
        return certToken;
    }

    @BridgeAnnotation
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

    @Nullable
    public final int[] getAllAction() {
        return allAction;
    }

    @BridgeAnnotation
    public final String getOperationType() {
        return operationType;
    }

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
