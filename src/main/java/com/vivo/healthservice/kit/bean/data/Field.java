/*
 * Describes one named field of a data type and carries it through a Parcel. Each field has a value
 * type (a CommonFieldType built from a type flag and a unit), an optional flag, and description
 * and range strings. Two fields are equal when their names are equal, and hashCode uses the name
 * alone to stay consistent with that.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.field.type.CommonFieldType;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class Field implements Parcelable {
    /**
     * 类型名称
     */
    private String name;
    /**
     * 描述
     */
    private String desc;

    /**
     * 值的类型
     */
    private final CommonFieldType type;

    /**
     * 取值范围
     */
    private String range;

    /**
     * 是否可选字段
     */
    private int optional;

    /**
     * Uses an existing CommonFieldType; desc and range stay null because no constructor here sets
     * them.
     */
    public Field(String name, int optional, @NonNull CommonFieldType type) {
        this.name = name;
        this.optional = optional;
        this.type = type;
    }

    /**
     * Wraps the unit and type flag in a new CommonFieldType, passing the unit first.
     */
    public Field(String name, int typeFlag, int optional, String unit) {
        this.name = name;
        this.optional = optional;
        this.type = new CommonFieldType(unit,typeFlag);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Field field = (Field) o;
        return name.equals(field.name);
    }


    /**
     * Returns the type flag, or 0 when type is null, which can happen after reading a Parcel that
     * held a null type.
     */
    public int getFormat(){
        return type == null ? 0 : type.getTypeFlag();
    }

    /**
     * Falls back to an empty string when there is no type.
     */
    public String getUnit() {
        return type == null ? "" : type.getNameUnit();
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }


    /**
     * type is written last with writeParcelable. The Parcel constructor reads the same order:
     * name, desc, range, optional, type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(range);
        dest.writeInt(optional);
        dest.writeParcelable(type,flags);
    }

    public Field(Parcel parcel) {
        name = parcel.readString();
        desc = parcel.readString();
        range = parcel.readString();
        optional = parcel.readInt();
        type = parcel.readParcelable(CommonFieldType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public CommonFieldType getFieldType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getOptional() {
        return optional;
    }


    public static final Creator<Field> CREATOR = new Creator<Field>() {

        @Override
        public Field createFromParcel(Parcel source) {
            return new Field(source);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    /**
     * The prefix joins the simple class name and hashCode with no separator, e.g. "Field" directly
     * followed by the hash of the name.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + hashCode() +
                "{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", type='" + type + '\'' +
                ", range='" + range + '\'' +
                ", optional=" + optional +
                '}';
    }
}
