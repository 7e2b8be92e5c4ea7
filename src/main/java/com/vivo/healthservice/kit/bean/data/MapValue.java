/*
 * Holds one value of a map entry as one of five kinds, with format recording which kind was last
 * set. Each setter stores its value and updates format, and getValue uses format to return the
 * matching field boxed. All six fields are parceled regardless of format, so a value set earlier
 * under another kind also travels.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map 中的单个数据值
 */

public final class MapValue implements Parcelable{

    /**
     * Stays 0 after the no-argument constructor until a setter runs.
     */
    private int format;
    private int intValue;
    private float floatValue;
    private double doubleValue;
    private long longValue;
    private String strValue;


    public MapValue() {
    }

    public int getFormat() {
        return format;
    }



    public double getDoubleValue() {
        return doubleValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public String getStrValue() {
        return strValue;
    }


    /**
     * format: 1 int, 2 float, 3 double, 4 long, 5 String
     */
    public Object getValue(){
        // E.g. after setLongValue(7L), format is 4, so a Long of 7 is returned. Any format outside
        // 1 to 5, including the initial 0, gives null.
        if(1 == this.format){
            return getIntValue();
        }else if(2 == this.format){
            return getFloatValue();
        }else if(3 == this.format){
            return getDoubleValue();
        }else if(4 == this.format){
            return getLongValue();
        }else if(5 == this.format){
            return getStrValue();
        }
        return null;
    }

    /**
     * Setting a different kind does not clear the old field; only format decides which one
     * getValue reports.
     */
    public void setDoubleValue(double doubleValue) {
        this.format = 3;
        this.doubleValue = doubleValue;
    }

    public void setFloatValue(float floatValue) {
        this.format = 2;
        this.floatValue = floatValue;
    }

    public void setIntValue(int intValue) {
        this.format = 1;
        this.intValue = intValue;
    }

    public void setLongValue(long longValue) {
        this.format = 4;
        this.longValue = longValue;
    }

    public void setStrValue(String strValue) {
        this.format = 5;
        this.strValue = strValue;
    }

    /**
     * Write order must match the Parcel constructor: format, int, float, double, long, string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.format);
        dest.writeInt(this.intValue);
        dest.writeFloat(this.floatValue);
        dest.writeDouble(this.doubleValue);
        dest.writeLong(this.longValue);
        dest.writeString(this.strValue);
    }

    public MapValue(Parcel parcel) {
        this.format = parcel.readInt();
        this.intValue = parcel.readInt();
        this.floatValue = parcel.readFloat();
        this.doubleValue = parcel.readDouble();
        this.longValue = parcel.readLong();
        this.strValue = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapValue> CREATOR = new Creator<MapValue>() {

        @Override
        public MapValue createFromParcel(Parcel source) {
            return new MapValue(source);
        }

        @Override
        public MapValue[] newArray(int size) {
            return new MapValue[size];
        }
    };

    @Override
    public String toString() {
        return "MapValue" +
                "{" +
                "format=" + format+
                ", intValue=" + intValue +
                ", floatValue=" + floatValue +
                ", doubleValue=" + doubleValue +
                ", longValue=" + longValue +
                ", strValue='" + strValue + '\'' +
                '}';
    }
}
