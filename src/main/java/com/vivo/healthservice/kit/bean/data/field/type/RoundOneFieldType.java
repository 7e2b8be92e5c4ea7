/*
 * Rounds float and double payloads to at most one decimal and appends a unit word from the
 * inherited two-argument fieldUnitName; other payloads, including integer formats, get toString
 * plus the literal nameUnit.
 */
package com.vivo.healthservice.kit.bean.data.field.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.Field;
import com.vivo.healthservice.kit.bean.data.Value;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

public final class RoundOneFieldType extends CommonFieldType implements Parcelable {
    private static final String TG = "RoundOneFieldType";

    public RoundOneFieldType(@NonNull String nameUnit, int typeFlag) {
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
            // For example 2.46 becomes "2.5" and 3.0 becomes "3"; the unit follows the truncated
            // integer part, so 1.4 takes the singular plural form.
            if (value.getFormat() == 2 && value.getFloatValue() != null) {
                DecimalFormat format = new DecimalFormat("0.#");
                return format.format(value.getFloatValue()) + fieldUnitName(context, value.getFloatValue().intValue());
            } else if (value.getFormat() == 3 && value.getDoubleValue() != null) {
                DecimalFormat format = new DecimalFormat("0.#");
                return format.format(value.getDoubleValue()) + fieldUnitName(context, value.getDoubleValue().intValue());
            }
        }
        return o.toString() + nameUnit;
    }

    public RoundOneFieldType(Parcel in) {
        super(in);
    }
}
