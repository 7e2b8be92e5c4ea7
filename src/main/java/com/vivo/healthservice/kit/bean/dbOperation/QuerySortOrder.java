/*
 * Holds how query results are ordered as an orderType number and an ascending flag, parceled as an
 * int followed by one byte. Query writes it as a nested Parcelable and reads it back through
 * CREATOR.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * It is used to describe the sorted query natural sequence
 */
public final class QuerySortOrder implements Parcelable {
    /**
     * Nothing in this class ties orderType to these values; any int is accepted.
     */
    public static final int START_TIME = 1;
    public static final int END_TIME = 2;
    public static final Parcelable.Creator<QuerySortOrder> CREATOR = new Parcelable.Creator<QuerySortOrder>() {
        @Override
        public QuerySortOrder createFromParcel(Parcel in) {
            return new QuerySortOrder(in);
        }

        @Override
        public QuerySortOrder[] newArray(int size) {
            return new QuerySortOrder[size];
        }
    };
    public boolean ascending;
    public int orderType;

    /**
     * Leaves orderType at 0, which matches neither constant, and ascending false.
     */
    public QuerySortOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderType);
        // Written after orderType as 1 for true and 0 for false; on reading, any nonzero byte
        // means true.
        dest.writeByte((byte) (ascending ? 1 : 0));
    }

    public QuerySortOrder(Parcel in) {
        orderType = in.readInt();
        ascending = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "QuerySortOrder{"
                + "orderType=" + orderType
                + ", ascending=" + ascending
                + "}";
    }
}
