package com.bratetia.module.mm.auth.function

/**
 * The page's stored "hxmm_request_data": the headers sent with each sign-in request, and per HTTP status code the page
 * a failed request forwards to.
 */
class AuthRequestData(
    val header: Map<String, String>? = null,
    val error: Map<String, String>? = null
)
