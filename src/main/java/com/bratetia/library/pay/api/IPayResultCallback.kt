/*
 * Receives the outcome of a payment call.
 */
package com.bratetia.library.pay.api

import org.json.JSONObject

import java.io.Serializable

interface IPayResultCallback : Serializable {

    fun onSuccess(data: Any?)

    /**
     * With an exception, msg and code default to an error message and FAIL_INNER_ERROR; without
     * one, both default to the SUCCESS values.
     */
    fun onFail(
        e: Exception? = null,
        msg: String = if (e != null) "未知异常,${e.message}" else DGPayCode.SUCCESS.msg,
        code: Int = if (e != null) DGPayCode.FAIL_INNER_ERROR.code else DGPayCode.SUCCESS.code,
        json: JSONObject? = null,
    )
}
