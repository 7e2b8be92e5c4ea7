/*
 * Upgrade descriptor the version check returns, readable through getters and the upgrade-type
 * predicates, and able to travel between Android components as a Parcelable. Its Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, because a
 * Parcel holds no field names. equals and toString cover every field, hashCode all but the market
 * list.
 */
package com.bratetia.module.common.impl.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

@Keep
public class AppVersionBean implements Parcelable {

    private String  changelog;
    private long    interval;
    private int     times;
    private String  title;
    private long    updateTime;
    private String  updateUrl;
    private int     upgradeType;
    private String  version;
    private boolean updateInMarket;
    private ArrayList<String> marketList;


    /**
     * Android uses this CREATOR to rebuild instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<AppVersionBean> CREATOR = new Parcelable.Creator<AppVersionBean>() {
        @Override
        public AppVersionBean createFromParcel(Parcel source) {
            return new AppVersionBean(source);
        }

        @Override
        public AppVersionBean[] newArray(int size) {
            return new AppVersionBean[size];
        }
    };

    public AppVersionBean() {}

    /**
     * Reads in the exact order writeToParcel writes: string, long, int, string, long, string, int,
     * string, byte, string list. Moving a single read shifts every later field onto the wrong
     * bytes.
     */
    public AppVersionBean(Parcel in) {
        this.changelog = in.readString();
        this.interval = in.readLong();
        this.times = in.readInt();
        this.title = in.readString();
        this.updateTime = in.readLong();
        this.updateUrl = in.readString();
        this.upgradeType = in.readInt();
        this.version = in.readString();
        // Parcel has no boolean read here, so the flag comes back as a byte where any nonzero
        // value means true.
        this.updateInMarket = in.readByte() != 0;
        // Returns null when a null list was written, so marketList can be null after a round trip.
        this.marketList = in.createStringArrayList();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AppVersionBean)) {
            return false;
        } else {
            AppVersionBean that = (AppVersionBean)o;
            // Primitives are compared with ==, and nullable references with Objects.equals so that
            // two null fields count as equal.
            return this.interval == that.interval && this.times == that.times && this.updateTime == that.updateTime && this.upgradeType == that.upgradeType && this.updateInMarket == that.updateInMarket && Objects.equals(this.changelog, that.changelog) && Objects.equals(this.title, that.title) && Objects.equals(this.updateUrl, that.updateUrl) && Objects.equals(this.marketList, that.marketList) && Objects.equals(this.version, that.version);
        }
    }

    public int describeContents() {
        return 0;
    }

    public String getChangelog() {
        return this.changelog;
    }

    public long getInterval() {
        return this.interval;
    }

    public ArrayList<String> getMarketList() {
        return this.marketList;
    }

    public int getTimes() {
        return this.times;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUpdateUrl() {
        return this.updateUrl;
    }

    public int getUpgradeType() {
        return this.upgradeType;
    }

    public String getVersion() {
        return this.version;
    }

    public int hashCode() {
        // marketList is left out of the hash, but equal objects still get equal hashes because
        // every field hashed here is also compared in equals.
        return Objects.hash(new Object[]{changelog, interval, times, title, updateTime, updateUrl, upgradeType, version, updateInMarket});
    }

    /**
     * upgradeType 1 means forced upgrade, 0 none and 2 recommended. Any other value, such as 3,
     * makes all three predicates false.
     */
    public boolean isForceUpgrade() {
        return 1 == this.upgradeType;
    }

    public boolean isNoneUpgrade() {
        return this.upgradeType == 0;
    }

    public boolean isRecommendUpgrade() {
        return 2 == this.upgradeType;
    }

    public boolean isUpdateInMarket() {
        return updateInMarket;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMarketList(ArrayList<String> marketList) {
        this.marketList = marketList;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateInMarket(boolean updateInMarket) {
        this.updateInMarket = updateInMarket;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @NonNull
    public String toString() {
        return "AppVersionBean{changelog='" + this.changelog + "', interval=" + this.interval + ", times=" + this.times + ", title='" + this.title + "', updateTime=" + this.updateTime + ", updateUrl='" + this.updateUrl + "', upgradeType=" + this.upgradeType + ", version='" + this.version + "', updateInMarket=" + this.updateInMarket + ", marketList=" + this.marketList + "}";
    }

    /**
     * Field order here is the wire format that the Parcel constructor depends on.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.changelog);
        dest.writeLong(this.interval);
        dest.writeInt(this.times);
        dest.writeString(this.title);
        dest.writeLong(this.updateTime);
        dest.writeString(this.updateUrl);
        dest.writeInt(this.upgradeType);
        dest.writeString(this.version);
        // Writes true as byte 1 and false as byte 0, which the constructor turns back into a
        // boolean.
        dest.writeByte((byte)(this.updateInMarket ? 1 : 0));
        dest.writeStringList(this.marketList);
    }
}
