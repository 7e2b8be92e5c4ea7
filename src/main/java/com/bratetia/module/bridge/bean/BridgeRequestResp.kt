/*
 * Carries a bridge request result: the payload, the status code and optional headers, which
 * default to null.
 */
package com.bratetia.module.bridge.bean

class BridgeRequestResp(val data: Any?, val statusCode: Int, val header: MutableMap<String, String>? = null) {

    override fun toString(): String {
        return "BridgeRequestResp(data=$data, statusCode=$statusCode, header=$header)"
    }
}
