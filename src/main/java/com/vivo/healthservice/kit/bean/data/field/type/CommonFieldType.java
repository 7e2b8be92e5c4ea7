/*
 * Turns a stored field value into display text, using nameUnit either as literal text appended to
 * the value or as the name of an Android string, plurals or array resource looked up at runtime.
 * valueToDisplayText is the entry point: it checks the Value, picks a branch from the Value's
 * format code, and passes unit rendering to convertUnitWithIntValue or fieldUnitName. nameUnit and
 * typeFlag are fixed at construction and go through a Parcel in that order; subclasses override
 * the display step and reuse the parcel constructor.
 */
package com.vivo.healthservice.kit.bean.data.field.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.Field;
import com.vivo.healthservice.kit.bean.data.Value;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

/**
 * 一般的通用类型
 */
public class CommonFieldType implements Parcelable {
    private static final String TG = "CommonFieldType";
    /**
     * Returned by valueToDisplayText when the Value exists but its payload is null.
     */
    public static final String VALUE_NULL = "null";
    /**
     * Returned when the Value itself is null; subclasses also use it for values they reject.
     */
    public static final String VALUE_ERROR = "error";

    /**
     * type flag
     * <p>
     * 1表示int值，2表示float值，3表示double值，4表示long值
     */
    private final int typeFlag;
    /**
     * name and unit
     */
    protected final String nameUnit;

    /**
     * Constructor with param
     *
     * @param nameUnit unit
     * @param typeFlag type flag, value format
     */
    public CommonFieldType(@NonNull String nameUnit, int typeFlag) {
        this.nameUnit = nameUnit;
        // typeFlag is only stored, parceled and logged; the display branches read the format from
        // each Value instead.
        this.typeFlag = typeFlag;
    }

    /**
     * Renders an integer with a unit name: "array" picks an entry from the array resource named
     * after the field, a "plural_unit" prefix selects a plurals resource, a "unit" prefix a string
     * resource formatted with the value, and any other name is appended as literal text, as are
     * unresolved resource names.
     */
    private String convertUnitWithIntValue(Context context, int intValue, String unit, String fieldName) {
        VLog.d("UnitConvert", "convertUnitWithIntValue " + unit + " fieldType " + this);
        if ("array".equals(unit)) {
            String grade = "array_" + fieldName;
            // Values are read as 1-based grades, so 3 reads index 2, while 0 and 1 both read index
            // 0.
            if (intValue == 0) {
                return getResStringFromStringArray(context, grade, intValue);
            } else {
                return getResStringFromStringArray(context, grade, intValue - 1);
            }
        }
        if (unit.startsWith("plural_unit")) {
            int unitResId = context.getResources().getIdentifier(unit, "plurals", context.getPackageName());
            if (unitResId == 0) {
                VLog.e("UnitConvert", "unit undefined " + unit + " fieldType " + this);
                return intValue + unit;
            }
            // Quantity 1 is used for exactly one and 2 for every other value, including 0 and
            // negatives; the value itself is still the format argument.
            if (intValue == 1) {
                return context.getResources().getQuantityString(unitResId, 1, intValue);
            }
            return context.getResources().getQuantityString(unitResId, 2, intValue);
        }
        if (unit.startsWith("unit")) {
            int unitResId = context.getResources().getIdentifier(unit, "string", context.getPackageName());
            if (unitResId == 0) {
                VLog.e("UnitConvert", "unit undefined " + unit + " fieldType " + this);
                return intValue + unit;
            }
            return context.getString(unitResId, intValue);
        }
        return intValue + unit;
    }

    /**
     * Falls back to the index as text, e.g. "5", when the array resource is missing or the lookup
     * throws, such as for an index past the end or below zero.
     */
    private String getResStringFromStringArray(Context context, String arrayName, int index) {
        String grade = String.valueOf(index);
        int gradeResId = context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
        if (gradeResId == 0) {
            VLog.e("UnitConvert", "数组资源出错 " + arrayName + " index is " + index);
        } else {
            try {
                grade = context.getResources().getStringArray(gradeResId)[index];
            } catch (Exception e) {
                VLog.e("UnitConvert", "数组资源出错 " + arrayName + " index is " + index);
            }
        }
        return grade;
    }

    /**
     * get unit or name unit
     *
     * @param context a context
     * @return string nameUnit or unit
     */
    public String fieldUnitName(Context context) {
        // Returns only the unit word: the resource is formatted with 1 and its first character
        // dropped, so a format "%d km" gives "1 km" and then " km". A nameUnit with neither
        // prefix, or an unresolved one, comes back unchanged.
        String unit = nameUnit;
        if (nameUnit.startsWith("plural_unit")) {
            int unitResId = context.getResources().getIdentifier(nameUnit, "plurals", context.getPackageName());
            if (unitResId == 0) {
                unit = nameUnit;
                VLog.e("UnitConvert", "unit undefined " + nameUnit + " fieldType " + this);
            } else {
                unit = context.getResources().getQuantityString(unitResId, 1, 1);
                if (unit.length() > 0) {
                    unit = unit.substring(1);
                }
            }
        } else if (nameUnit.startsWith("unit")) {
            int unitResId = context.getResources().getIdentifier(nameUnit, "string", context.getPackageName());
            if (unitResId == 0) {
                VLog.e("UnitConvert", "unit undefined " + nameUnit + " fieldType " + this);
                unit = nameUnit;
            } else {
                unit = context.getString(unitResId, 1);
                if (unit.length() > 0) {
                    unit = unit.substring(1);
                }
            }
        }
        return unit;
    }

    /**
     * the config's value convert to something user can read
     *
     * @param value a value with some config value
     * @param field a project field info
     * @return a string
     */
    @NonNull
    public String valueToDisplayText(Context context, Value value, Field field) {
        // A missing Value yields VALUE_ERROR and an empty payload VALUE_NULL, before any resource
        // is touched.
        if (null == value) {
            return VALUE_ERROR;
        }
        Object o = value.getValue();
        if (null == o) {
            return VALUE_NULL;
        }
        if (o instanceof Number) {
            Number number = (Number) o;
            // Formats 1 and 4 go through integer unit conversion, with a long narrowed by intValue
            // first; field is read only on this path.
            if (!TextUtils.isEmpty(nameUnit) && (value.getFormat() == 1 || value.getFormat() == 4)) {
                return convertUnitWithIntValue(context, number.intValue(), nameUnit, field.getName());
            }
            // Floats and doubles keep at most two decimals, e.g. 3.456 becomes "3.46", and the
            // unit form is chosen from the truncated integer part.
            if (value.getFormat() == 2 && value.getFloatValue() != null) {
                DecimalFormat format = new DecimalFormat("0.##");
                return format.format(value.getFloatValue()) + fieldUnitName(context, value.getFloatValue().intValue());
            } else if (value.getFormat() == 3 && value.getDoubleValue() != null) {
                DecimalFormat format = new DecimalFormat("0.##");
                return format.format(value.getDoubleValue()) + fieldUnitName(context, value.getDoubleValue().intValue());
            }
        }
        // Non-numbers, integer formats with an empty nameUnit, and numbers matching no branch end
        // here with the raw nameUnit appended.
        return o.toString() + nameUnit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: nameUnit first, then typeFlag.
        dest.writeString(nameUnit);
        dest.writeInt(typeFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Keep
    public CommonFieldType(Parcel in) {
        // A null string becomes empty, so nameUnit is never null after unparceling.
        String str = in.readString();
        if (str == null) {
            this.nameUnit = "";
        } else {
            this.nameUnit = str;
        }
        this.typeFlag = in.readInt();
    }

    public static final Creator<CommonFieldType> CREATOR = new Creator<CommonFieldType>() {
        @Override
        public CommonFieldType createFromParcel(Parcel in) {
            return new CommonFieldType(in);
        }

        @Override
        public CommonFieldType[] newArray(int size) {
            return new CommonFieldType[size];
        }
    };

    @NonNull
    public String getNameUnit() {
        return nameUnit;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    /**
     * Like the one-argument form, but plural units use quantity 1 only when intValue is 1 and 2
     * otherwise, formatted with that same number before the first character is dropped; "unit"
     * string resources are still formatted with 1.
     */
    public String fieldUnitName(Context context, int intValue) {
        String unit = nameUnit;
        if (nameUnit.startsWith("plural_unit")) {
            int unitResId = context.getResources().getIdentifier(nameUnit, "plurals", context.getPackageName());
            if (unitResId == 0) {
                unit = nameUnit;
                VLog.e("UnitConvert", "unit undefined " + nameUnit + " fieldType " + this);
            } else {
                if (intValue == 1) {
                    unit = context.getResources().getQuantityString(unitResId, 1, 1);
                } else {
                    unit = context.getResources().getQuantityString(unitResId, 2, 2);
                }
                if (unit.length() > 0) {
                    unit = unit.substring(1);
                }
            }
        } else if (nameUnit.startsWith("unit")) {
            int unitResId = context.getResources().getIdentifier(nameUnit, "string", context.getPackageName());
            if (unitResId == 0) {
                VLog.e("UnitConvert", "unit undefined " + nameUnit + " fieldType " + this);
                unit = nameUnit;
            } else {
                unit = context.getString(unitResId, 1);
                if (unit.length() > 0) {
                    unit = unit.substring(1);
                }
            }
        }
        return unit;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + hashCode() + "{" +
                "nameUnit='" + nameUnit + '\'' +
                ", typeFlag=" + typeFlag +
                '}';
    }
}
