/*
 * Handles record insert, delete and query by passing each straight to BaseController, whose shared
 * logic does the work. Its one change of its own is the fingerprint step: after the base packing,
 * each record of an Insert gets its own fingerprint.
 */
package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.bean.dbOperation.Delete;
import com.vivo.healthservice.kit.bean.dbOperation.Insert;
import com.vivo.healthservice.kit.bean.dbOperation.Query;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;

import java.util.List;

public final class RecordController extends BaseController {
    private static final String TAG = "RecordController";

    public RecordController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }

    public void delete(Delete delete, OnCallback<Void> callback) {
        super.delete(delete, callback);
    }

    public void insert(Insert insert, OnCallback<Void> callback) {
        super.insert(insert, callback);
    }

    public void query(Query query, OnCallback<List<Record>> callback) {
        super.query(query, callback);
    }

    /**
     * Runs the base packing first and then calls packingFingerprint on each record. The cast
     * requires an Insert, so any other BaseOperation throws ClassCastException. getRecords must
     * not be null, and an empty list packs nothing. The log line records the operation's runtime
     * class.
     */
    @Override
    public void packingFingerprints(BaseOperation baseOperation) {
        super.packingFingerprints(baseOperation);
        List<Record> list = ((Insert) baseOperation).getRecords();
        for (Record record : list) {
            record.packingFingerprint();
        }
        VLog.d("ValueFingerprint", "packing type is " + baseOperation.getClass());
    }
}
