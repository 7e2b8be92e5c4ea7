package com.vivo.healthservice.kit.bean.dbOperation;

/**
 * A WorkoutInsert operation; its fields are those of BaseOperation.
 */
public final class WorkoutInsert extends BaseOperation {
    @Override
    public int describeContents() {
        return 0;
    }
}
