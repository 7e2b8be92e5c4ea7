/*
 * Adapts a ContactItem listener to a JSONArray listener. A picked contact becomes a one-element
 * array of {id, name, phones}, while cancel and failure pass through unchanged.
 */
package com.bratetia.library.contact

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class JsonContactListener(
    private val listener: IMediaResultListener<JSONArray>
) : IMediaResultListener<ContactItem> {
    override fun onCancel() {
        listener.onCancel()
    }

    @Throws(JSONException::class)
    override fun onSuccess(result: ContactItem) {
        val list = JSONArray()
        val map = JSONObject()
        map.put("id", result.id)
        map.put("name", result.name)
        // Every number is kept as an array element, so a contact with no numbers gives an empty
        // array.
        map.put("phones", JSONArray(result.phones))
        list.put(map)
        listener.onSuccess(list)
    }

    override fun onFailed(code: Int, message: String?) {
        listener.onFailed(code, message)
    }
}
