/*
 * A headless fragment that opens the system contact picker, reads the chosen contact's id, display
 * name and phone numbers, reports them to a listener, and then removes itself. showPicker replaces
 * any fragment already under the tag and adds a new one. onCreate launches the picker only on a
 * fresh start. The launcher callback runs the queries and reports success, cancel or failure.
 */
package com.bratetia.library.contact

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

internal class ContactPickerFragment : Fragment() {

    /**
     * A plain field, not saved in the bundle. After the fragment is recreated it is null, and
     * every report is silently dropped by the safe calls.
     */
    private var resultListener: IMediaResultListener<ContactItem>? = null

    /**
     * Registered in a field initializer so registration happens before the fragment reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val pickerLauncher: ActivityResultLauncher<Void?> =
        registerForActivityResult(ActivityResultContracts.PickContact()) {
            try {
                // A null Uri means the user left the picker without choosing.
                if (it != null) {
                    queryContact(context, it)?.run {
                        resultListener?.onSuccess(this)
                    } ?: kotlin.run {
                        resultListener?.onFailed(message = "无法获取联系人")
                    }
                } else {
                    resultListener?.onCancel()
                }
            } catch (e: Exception) {
                resultListener?.onFailed(message = e.message)
            }
            // The fragment removes itself after every outcome, including a thrown failure.
            this.activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        }

    private fun queryContact(context: Context?, contactUri: Uri): ContactItem? {
        // Exceptions thrown here are caught in the launcher callback and become onFailed with this
        // message.
        if (context == null) {
            throw RuntimeException("无法获取联系人, context为空")
        }
        try {
            return context.contentResolver?.query(
                contactUri, null, null, null, null
            )?.use {
                it.moveToFirst()
                // getColumnIndex returns -1 for a missing column, which gives an empty string.
                val name = it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME).run {
                    if (this >= 0) {
                        it.getString(this)
                    } else {
                        ""
                    }
                }
                val contactId = it.getColumnIndex(ContactsContract.Contacts._ID).run {
                    if (this >= 0) {
                        it.getString(this)
                    } else {
                        ""
                    }
                }
                // If this query returns null, the whole result is null and the callback reports
                // the generic failure.
                context.contentResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null
                )?.let {
                    val phones = mutableListOf<String>()
                    val phoneIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    // Starting before the first row, moveToNext visits every phone row, so a
                    // contact with three numbers yields three entries. Null numbers are skipped.
                    while (it.moveToNext()) {
                        if (phoneIndex >= 0) {
                            val number = it.getString(phoneIndex)
                            if (number != null) {
                                phones += number
                            }
                        }
                    }
                    it.close()
                    ContactItem(contactId, name, phones)
                }
            }
        } catch (e: Exception) {
            throw RuntimeException("无法获取联系人", e)
        }
    }

    private fun launchPicker() {
        try {
            pickerLauncher.launch(null)
        } catch (ex: ActivityNotFoundException) {
            resultListener?.onFailed(message = "未找到系统联系人选择器: ${ex.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was restored; relaunching would open a second
        // picker.
        if (savedInstanceState == null) {
            launchPicker()
        }
    }

    companion object {

        const val fragmentTag = "chooseContact"

        fun showPicker(activity: FragmentActivity, listener: IMediaResultListener<ContactItem>) {
            // Removing the old fragment and adding the new one in a single transaction leaves
            // exactly one fragment under the tag.
            activity.supportFragmentManager.findFragmentByTag(fragmentTag).run {
                val transaction = activity.supportFragmentManager.beginTransaction()
                if (this != null) {
                    transaction.remove(this)
                }
                ContactPickerFragment().also {
                    it.resultListener = listener
                }.run {
                    transaction.add(this, fragmentTag).commit()
                }
            }
        }
    }

}
