/*
 * Turns a step-delta record query into one total. It logs how long the query took and sums the
 * steps_delta value of every returned record. On success it resumes the coroutine with that sum
 * inside a DGStep; on failure it resumes with the SDK's code and message and null data.
 */
package com.bratetia.library.health.vivo

import com.bratetia.library.health.DGStep
import com.bratetia.library.logger.DGLog
import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.OnCallback
import com.vivo.healthservice.kit.bean.data.Record
import com.vivo.healthservice.kit.bean.data.Value
import com.vivo.healthservice.kit.utils.ResultUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class StepDeltaCallback(
    val startTime: Long,
    val continuation: CancellableContinuation<CallResult<DGStep>>
) : OnCallback<List<Record>> {

    override fun onCallResult(rsp: CallResult<List<Record>>) {
        DGLog.i("fetch step delta block: ${System.currentTimeMillis() - startTime}ms")
        if (rsp.isSuccess) {
            val list = rsp.data as List<*>
            var stepDelta = 0
            // A record adds 0 if it has no values, if its values are not a map, or if it has no
            // steps_delta entry. For example, records holding 30, nothing and 12 give 42.
            for (item in list) {
                val record = item as Record
                val values = record.values
                values?.let {
                    @Suppress("UNCHECKED_CAST")
                    val map = it as? Map<String, Value>
                    val v = map?.get("steps_delta")
                    stepDelta += (v?.intValue ?: 0)
                }
            }
            // Only the last argument carries the sum; every other field is zero.
            val step = DGStep(0, 0L, 0L, 0, stepDelta)
            continuation.resume(
                ResultUtils.buildResult<DGStep>(
                    100,
                    "success",
                    step
                )
            )
        } else {
            continuation.resume(
                ResultUtils.buildResult<DGStep>(rsp.code, rsp.msg, null)
            )
        }
    }
}
