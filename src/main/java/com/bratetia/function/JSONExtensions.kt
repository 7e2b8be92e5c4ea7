/*
 * Converts maps and collections to org.json objects, treating a null receiver as empty.
 */
package com.bratetia.function

import org.json.JSONArray
import org.json.JSONObject

fun Map<String, *>?.toJSONObject(): JSONObject = JSONObject(this ?: emptyMap<String, Any?>())

fun Collection<*>?.toJSONArray(): JSONArray = JSONArray(this ?: emptyList<Any?>())
