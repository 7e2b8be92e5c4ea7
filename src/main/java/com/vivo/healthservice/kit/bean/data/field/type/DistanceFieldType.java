/*
 * Displays a non-negative float distance through the unit_km string resource at 10 and above and
 * the plural_unit_m plurals resource below 10, returning VALUE_ERROR for negative values or
 * missing resources. Neither override here reads the literal base nameUnit.
 */
package com.vivo.healthservice.kit.bean.data.field.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.Field;
import com.vivo.healthservice.kit.bean.data.Value;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

public final class DistanceFieldType extends CommonFieldType implements Parcelable {
    private static final String TG = "DistanceFieldType";

    /**
     * Fixed nameUnit and type flag 2; only inherited code and parceling read them.
     */
    public DistanceFieldType() {
        super("米", 2);
    }

    /**
     * get unit or unit name
     *
     * @param context a context
     * @return string nameUnit or unit
     */
    @Override
    public String fieldUnitName(Context context) {
        // Returns the word from unit_km, formatted with the text "1" and its first character
        // removed, or "error" when the resource is missing.
        String km = "error";
        int resId = context.getResources().getIdentifier("unit_km", "string",
                context.getPackageName());
        if (resId == 0) {
            VLog.e("UnitConvert", "no string resource of unit_km");
            return km;
        }
        km = context.getResources().getString(resId, "1");
        if (km.length() > 0) {
            km = km.substring(1);
        }
        return km;
    }

    @NonNull
    @Override
    public String valueToDisplayText(Context context, Value value, Field field) {
        // Unlike the base class, a missing Value gives VALUE_NULL here, while a missing float
        // gives VALUE_ERROR.
        if (null == value) {
            VLog.e("UnitConvert", "distance value is null");
            return VALUE_NULL;
        }
        Float distance = value.getFloatValue();
        if (distance == null) {
            VLog.e("UnitConvert", "distance value invalid");
            return VALUE_ERROR;
        }
        if (distance < 0) {
            VLog.e("UnitConvert", "distance value invalid");
            return VALUE_ERROR;
        }
        // Values of 10 and above are divided by 1000 and shown with up to two decimals, e.g. 1234
        // becomes "1.23" and 10 becomes "0.01".
        if (distance >= 10.0f) {
            // retrieve the corresponding string of unit_km
            int resId = context.getResources().getIdentifier("unit_km", "string",
                    context.getPackageName());
            if (resId == 0) {
                VLog.e("UnitConvert", "no string resource of unit_km");
                return VALUE_ERROR;
            }
            DecimalFormat format = new DecimalFormat("0.##");
            return context.getResources().getString(resId, format.format(distance / 1000.0f));
        }
        // retrieve the corresponding string of plural_unit_m
        int resId = context.getResources().getIdentifier("plural_unit_m", "plurals",
                context.getPackageName());
        if (resId == 0) {
            VLog.e("UnitConvert", "no plurals resource of plural_unit_m");
            return VALUE_ERROR;
        }
        // Anything under 0.05, including 0, is shown as "0.1" with quantity 2.
        if (distance < 0.05) {
            return context.getResources().getQuantityString(resId, 2, "0.1");
        }
        // Only exactly 1 takes the singular quantity.
        if (distance == 1) {
            return context.getResources().getQuantityString(resId, 1, "1");
        }
        // Remaining values keep one decimal, e.g. 3.46 becomes "3.5".
        DecimalFormat format = new DecimalFormat("0.#");
        return context.getResources().getQuantityString(resId, 2,
                format.format(distance));
    }

    public DistanceFieldType(Parcel in) {
        super(in);
    }

    public static final Creator<DistanceFieldType> CREATOR = new Creator<DistanceFieldType>() {
        @Override
        public DistanceFieldType createFromParcel(Parcel in) {
            return new DistanceFieldType(in);
        }

        @Override
        public DistanceFieldType[] newArray(int size) {
            return new DistanceFieldType[size];
        }
    };
}
