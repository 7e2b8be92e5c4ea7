package com.bratetia.library.zeus

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/**
 * 安全检测: the app's own signing certificate against the signatures it may be signed with.
 */
object ZeusHelper {

    /**
     * The signatures the app accepts. None is held, so [zeus] refuses.
     */
    private val expectedSignatures: Set<String> = emptySet()

    /**
     * SHA-256 of the app's first signing certificate, upper-case hex joined by ':', or "" when there is none.
     */
    @JvmStatic
    fun getSignature(context: Context): String {
        val pm = context.packageManager
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        val cert = signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("SHA-256").digest(cert.toByteArray())
            .joinToString(":") { String.format("%02X", it) }
    }

    @JvmStatic
    fun zeus(context: Context): Boolean = getSignature(context) in expectedSignatures
}
