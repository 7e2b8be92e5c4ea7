/*
 * Stand-in for the Aliyun phone-number auth SDK's sign-in page settings (see PhoneNumberAuthHelper): the builder
 * keeps the values the page would be drawn with; the stand-in draws no page.
 */
package com.mobile.auth.gatewayauth

import android.graphics.drawable.Drawable

class AuthUIConfig private constructor(val builder: Builder) {

    class Builder {
        var webSupportedJavascript = false
        var bottomNavColor = 0
        var isStatusBarHidden = false
        var statusBarColor = 0
        var webViewStatusBarColor = 0
        var isLightColor = false
        var isNavHidden = false
        var navColor = 0
        var webNavColor = 0
        var navText: String? = null
        var navTextSizeDp = 0
        var navTextColor = 0
        var webNavTextColor = 0
        var navReturnImgDrawable: Drawable? = null
        var isSloganHidden = false
        var sloganText: String? = null
        var sloganTextColor = 0
        var sloganTextSizeDp = 0
        var sloganOffsetY = 0
        var privacyBefore: String? = null
        var privacyEnd: String? = null
        var vendorPrivacyPrefix: String? = null
        var vendorPrivacySuffix: String? = null
        var privacyTextSizeDp = 0
        var privacyConectTexts: Array<String>? = null
        var protocolGravity = 0
        var privacyOffsetY = 0
        var numberColor = 0
        var numberSizeDp = 0
        var numFieldOffsetY = 0
        var logBtnText: String? = null
        var logBtnTextColor = 0
        var logBtnTextSizeDp = 0
        var logBtnOffsetY = 0
        var logBtnBackgroundDrawable: Drawable? = null
        var isLogBtnToastHidden = false
        var isPrivacyAlertIsNeedShow = false
        var isPrivacyAlertIsNeedAutoLogin = false
        var privacyAlertAlignment = 0
        var privacyAlertWidth = 0
        var privacyAlertHeight = 0
        var privacyAlertBackgroundColor = 0
        var privacyAlertTitleTextSize = 0
        var privacyAlertTitleColor = 0
        var privacyAlertContentTextSize = 0
        var privacyAlertContentHorizontalMargin = 0
        var privacyAlertContentVerticalMargin = 0
        var privacyAlertBtnContent: String? = null
        var privacyAlertBtnTextColor = 0
        var privacyAlertBtnTextSize = 0
        var privacyAlertBtnBgStateListDrawable: Drawable? = null
        var privacyAlertBtnWidth = 0
        var privacyAlertBtnHorizontalMargin = 0
        var privacyAlertBtnHeigth = 0
        var isSwitchAccHidden = false
        var isLogoHidden = false
        var isWebHiddeProgress = false
        val appPrivacies = mutableListOf<Pair<String?, String?>>()
        var appPrivacyColors: Pair<Int, Int>? = null
        private var action: String? = null
        private var cacheMode = 0

        /**
         * Each of the three privacy setters appends to one shared list, so entries follow call
         * order and a repeated call adds a second entry, whereas the SDK's builder keeps one slot
         * per setter that a later call replaces.
         */
        fun setAppPrivacyOne(name: String?, url: String?) = apply { appPrivacies.add(name to url) }

        fun setAppPrivacyTwo(name: String?, url: String?) = apply { appPrivacies.add(name to url) }

        fun setAppPrivacyThree(name: String?, url: String?) = apply { appPrivacies.add(name to url) }

        fun setAppPrivacyColor(baseColor: Int, protocolColor: Int) = apply { appPrivacyColors = baseColor to protocolColor }

        fun setProtocolAction(action: String?) = apply { this.action = action }

        fun setWebCacheMode(mode: Int) = apply { cacheMode = mode }

        fun create() = AuthUIConfig(this)
    }
}
