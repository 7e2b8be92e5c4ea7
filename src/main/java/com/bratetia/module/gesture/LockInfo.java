/*
 * Holds one user's authentication settings and gesture-failure state, stored as JSON by
 * AuthManger. Only @Expose fields are saved, so noNeedAuth and noNeedAuthTime exist only in memory
 * and reset after a load. The skip-authentication window starts when setNoNeedAuth is called and
 * lasts for expire milliseconds. That duration and frequencyFlag are kept in step through
 * setFrequency. equals and hashCode use the same field set, so equal records hash alike.
 */
package com.bratetia.module.gesture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

public class LockInfo implements Cloneable {

    /**
     * 不需要认证
     */
    public static final int TYPE_NO_AUTH = 1;

    public static final int TYPE_LAUNCH = 2;

    public static final int TYPE_SERVICE = 3;

    // numbers
    @Expose
    @SerializedName("type")
    public int type;  // 可参见以上3个type


    // 用户是否支持指纹
    @Expose
    @SerializedName("finger")
    public boolean finger;

    // 手势
    @Expose
    @SerializedName("gesture")
    public boolean gesture;
    /**
     * Stored pattern data that LockPatternUtil.checkPattern compares with the drawn cells.
     */
    @Expose
    @SerializedName("gestureMsg")
    public String gestureMsg;

    // 人脸
    @Expose
    @SerializedName("faceId")
    public boolean faceId;

    // 密码
    @Expose
    @SerializedName("password")
    public boolean password;

    // numbers
    @Expose
    @SerializedName("gestureErrorTimes")
    public int gestureErrorTimes;
    /**
     * A value of 0 means no lockout stamp, and the gesture activity checks for that.
     */
    @Expose
    @SerializedName("gestureErrorDate")
    public long gestureErrorDate;    // 手势错误次数达到上限的时间
    @Expose
    @SerializedName("noTipAgain")
    public boolean noTipAgain;    // 不再提示

    /**
     * This stays null until setNoNeedAuth is called, and it is not saved, so a loaded record
     * starts without a window.
     */
    public Long noNeedAuthTime; // 不需要认证开始计时时间

    /**
     * Duration in milliseconds, copied from a Frequency.
     */
    @Expose
    @SerializedName("expire")
    private long expire;
    @Expose
    @SerializedName("frequencyFlag")
    private int frequencyFlag;
    private boolean noNeedAuth; // 记录是否不需要认证

    /**
     * Gson skips static fields by default, so this default is never serialized.
     */
    public static final Frequency sInitFreq = Frequency.Mapper.getInit();

    /**
     * Gson uses this no-arg constructor, so stored fields overwrite these defaults (expire 0, flag
     * 0) and missing fields keep them.
     */
    public LockInfo() {
        expire = sInitFreq.toTime();
        frequencyFlag = sInitFreq.toFlag();
        noNeedAuth = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to this one.
        if (o == null || getClass() != o.getClass()) return false;

        LockInfo lockInfo = (LockInfo) o;

        if (type != lockInfo.type) return false;
        if (finger != lockInfo.finger) return false;
        if (gesture != lockInfo.gesture) return false;
        if (faceId != lockInfo.faceId) return false;
        if (gestureErrorTimes != lockInfo.gestureErrorTimes) return false;
        if (gestureErrorDate != lockInfo.gestureErrorDate) return false;
        if (noTipAgain != lockInfo.noTipAgain) return false;
        if (expire != lockInfo.expire) return false;
        if (frequencyFlag !=  lockInfo.frequencyFlag) return false;
        return gestureMsg != null ? gestureMsg.equals(lockInfo.gestureMsg) : lockInfo.gestureMsg == null;

    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (finger ? 1 : 0);
        result = 31 * result + (gesture ? 1 : 0);
        result = 31 * result + (gestureMsg != null ? gestureMsg.hashCode() : 0);
        result = 31 * result + (faceId ? 1 : 0);
        result = 31 * result + gestureErrorTimes;
        // Folds the 64-bit value into 32 bits by XORing its high half onto its low half.
        result = 31 * result + (int) (gestureErrorDate ^ (gestureErrorDate >>> 32));
        result = 31 * result + (noTipAgain ? 1 : 0);
        result = 31 * result + (int) (expire ^ (expire >>> 32));
        result = 31 * result + frequencyFlag;
        return result;
    }

    /**
     * With expire = 300000 (5 min) and the stamp 4 minutes old, 240000 < 300000, so noNeedAuth is
     * returned; at 5 minutes or more the result is false.
     */
    public boolean isNoNeedAuth() {
        if (noNeedAuthTime == null) {
            return false;
        }
        // 判断是否过期
        if (System.currentTimeMillis() - noNeedAuthTime >= expire) {
            return false;
        }
        return noNeedAuth;
    }

    /**
     * A null frequency throws here; the flag and the duration are always updated together.
     */
    public void setFrequency(Frequency frequency) {
        frequencyFlag = frequency.toFlag();
        expire = frequency.toTime();
    }

    public void setNoNeedAuth(boolean noNeedAuth) {
        this.noNeedAuth = noNeedAuth;
        // Each call restarts the window, even when passing false.
        noNeedAuthTime = System.currentTimeMillis();
    }

    @NonNull
    @Override
    public LockInfo clone() {
        // The copy is built through the constructor, not super.clone, and it copies every field,
        // including those that are not saved.
        LockInfo lockInfo = new LockInfo();
        lockInfo.type =this.type;
        lockInfo.finger =this.finger;
        lockInfo.gesture =this.gesture;
        lockInfo.gestureMsg =this.gestureMsg;
        lockInfo.faceId =this.faceId;
        lockInfo.gestureErrorTimes =this.gestureErrorTimes;
        lockInfo.gestureErrorDate =this.gestureErrorDate;
        lockInfo.noTipAgain =this.noTipAgain;
        lockInfo.noNeedAuth =this.noNeedAuth;
        lockInfo.noNeedAuthTime =this.noNeedAuthTime;
        lockInfo.expire = this.expire;
        lockInfo.frequencyFlag = this.frequencyFlag;
        return lockInfo;
    }

    public Frequency toFrequency() {
        // A stored flag with no matching constant maps to FREQ_EVERY_TIME.
        return Frequency.Mapper.toFrequencyFromFlag(frequencyFlag);
    }
}
