/*
 * Formats a long payload as date and time in the default locale's medium style, reading it as
 * milliseconds since the epoch.
 */
package com.vivo.healthservice.kit.bean.data.field.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.Field;
import com.vivo.healthservice.kit.bean.data.Value;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.util.Date;

public final class TimestampFieldType extends CommonFieldType implements Parcelable{
    private static final String TG = "TimestampFieldType";

    /**
     * Fixed nameUnit and type flag 4; the display step ignores both.
     */
    public TimestampFieldType() {
        super("毫秒", 4);
    }

    @NonNull
    @Override
    public String valueToDisplayText(Context context, Value value, Field field) {
        if (null == value) {
            return VALUE_ERROR;
        }
        // A missing Value gives VALUE_ERROR and a missing long gives VALUE_NULL.
        Long timestamp = value.getLongValue();
        if (timestamp == null) {
            return VALUE_NULL;
        }
        // A new DateFormat is built on each call, so the result follows the current default locale
        // and time zone.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        return format.format(new Date(timestamp));
    }

    public TimestampFieldType(Parcel in) {
        super(in);
    }

    public static final Creator<TimestampFieldType> CREATOR = new Creator<TimestampFieldType>() {
        @Override
        public TimestampFieldType createFromParcel(Parcel in) {
            return new TimestampFieldType(in);
        }

        @Override
        public TimestampFieldType[] newArray(int size) {
            return new TimestampFieldType[size];
        }
    };
}
