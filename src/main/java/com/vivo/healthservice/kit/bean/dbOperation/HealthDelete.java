package com.vivo.healthservice.kit.bean.dbOperation;

/**
 * A HealthDelete operation; its fields are those of BaseOperation.
 */
public final class HealthDelete extends BaseOperation {
    @Override
    public int describeContents() {
        return 0;
    }
}
