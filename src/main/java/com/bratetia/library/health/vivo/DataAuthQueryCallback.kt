/*
 * Handles the first step of data authorization: it reads the permissions the SDK returns and
 * either ends the flow with false or asks the SDK to authorize a filtered set of them.
 */
package com.bratetia.library.health.vivo

import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.HealthKitManager
import com.vivo.healthservice.kit.OnCallback
import com.vivo.healthservice.kit.bean.Permission
import com.vivo.healthservice.kit.utils.ResultUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class DataAuthQueryCallback(
    val continuation: CancellableContinuation<CallResult<Boolean>>,
    val manager: HealthKitManager
) : OnCallback<List<Permission>> {

    override fun onCallResult(rsp: CallResult<List<Permission>>) {
        // A failed query resumes the coroutine with the SDK's code and message and the value
        // false.
        if (!rsp.isSuccess) {
            continuation.resume(
                ResultUtils.buildResult(rsp.code, rsp.msg, false)
            )
            return
        }
        @Suppress("UNCHECKED_CAST")
        val data = rsp.data as List<Permission>?

        val permissions = data ?: arrayListOf()

        val targetList = arrayListOf<Permission>()
        for (permission in permissions) {
            // Each user value is overwritten with the developer value, so a permission whose
            // devPermission is 0 is left out of the request.
            permission.userPermission = permission.devPermission
            if (permission.userPermission != 0) {
                targetList.add(permission)
            }
        }
        // This path does not resume the continuation; DataAuthResultCallback resumes it when
        // requestDataAuth answers.
        manager
            .permissionController
            .requestDataAuth(targetList, DataAuthResultCallback(continuation))
    }
}
