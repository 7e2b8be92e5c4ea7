package com.bratetia.function.scan

import androidx.annotation.Keep

/**
 * scanCode 的参数: onlyFromCamera 为 true 时不可从相册选图, scanType 为 "barCode" / "qrCode" (不传时两种都识别)
 */
@Keep
class ScanCodeReq {
    var onlyFromCamera: Boolean = false
    var scanType: List<String>? = null

    fun isGalleryDisabled(): Boolean = onlyFromCamera

    fun getScanTypes(): Collection<String> = scanType ?: listOf("barCode", "qrCode")
}
