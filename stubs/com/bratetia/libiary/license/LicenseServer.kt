/*
 * Stand-in for the licence server that LicenseManager asks (not rebuilt here): it always refuses,
 * answering 403 (unauthorized) for every package.
 */
package com.bratetia.libiary.license

object LicenseServer {
    fun verify(packageName: String): Int = 403
}
