/*
 * Offers contact selection that returns a JSONArray. Simple mode reads contacts through
 * ContactQuery and answers at once. Otherwise it opens the system picker and converts the single
 * result through JsonContactListener.
 */
package com.bratetia.library.contact

import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * 联系人
 * <p>
 *
 */
object DGContactManager {

    @Deprecated("统一返回的数据结构")
    fun chooseContact(
        activity: FragmentActivity,
        simple: Boolean = false,
        callback: IMediaResultListener<JSONArray>
    ) {
        if (simple) {
            val contacts = ContactQuery(activity.contentResolver).queryContacts()
            val array = JSONArray()
            contacts.keys.forEach { key ->
                contacts[key]?.run {
                    val item = JSONObject()
                    item.put("id", id)
                    // The name falls back to givenName when displayName is null. Both fields are
                    // added only when they differ.
                    item.put("name", displayName ?: givenName)
                    if (displayName != givenName) {
                        item.put("displayName", displayName)
                        item.put("givenName", givenName)
                    }
                    // 返回该联系人的全部号码
                    if (!phones.isNullOrEmpty() && phones.size >= 1) {
                        item.put("phones", JSONArray(phones.map { phone -> phone.value }))
                    } else {
                        item.put("phones", JSONArray())
                    }
                    array.put(item)
                }
            }
            callback.onSuccess(array)
        } else {
            // The callback runs later, after the picker returns, and receives a one-element array.
            ContactPickerFragment.showPicker(activity, JsonContactListener(callback))
        }
    }

}
