/*
 * Reuses the parent web screen, copying the "url" extra into "open_url" before setup reads it.
 */
package com.bratetia.module.launcher.view

import android.annotation.SuppressLint

class NumberWebPrivacyActivity : PrivacyActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        intent.putExtra("open_url", intent?.getStringExtra("url"))
        super.initView()
    }
}
