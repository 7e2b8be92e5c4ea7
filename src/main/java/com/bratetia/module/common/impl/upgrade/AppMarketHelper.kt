/*
 * Maps the device maker, as detected by RomUtils, to the package name of its own app store.
 */
package com.bratetia.module.common.impl.upgrade

import com.blankj.utilcode.util.RomUtils

/**
 * 手机厂商自带的应用市场
 */
object AppMarketHelper {

    /**
     * 当前手机厂商应用市场的包名，未知厂商返回 null
     */
    @JvmStatic
    fun getDefaultMarketPackageName(): String? = when {
        RomUtils.isHuawei() -> "com.huawei.appmarket"
        RomUtils.isXiaomi() -> "com.xiaomi.market"
        // Checks run top to bottom and the first match wins. OnePlus devices get the same store
        // package as OPPO.
        RomUtils.isOppo() || RomUtils.isOneplus() -> "com.heytap.market"
        RomUtils.isVivo() -> "com.bbk.appstore"
        RomUtils.isMeizu() -> "com.meizu.mstore"
        RomUtils.isSamsung() -> "com.sec.android.app.samsungapps"
        else -> null
    }
}
