/*
 * Answers the checkPermission bridge call by turning a JSON object of permission groups into a
 * nested map of status codes. Each top-level key names a group and must hold a JSON array of
 * sub-keys. The notification group asks NotificationUtil about the overall switch or a single
 * channel. The storage group asks DGPermissions about the read and write external-storage
 * permissions, and any other group marks every sub-key -2. Results reach the callback only after
 * every group is processed, and one group without an array fails the whole call.
 */
package com.bratetia.module.push.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.permission.DGPermissions
import com.bratetia.module.push.NotificationUtil
import org.json.JSONArray
import org.json.JSONObject

class PermissionCheckerFunction : JSFunctionBase<JSONObject>() {
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        param.keys()
        // Outer map from group key to its sub-key results; LinkedHashMap keeps the order in which
        // the keys are visited.
        val container = LinkedHashMap<String, Map<String, Int>>()
        val paramKeys = param.keys()
        while (paramKeys.hasNext()) {
            val key = paramKeys.next()
            // A key whose value is not a JSON array calls onFail and returns at once, so groups
            // already evaluated are dropped and onSuccess is never called.
            val subKeys: JSONArray = param.optJSONArray(key) ?: run {
                callback.onFail(
                    DGBridgeCode.INVALID_PARAMETER_TYPE.errCode,
                    "$key 缺少必备参数"
                )
                return
            }
            val result = LinkedHashMap<String, Int>()
            when (key) {
                DG_NOTIFICATION -> {
                    for (i in 0 until subKeys.length()) {
                        val sub = subKeys.getString(i)
                        // The literal sub-key total checks the app-wide notification switch, and
                        // any other string is passed on as a channel id; enabled maps to 1,
                        // otherwise 0.
                        if ("total" == sub) {
                            result["total"] =
                                if (NotificationUtil.areNotificationsEnabled(source.context())) 1 else 0
                        } else {
                            result[sub] = if (NotificationUtil.areSingleChannelEnable(
                                    source.context(),
                                    sub
                                )
                            ) 1 else 0
                        }
                    }
                }
                DG_STORAGE -> {
                    for (i in 0 until subKeys.length()) {
                        val sub = subKeys.getString(i)
                        if (sub == "read") {
                            result[sub] = if (DGPermissions.isGranted(
                                    source.context(),
                                    "android.permission.READ_EXTERNAL_STORAGE"
                                )
                            ) 1 else 0
                        } else if (sub == "write") {
                            result[sub] = if (DGPermissions.isGranted(
                                    source.context(),
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                                )
                            ) 1 else 0
                        } else {
                            // Storage sub-keys other than read and write get -2, the same value
                            // every sub-key of an unknown group gets.
                            result[sub] = -2
                        }
                    }
                }
                else -> {
                    for (i in 0 until subKeys.length()) {
                        val sub = subKeys.getString(i)
                        result[sub] = -2
                    }
                }
            }
            container[key] = result
        }
        callback.onSuccess(container)
    }

    override fun funcName(): String {
        return "checkPermission"
    }

    companion object {
        const val DG_STORAGE = "dg.permission.STORAGE"

        const val DG_NOTIFICATION = "dg.permission.NOTIFICATION"
    }
}
