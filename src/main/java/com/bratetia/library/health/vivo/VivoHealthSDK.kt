/*
 * Wraps the SDK's callback-based calls in suspend functions: each one starts a request and is
 * resumed by a callback class in this package. Step data is read for today only. Login first
 * checks the current state. Authorization takes two SDK calls, a query and then a request.
 */
package com.bratetia.library.health.vivo

import android.content.Context
import com.bratetia.library.health.DGStep
import com.bratetia.library.logger.DGLog
import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.HealthKitManager
import com.vivo.healthservice.kit.bean.data.DataType
import com.vivo.healthservice.kit.bean.dbOperation.Query
import com.vivo.healthservice.kit.bean.dbOperation.QuerySortOrder
import com.vivo.healthservice.kit.utils.ResultUtils
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object VivoHealthSDK {

    /**
     * Returns local midnight daysAgo days back in the default time zone. At 15:20, daysAgo 1 gives
     * 00:00:00.000 of the previous day.
     */
    fun startOfDayMillis(daysAgo: Int = 0): Long  {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    suspend fun fetchStepDelta(context: Context): CallResult<DGStep> {
        return suspendCancellableCoroutine { continuation ->
            val manager = HealthKitManager.getInstance(context)
            // The window runs from today's local midnight to the moment the query is built.
            val query = Query.Builder(DataType.STEPS_DELTA).run {
                setStartTime(startOfDayMillis())
                setEndTime(System.currentTimeMillis())
                build()
            }

            // 配置排序
            val sortOrder = QuerySortOrder().apply {
                orderType = 1
                ascending = true
            }
            query.setSortOrder(sortOrder)

            // Taken just before the query starts, so StepDeltaCallback's log shows how long the
            // query took.
            val startTime = System.currentTimeMillis()
            DGLog.i("fetch step delta block:start")
            manager.recordController.query(query, StepDeltaCallback(startTime, continuation))
        }
    }

    private suspend fun jumpToLoginPage(context: Context): CallResult<Void> {
        return suspendCancellableCoroutine { continuation ->
            HealthKitManager.getInstance(context).permissionController.jumpLoginPage(LoginCallback(continuation))
        }
    }

    suspend fun loginOrJumpToPage(context: Context): CallResult<Void> {
        val isLoggedIn = VivoHealthSDK.isLoggedIn(context)
        // A successful check is returned as is, so the login page opens only when isLogin did not
        // report 1.
        if (isLoggedIn.isSuccess) return isLoggedIn
        return jumpToLoginPage(context)
    }

    private suspend fun isLoggedIn(context: Context): CallResult<Void> {
        // isLogin answers synchronously, so the continuation is resumed inside the block and the
        // call does not actually suspend. A code other than 1 passes through unchanged.
        return suspendCancellableCoroutine { continuation ->
            var code = HealthKitManager.getInstance(context).permissionController.isLogin()
            // 1 means logged in; it is reported with the success code 100
            val message = if (code == 1) {
                code = 100
                "success"
            } else {
                "获取登录状态失败"
            }
            continuation.resume(
                ResultUtils.buildResult(
                    code,
                    message,
                    null as Void?
                )
            )
        }
    }

    suspend fun queryDataAuth(context: Context): CallResult<Boolean> {
        return suspendCancellableCoroutine { continuation ->
            val manager = HealthKitManager.getInstance(context.applicationContext)
            manager.permissionController
                .getDataAuth(DataAuthQueryCallback(continuation, manager))
        }
    }

}
