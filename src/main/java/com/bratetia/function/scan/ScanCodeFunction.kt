/*
 * Starts the camera scanner for the "scanCode" bridge call, turning the request's gallery flag and
 * type list into scanner options; run returns nothing itself, and the outcome reaches the JS
 * callback later through ScanResultListener.
 */
package com.bratetia.function.scan

import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.library.scan.DGScanner

/**
 * 扫描二维码
 */
class ScanCodeFunction : BridgeFunction<ScanCodeReq>() {
    override fun run(
        source: IBridgeSource,
        param: ScanCodeReq,
        callback: IJSFunctionCallback
    ) {
        val disableGallery = param.isGalleryDisabled()
        val activity = ActivityUtils.getActivityByContext(source.context())
        val types = param.getScanTypes()
        // Type matching is exact and case-sensitive: a list holding only "barCode" turns bar codes
        // on and QR codes off, and an empty list turns both off.
        DGScanner.startScan(activity)
            .isGalleryEnabled(!disableGallery)
            .isBarCodeEnabled(types.contains("barCode"))
            .isQRodeEnabled(types.contains("qrCode"))
            .isPlayBeep(true)
            .forResult(ScanResultListener(callback = callback))
    }

    override fun funcName(): String {
        return "scanCode"
    }
}
