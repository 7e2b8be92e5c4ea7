/*
 * Shows a numeric payload as its full long value followed by a unit word from the inherited
 * two-argument fieldUnitName.
 */
package com.vivo.healthservice.kit.bean.data.field.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.Field;
import com.vivo.healthservice.kit.bean.data.Value;

import androidx.annotation.NonNull;

public final class LongFieldType extends CommonFieldType implements Parcelable{
    private static final String TG = "LongFieldType";

    public LongFieldType(@NonNull String nameUnit, int typeFlag) {
        super(nameUnit, typeFlag);
    }

    @NonNull
    @Override
    public String valueToDisplayText(Context context, Value value, Field field) {
        if (null == value) {
            return VALUE_ERROR;
        }
        Object o = value.getValue();
        if (null == o) {
            return VALUE_NULL;
        }
        if (o instanceof Number) {
            Number number = (Number) o;
            // The plural choice uses intValue, which narrows values outside the int range;
            // non-numbers get the raw nameUnit appended.
            return number.longValue() + fieldUnitName(context, number.intValue());
        }
        return o.toString() + nameUnit;
    }

    public LongFieldType(Parcel in) {
        super(in);
    }
}
