/*
 * Shows any payload as its toString text followed by the literal nameUnit, with no resource
 * lookup, rounding or use of the Value's format code.
 */
package com.vivo.healthservice.kit.bean.data.field.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.Field;
import com.vivo.healthservice.kit.bean.data.Value;

import androidx.annotation.NonNull;

public final class MinuteFieldType extends CommonFieldType implements Parcelable{
    private static final String TG = "MinuteFieldType";

    public MinuteFieldType(@NonNull String nameUnit, int typeFlag) {
        super(nameUnit, typeFlag);
    }

    @NonNull
    @Override
    public String valueToDisplayText(Context context, Value value, Field field) {
        // Null handling matches the base class: a missing Value gives VALUE_ERROR, a missing
        // payload VALUE_NULL.
        if (null == value) {
            return VALUE_ERROR;
        }
        Object o = value.getValue();
        if (null == o) {
            return VALUE_NULL;
        }
        return o.toString() + nameUnit;
    }

    public MinuteFieldType(Parcel in) {
        super(in);
    }
}
