package com.bratetia.library.health.mi

/**
 * MIUI 系统才有计步数据（其版本号为系统属性 ro.miui.ui.version.name）
 */
object MiSupportChecker {

    @JvmStatic
    fun isSupported(): Boolean {
        return try {
            val get = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            !(get.invoke(null, "ro.miui.ui.version.name") as String?).isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
