package com.vivo.healthservice.kit.bean.dbOperation;

/**
 * A Delete operation; its fields are those of BaseOperation.
 */
public final class Delete extends BaseOperation {
    @Override
    public int describeContents() {
        return 0;
    }
}
