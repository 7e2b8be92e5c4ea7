/*
 * Exposes a chooseContact bridge function that asks for READ_CONTACTS, opens the contact picker
 * once it is granted, and maps each picker outcome to the JS callback. A denial reports
 * PERMISSION_DENIED, a cancel reports USER_CANCEL and a failure reports INNER_ERROR with the
 * library message. A success passes the contact JSONArray through unchanged.
 */
package com.bratetia.module.contact.function

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.contact.DGContactManager
import com.bratetia.library.contact.IMediaResultListener
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.permission.OnPermissionCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * Description: 选择联系人
 */
class ChooseContactFunction : JSFunctionBase<JSONObject>() {
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        DGPermissions.with(source.context())
            .permission("android.permission.READ_CONTACTS")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                    pickContact(source, param, callback)
                }

                override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    DGContactCode.PERMISSION_DENIED.apply {
                        callback.onFail(this.errCode, this.errMsg)
                    }
                }
            })
    }

    override fun funcName(): String {
        return "chooseContact"
    }

    fun pickContact(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        // The context must resolve to a FragmentActivity or the cast throws. isOnlyData reads as
        // false when the key is absent or is not a boolean.
        DGContactManager.chooseContact(
            ActivityUtils.getActivityByContext(source.context()) as FragmentActivity,
            param.optBoolean("isOnlyData"),
            ContactResultListener(callback)
        )
    }

    /**
     * Turns picker events into bridge callbacks; each of its methods answers the JS side exactly
     * once.
     */
    class ContactResultListener(private val callback: IJSFunctionCallback) :
        IMediaResultListener<JSONArray> {
        override fun onSuccess(result: JSONArray) {
            callback.onSuccess(result)
        }

        override fun onCancel() {
            DGContactCode.USER_CANCEL.apply {
                callback.onFail(this.errCode, this.errMsg)
            }
        }

        /**
         * The library's errorCode is dropped, so JS always sees INNER_ERROR, with a message that
         * may be null.
         */
        override fun onFailed(errorCode: Int, message: String?) {
            callback.onFail(DGContactCode.INNER_ERROR.errCode, message)
        }

    }
}
