/*
 * Exposes health-record query, insert and delete with record-specific parameter and callback
 * types. Each of these three forwards unchanged to the inherited BaseController version. It
 * overrides packingFingerprints so that, after the base step, every record in an insert operation
 * has its own fingerprint packed.
 */
package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.HealthRecord;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.bean.dbOperation.HealthDelete;
import com.vivo.healthservice.kit.bean.dbOperation.HealthInsert;
import com.vivo.healthservice.kit.bean.dbOperation.HealthQuery;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;

import java.util.List;

public final class HealthRecordController extends BaseController {
    private static final String TAG = "HealthRecordController";

    public HealthRecordController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }


    public void query(HealthQuery query, OnCallback<List<HealthRecord>> resultCallback) {
        super.query(query, resultCallback);
    }

    public void insert(HealthInsert insert, OnCallback<Void> resultCallback) {
        super.insert(insert, resultCallback);
    }

    public void delete(final HealthDelete delete, OnCallback<Void> resultCallback) {
        super.delete(delete, resultCallback);
    }

    @Override
    public void packingFingerprints(BaseOperation operation) {
        super.packingFingerprints(operation);
        List<HealthRecord> records = ((HealthInsert) operation).getHealthRecords();
        for (HealthRecord record : records) {
            record.packingFingerprint();
        }
        VLog.d("ValueFingerprint", "operation type is " + operation.getClass());
    }
}
