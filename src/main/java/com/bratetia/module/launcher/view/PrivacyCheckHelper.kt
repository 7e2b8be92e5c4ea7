package com.bratetia.module.launcher.view

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * 隐私协议: whether the user has agreed to the privacy statement, kept in the app's shared preferences so
 * that every process can read it.
 */
object PrivacyCheckHelper {

    private const val SP_NAME = "dg_privacy"
    private const val KEY_AGREED = "privacy_agreed"

    /**
     * Personal information (device, network, SDKs) may be fetched only once the user has agreed.
     */
    @JvmStatic
    fun canFetchPrivacyInfo(): Boolean = preferences().getBoolean(KEY_AGREED, false)

    @JvmStatic
    fun agree() {
        preferences().edit().putBoolean(KEY_AGREED, true).commit()
    }

    private fun preferences() = Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
}
