/*
 * Mutable record for one stat entry: an id, a payload byte array, a priority, an insert time and
 * two extra fields.
 */
package com.bratetia.library.stat.dglog.impl;

import androidx.annotation.Keep;

@Keep
public class DGStatEntity {
    public int _id;
    public byte[] data;

    public int priority;
    public long insertTime;

    public int extendOne;
    public String extendTwo;

    /**
     * This constructor leaves extendOne at 0 and extendTwo at null. The data array is kept by
     * reference, not copied.
     */
    public DGStatEntity(int _id, byte[] data, int priority, long insertTime) {
        this._id = _id;
        this.data = data;
        this.priority = priority;
        this.insertTime = insertTime;
    }

    public DGStatEntity(int _id, byte[] data, int priority, long insertTime, int extendOne, String extendTwo) {
        this(_id, data, priority, insertTime);
        this.extendOne = extendOne;
        this.extendTwo = extendTwo;
    }

}
