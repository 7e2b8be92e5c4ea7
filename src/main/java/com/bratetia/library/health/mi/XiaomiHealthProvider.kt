/*
 * Reads steps on Xiaomi devices by adding up the step count of every record that MiStepReader
 * returns. support() is true only when the manufacturer starts with xiaomi, ignoring case, and
 * MiSupportChecker.isSupported() also agrees.
 */
package com.bratetia.library.health.mi

import android.content.Context
import android.os.Build
import com.bratetia.library.health.BaseHealthData
import com.bratetia.library.health.DGStep
import com.bratetia.library.health.IHealthResultListener
import com.bratetia.library.health.log.Logger

class XiaomiHealthProvider : BaseHealthData() {
    private val TAG: String = "DGHealthMi"

    override fun funcName(): String {
        return "miHealth"
    }

    override fun priority(): Int {
        return 1
    }

    override fun support(): Boolean {
        return Build.MANUFACTURER.startsWith("xiaomi", true) && MiSupportChecker.isSupported()
    }

    override fun getTodayHealthStep(context: Context, callback: IHealthResultListener<DGStep>) {
        // No date range is passed, and the loop adds every record that comes back. For example,
        // records of 120 and 80 steps report 200.
        val stepRecords = MiStepReader.readSteps(context, null, null)
        var todaySteps : Int = 0
        for (record in stepRecords) {
           Logger.get().log(TAG,"getTodayHealthStep: $record")
           todaySteps += record.steps
        }
        // Every constructor argument except the summed count is zero.
        callback.onSuccess(DGStep(0, 0L, 0L, 0, todaySteps))

    }

}
