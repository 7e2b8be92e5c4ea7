/*
 * Holds the settings the client sends through setZalleRoConfig and converts them to a Parcel and
 * back. writeToParcel and the private Parcel constructor must list the fields in exactly the same
 * order, because a Parcel stores no field names. CREATOR is what IZalleRoAidlInterface.Stub uses
 * to rebuild the bean on the service side. The fields are public, so values that have no setter
 * can still be assigned directly.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings handed to ZalleRoService.setZalleRoConfig before a launch: liveness type, action count and timeout,
 * camera, sound, dialogs, log modes and the server ("test" = SIT, anything else production).
 */
public class ZalleRoConfigBean implements Parcelable {

    public String liveType;
    public int lvdtCount;
    public boolean playSound;
    public boolean liteMode;
    public boolean debugMode;
    public boolean notSafetyCheck;
    public int lvdtTimeout;
    /**
     * Defaults to true for beans made with the public constructor; a bean read from a Parcel takes
     * whatever the sender wrote.
     */
    public boolean cameraFront = true;
    public boolean sdkLogFileMode;
    public boolean lvdtLogFileMode;
    public boolean showPreparingPage;
    public int[] faceActionTypes;
    public boolean showTimeOutDialog;
    public String h = "";

    public ZalleRoConfigBean() {
    }

    /**
     * Reads in writeToParcel's order, and any non-zero int for a boolean field comes back as true.
     */
    private ZalleRoConfigBean(Parcel in) {
        liveType = in.readString();
        lvdtCount = in.readInt();
        playSound = in.readInt() != 0;
        liteMode = in.readInt() != 0;
        debugMode = in.readInt() != 0;
        notSafetyCheck = in.readInt() != 0;
        lvdtTimeout = in.readInt();
        cameraFront = in.readInt() != 0;
        sdkLogFileMode = in.readInt() != 0;
        lvdtLogFileMode = in.readInt() != 0;
        showPreparingPage = in.readInt() != 0;
        // Gives null when the sender's array was null, because writeIntArray marks a null array
        // with a negative length.
        faceActionTypes = in.createIntArray();
        showTimeOutDialog = in.readInt() != 0;
        h = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0, and this order is mirrored field by field in the Parcel
        // constructor. A new field has to go at the same position in both methods.
        dest.writeString(liveType);
        dest.writeInt(lvdtCount);
        dest.writeInt(playSound ? 1 : 0);
        dest.writeInt(liteMode ? 1 : 0);
        dest.writeInt(debugMode ? 1 : 0);
        dest.writeInt(notSafetyCheck ? 1 : 0);
        dest.writeInt(lvdtTimeout);
        dest.writeInt(cameraFront ? 1 : 0);
        dest.writeInt(sdkLogFileMode ? 1 : 0);
        dest.writeInt(lvdtLogFileMode ? 1 : 0);
        dest.writeInt(showPreparingPage ? 1 : 0);
        dest.writeIntArray(faceActionTypes);
        dest.writeInt(showTimeOutDialog ? 1 : 0);
        dest.writeString(h);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    public String getLiveType() {
        return liveType;
    }

    public int getLvdtCount() {
        return lvdtCount;
    }

    public void setLvdtCount(int lvdtCount) {
        this.lvdtCount = lvdtCount;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }

    public boolean isLiteMode() {
        return liteMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setIsDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isNotSafetyCheck() {
        return notSafetyCheck;
    }

    public void setIsNotSafetyCheck(boolean notSafetyCheck) {
        this.notSafetyCheck = notSafetyCheck;
    }

    public int getLvdtTimeout() {
        return lvdtTimeout;
    }

    public void setLvdtTimeout(int lvdtTimeout) {
        this.lvdtTimeout = lvdtTimeout;
    }

    public boolean isCameraFront() {
        return cameraFront;
    }

    public void setCameraFront(boolean cameraFront) {
        this.cameraFront = cameraFront;
    }

    public boolean isSdkLogFileMode() {
        return sdkLogFileMode;
    }

    public boolean isLvdtLogFileMode() {
        return lvdtLogFileMode;
    }

    public boolean isShowPreparingPage() {
        return showPreparingPage;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this bean;
     * setFaceActionTypes likewise keeps the caller's array.
     */
    public int[] getFaceActionTypes() {
        return faceActionTypes;
    }

    public void setFaceActionTypes(int[] faceActionTypes) {
        this.faceActionTypes = faceActionTypes;
    }

    public boolean isShowTimeOutDialog() {
        return showTimeOutDialog;
    }

    public void setShowTimeOutDialog(boolean showTimeOutDialog) {
        this.showTimeOutDialog = showTimeOutDialog;
    }

    public String getH() {
        return h;
    }

    /**
     * IZalleRoAidlInterface.Stub.read calls this after the presence flag says that a bean follows.
     */
    public static final Parcelable.Creator<ZalleRoConfigBean> CREATOR = new Parcelable.Creator<ZalleRoConfigBean>() {
        @Override
        public ZalleRoConfigBean createFromParcel(Parcel source) {
            return new ZalleRoConfigBean(source);
        }

        @Override
        public ZalleRoConfigBean[] newArray(int size) {
            return new ZalleRoConfigBean[size];
        }
    };
}
