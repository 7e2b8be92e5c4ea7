package com.bratetia.library.contact

import android.content.ContentResolver
import android.provider.ContactsContract

/**
 * 读取通讯录全部联系人：姓名与号码，按联系人 id 归并
 */
class ContactQuery(private val contentResolver: ContentResolver) {

    class Phone(val value: String?)

    class Contact(val id: String) {
        var displayName: String? = null
        var givenName: String? = null
        val phones = mutableListOf<Phone>()
    }

    fun queryContacts(): Map<String, Contact> {
        val contacts = LinkedHashMap<String, Contact>()
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2
            ),
            ContactsContract.Data.MIMETYPE + " IN (?, ?)",
            arrayOf(
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            ),
            null
        )?.use {
            while (it.moveToNext()) {
                val id = it.getString(0) ?: continue
                val contact = contacts.getOrPut(id) { Contact(id) }
                contact.displayName = contact.displayName ?: it.getString(2)
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE == it.getString(1)) {
                    contact.phones += Phone(it.getString(3))
                } else {
                    // StructuredName: data2 is GIVEN_NAME
                    contact.givenName = it.getString(4)
                }
            }
        }
        return contacts
    }
}
