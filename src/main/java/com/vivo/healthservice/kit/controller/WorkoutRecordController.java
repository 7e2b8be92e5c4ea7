package com.vivo.healthservice.kit.controller;

import com.vivo.healthservice.kit.ipc.HealthKitIPC;

/**
 * Workout records; HealthKitManager hands it out beside the other controllers.
 */
public final class WorkoutRecordController extends BaseController {

    public WorkoutRecordController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }
}
