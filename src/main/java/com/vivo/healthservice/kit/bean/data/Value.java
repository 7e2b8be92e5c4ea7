/*
 * Wraps one field value as a format code plus an Object, and parcels it by writing the code first
 * and then data of the type that code names. Each typed setter sets the code and the object
 * together. Each typed getter checks the object's runtime type with instanceof rather than the
 * code and returns null on a mismatch. The Parcel constructor and readFromParcel decode the layout
 * writeToParcel produces, and format 7 nests MapValue entries.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 字段值
 */
public final class Value implements Parcelable {

    /*格式（1 —> int，2 —> float，3 —> double，4 —> long，5 —> string，6 —> blob，7 —> Map）*/
    private int format;
    /*对应数值*/
    private Object value;

    /**
     * Reads the format code, then one value of the matching type; a code outside 1 to 7 leaves
     * value null and reads nothing more.
     */
    public Value(Parcel in) {
        format = in.readInt();
        if (1 == format) {
            value = in.readInt();
        } else if (2 == format) {
            value = in.readFloat();
        } else if (3 == format) {
            value = in.readDouble();
        } else if (4 == format) {
            value = in.readLong();
        } else if (5 == format) {
            value = in.readString();
        } else if (6 == format) {
            value = in.createByteArray();
        } else if (7 == format) {
            // For a map, the entry count comes first, then each string key followed by a MapValue
            // that readParcelable finds from the class name written with it.
            int size = in.readInt();
            Map<String,MapValue> mapData = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                MapValue mapValue = in.readParcelable(MapValue.class.getClassLoader());
                mapData.put(key,mapValue);
            }
            this.value = mapData;
        }
    }

    public static final Creator<Value> CREATOR = new Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel in) {
            return new Value(in);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };

    public int getFormat() {
        return format;
    }

    @Nullable
    public Object getValue() {
        return value;
    }

    /**
     * Changes only the code, not the object, so a code that does not match the object's type makes
     * the cast in writeToParcel throw ClassCastException.
     */
    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * 获取int类型值
     */
    @Nullable
    public Integer getIntValue() {
        // Only a boxed Integer passes; a Long holding 5 returns null here instead of being
        // narrowed.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return null;
    }

    /**
     * 指定值value为int类型，赋值后方可通过getIntValue()获值
     */
    public void setIntValue(Integer value) {
        // Code 1 is what makes writeToParcel and the reader use the int calls for this value.
        this.format = 1;
        this.value = value;
    }

    /**
     * 获取float类型值
     */
    @Nullable
    public Float getFloatValue() {
        if (value instanceof Float) {
            return (Float) value;
        }
        return null;
    }

    /**
     * 指定值value为float类型，赋值后方可通过getFloatValue()获值
     */
    public void setFloatValue(Float value) {
        this.format = 2;
        this.value = value;
    }

    /**
     * 获取double类型值
     */
    @Nullable
    public Double getDoubleValue() {
        if (value instanceof Double) {
            return (Double) value;
        }
        return null;
    }

    /**
     * 指定值value为double类型，赋值后方可通过getDoubleValue()获值
     */
    public void setDoubleValue(Double value) {
        this.format = 3;
        this.value = value;
    }

    /**
     * 获取long类型值
     */
    @Nullable
    public Long getLongValue() {
        if (value instanceof Long) {
            return (Long) value;
        }
        return null;
    }

    /**
     * 指定值value为long类型，赋值后方可通过getLongValue()获值
     */
    public void setLongValue(Long value) {
        this.format = 4;
        this.value = value;
    }

    /**
     * 获取str类型值
     */
    @Nullable
    public String getStrValue() {
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    /**
     * 指定值value为str类型，赋值后方可通过getStrValue()获值
     */
    public void setStrValue(String value) {
        this.format = 5;
        this.value = value;
    }

    /**
     * 获取byte[]类型值
     */
    @Nullable
    public byte[] getBlobValue() {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        return null;
    }

    /**
     * 指定值value为blob类型，赋值后方可通过getBlobValue()获值
     */
    public void setBlobValue(byte[] value) {
        this.format = 6;
        this.value = value;
    }

    /**
     * 获得map类型数据
     */
    @Nullable
    public Map<String,MapValue> getValueMap() {
        // Any Map passes this check, and its entries are cast to MapValue without being checked.
        if (value instanceof Map) {
            return (Map<String,MapValue>) value;
        } else  {
            return null;
        }
    }

    /**
     * 指定值value为Map类型，赋值后方可通过getValueMap()获值
     */
    public void setValueMap(Map<String,MapValue> value) {
        this.format = 7;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写入数据
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code goes first so the reader can pick the matching read call before it reads the
        // data; with a code outside 1 to 7, only the code is written.
        dest.writeInt(format);
        if (1 == format) {
            dest.writeInt((Integer) value);
        } else if (2 == format) {
            dest.writeFloat((Float) value);
        } else if (3 == format) {
            dest.writeDouble((Double) value);
        } else if (4 == format) {
            dest.writeLong((Long) value);
        } else if (5 == format) {
            dest.writeString((String) value);
        } else if (6 == format) {
            dest.writeByteArray((byte[]) value);
        } else if (7 == format) {
            // Unchecked cast: a format-7 Value must hold a Map whose values are MapValue, which is
            // what setValueMap sets up.
            Map<String, MapValue> mapData = (Map<String, MapValue>) value;
            dest.writeInt(mapData.size());
            for (Map.Entry<String, MapValue> entry : mapData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    /**
     * Refills this instance from the same layout as the Parcel constructor; an unknown code keeps
     * whatever object value held before.
     */
    public void readFromParcel(Parcel in) {
        format = in.readInt();
        if (1 == format) {
            value = in.readInt();
        } else if (2 == format) {
            value = in.readFloat();
        } else if (3 == format) {
            value = in.readDouble();
        } else if (4 == format) {
            value = in.readLong();
        } else if (5 == format) {
            value = in.readString();
        } else if (6 == format) {
            value = in.createByteArray();
        } else if (7 == format) {
            int size = in.readInt();
            Map<String,MapValue> mapData = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                MapValue mapValue = in.readParcelable(MapValue.class.getClassLoader());
                mapData.put(key,mapValue);
            }
            this.value = mapData;
        }
    }




    /**
     * Starts with format 0 and a null value until one of the typed setters is called.
     */
    public Value() {
    }

    @Override
    public String toString() {
        // A blob prints as the array's type and hash, not its bytes.
        return "Value{" + "format=" + format + ", value=" + value + "}";
    }
}
